package com.xiaomi.mirror;

import android.os.IInterface;
import android.os.RemoteException;

/** Hears the call relay: a peer's address and the messages relayed (codes 1 and 2, one-way). */
public interface ICallRelayListener extends IInterface {
    void onAddressUpdate(String address) throws RemoteException;

    void onMessage(String data) throws RemoteException;
}

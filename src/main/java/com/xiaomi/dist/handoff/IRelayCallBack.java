package com.xiaomi.dist.handoff;

import android.os.IInterface;
import android.os.RemoteException;

/** How a session brought to this device ended: onComplete is code 1, onError code 2. */
public interface IRelayCallBack extends IInterface {
    void onComplete(int result) throws RemoteException;

    void onError(int code, String reason) throws RemoteException;
}

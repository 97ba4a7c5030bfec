package com.xiaomi.mirror;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Told of the access point shared between devices of the same account: its info and connection status. */
public interface ISameAccountApCallback extends IInterface {
    void onApConnectedStatusUpdate(int status, Bundle bundle) throws RemoteException;

    void onApInfoUpdate(Bundle bundle) throws RemoteException;
}

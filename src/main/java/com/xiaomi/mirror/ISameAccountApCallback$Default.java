/*
 * No-op ISameAccountApCallback: both update callbacks ignore their arguments and asBinder returns
 * null, so there is no binder to send across processes.
 */
package com.xiaomi.mirror;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/** same account ap default implementation for ISameAccountApCallback. */
public class ISameAccountApCallback$Default implements ISameAccountApCallback {
    @Override
    public void onApConnectedStatusUpdate(int i, Bundle bundle) throws RemoteException {}

    @Override
    public void onApInfoUpdate(Bundle bundle) throws RemoteException {}

    @Override
    public IBinder asBinder() {
        return null;
    }
}

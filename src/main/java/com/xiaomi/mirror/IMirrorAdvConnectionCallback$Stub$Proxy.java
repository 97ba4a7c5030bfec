/*
 * Sends onLost to an IMirrorAdvConnectionCallback in another process, as a transaction that holds
 * only the interface token.
 */
package com.xiaomi.mirror;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy of an IMirrorAdvConnectionCallback in another process: onLost is one-way code 1. */
public class IMirrorAdvConnectionCallback$Stub$Proxy implements IMirrorAdvConnectionCallback {
    private final IBinder mRemote;

    public IMirrorAdvConnectionCallback$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onLost() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMirrorAdvConnectionCallback.DESCRIPTOR);
            // With FLAG_ONEWAY and no reply parcel, onLost returns without waiting for the remote
            // callback to run.
            mRemote.transact(Stub.TRANSACTION_onLost, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}

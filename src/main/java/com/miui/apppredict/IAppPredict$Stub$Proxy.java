/*
 * Client side of IAppPredict: every call takes two pooled parcels, writes the interface token and
 * the arguments, and sends them to mRemote with flags 0, so the caller waits for the reply.
 * register and unregister share one private path, call, which differs only by transaction code,
 * while getAppPredictList also sends the callback's binder.
 */
package com.miui.apppredict;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IAppPredict across processes: each call is written to a parcel after the interface token and
 * sent to the service's binder under its code (1, 2, 3); a service that doesn't know the code
 * leaves the call to sDefaultImpl, when one is set.
 */
class IAppPredict$Stub$Proxy implements IAppPredict {
    private static final String DESCRIPTOR = "com.miui.apppredict.IAppPredict";
    static IAppPredict sDefaultImpl;
    private final IBinder mRemote;

    IAppPredict$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void getAppPredictList(String packageName, IAppPredictCallBack callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            // A null callback is written as a null binder rather than failing here.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            if (!mRemote.transact(1, data, reply, 0) && sDefaultImpl != null) {
                sDefaultImpl.getAppPredictList(packageName, callback);
                return;
            }
            // Rethrows on this side an exception the service wrote into the reply; this is skipped
            // when the call went to sDefaultImpl.
            reply.readException();
        } finally {
            // Runs on the early return and on exceptions too, giving both parcels back to the
            // pool.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void register(String packageName) throws RemoteException {
        call(2, packageName);
    }

    @Override
    public void unregister(String packageName) throws RemoteException {
        call(3, packageName);
    }

    private void call(int code, String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            if (!mRemote.transact(code, data, reply, 0) && sDefaultImpl != null) {
                // Only codes 2 and 3 come here, so any code other than 2 is the unregister call.
                if (code == 2) {
                    sDefaultImpl.register(packageName);
                } else {
                    sDefaultImpl.unregister(packageName);
                }
                return;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

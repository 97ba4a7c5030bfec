/*
 * Turns an onImageLoaded call into a synchronous binder transaction, using the descriptor and
 * transaction code that IImageCallback$Stub checks on the other side.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Ad-service-side end of IImageCallback: writes onImageLoaded into a transaction to the launcher.
 */
class IImageCallback$Stub$Proxy implements IImageCallback {
    private final IBinder mRemote;

    IImageCallback$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    public IBinder asBinder() {
        return this.mRemote;
    }

    public void onImageLoaded(String uri) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IImageCallback$Stub.DESCRIPTOR);
            data.writeString(uri);
            this.mRemote.transact(IImageCallback$Stub.TRANSACTION_onImageLoaded, data, reply, 0);
            // Rethrows here any exception the receiving Stub wrote into the reply; the finally
            // block still recycles both parcels in that case.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

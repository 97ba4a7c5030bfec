/*
 * Client-side proxy that sends onStateChanged to a remote binder. It writes the interface token
 * and then the state string into a parcel and transacts it as code 1.
 */
package com.xiaomi.mirror;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy Class */
public class IMirrorShareCallback$Stub$Proxy implements IMirrorShareCallback {
    private IBinder mRemote;

    public IMirrorShareCallback$Stub$Proxy(IBinder iBinder) {
        this.mRemote = iBinder;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return IMirrorShareCallback.DESCRIPTOR;
    }

    @Override
    public void onStateChanged(String state) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(IMirrorShareCallback.DESCRIPTOR);
            parcelObtain.writeString(state);
            // Flag 1 makes the call one-way, so there is no reply parcel and transact does not
            // wait for the remote side.
            this.mRemote.transact(1, parcelObtain, null, 1);
        } finally {
            // Recycled in finally so the pooled parcel is returned even when transact throws.
            parcelObtain.recycle();
        }
    }
}

/*
 * Client-side proxy for onTakePhotoChanged. It writes the interface token, the string and the
 * boolean into a parcel and sends it one-way as code 1.
 */
package com.xiaomi.mirror;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy Class */
public class IMirrorTakePhotoCallback$Stub$Proxy implements IMirrorTakePhotoCallback {
    private IBinder mRemote;

    public IMirrorTakePhotoCallback$Stub$Proxy(IBinder iBinder) {
        this.mRemote = iBinder;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return IMirrorTakePhotoCallback.DESCRIPTOR;
    }

    @Override
    public void onTakePhotoChanged(String str, boolean z) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(IMirrorTakePhotoCallback.DESCRIPTOR);
            parcelObtain.writeString(str);
            // The boolean travels as an int, 1 for true and 0 for false; the Stub reads any
            // non-zero value as true.
            parcelObtain.writeInt(z ? 1 : 0);
            this.mRemote.transact(1, parcelObtain, null, 1);
        } finally {
            // Recycled in finally so the parcel goes back to the pool even if transact throws.
            parcelObtain.recycle();
        }
    }
}

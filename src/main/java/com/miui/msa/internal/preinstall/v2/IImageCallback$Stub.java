/*
 * Receives onImageLoaded transactions for a subclass that implements the call. Through asInterface
 * it gives callers either the local object or an IImageCallback$Stub$Proxy for a binder from
 * another process.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Launcher-side end of IImageCallback: the ad service's onImageLoaded transaction arrives here.
 */
public abstract class IImageCallback$Stub extends Binder implements IImageCallback {
    static final String DESCRIPTOR = "com.miui.msa.internal.preinstall.v2.IImageCallback";
    /**
     * 1 is IBinder.FIRST_CALL_TRANSACTION, the lowest code a user-defined call may take; the Proxy
     * sends this same value.
     */
    static final int TRANSACTION_onImageLoaded = 1;

    public IImageCallback$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IImageCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Finds the object itself when the binder belongs to a Stub in this process, so calls skip
        // parceling.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof IImageCallback) {
            return (IImageCallback) iin;
        }
        return new IImageCallback$Stub$Proxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_onImageLoaded:
                // Throws when the token differs from DESCRIPTOR, before the uri is read.
                data.enforceInterface(DESCRIPTOR);
                this.onImageLoaded(data.readString());
                reply.writeNoException();
                return true;
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}

/*
 * Defines the v1 image callback as a binder interface together with both of its ends. Stub is
 * extended by the receiver and turns an incoming transaction back into an onImageLoaded call.
 * Proxy is what asInterface hands out for a binder from another process, and it turns the call
 * into a transaction. Both ends share the descriptor and the transaction code, and Proxy writes
 * the uri in the one slot Stub reads it from.
 */
package com.miui.msa.internal.preinstall.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the v1 ad service answers loadImage on: the local uri it saved the image under,
 * as a string, or null when it has none.
 */
public interface IImageCallback extends IInterface {
    void onImageLoaded(String uri) throws RemoteException;

    public static abstract class Stub extends Binder implements IImageCallback {
        private static final String DESCRIPTOR = "com.miui.msa.internal.preinstall.v1.IImageCallback";
        static final int TRANSACTION_onImageLoaded = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its own binder
            // returns it, which lets asInterface skip parceling within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IImageCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the process that owns the Stub this finds the object itself; for a binder from
            // another process it is null, and the call falls through to a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IImageCallback) {
                return (IImageCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the platform's descriptor query, which carries no interface token and so
                // is not checked by enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onImageLoaded:
                    // Throws a SecurityException when the caller wrote a different interface
                    // token, so a transaction meant for another interface is never read as a uri.
                    data.enforceInterface(DESCRIPTOR);
                    onImageLoaded(data.readString());
                    // Writes the no-exception header that the Proxy's readException expects at the
                    // start of the reply.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Service-side end: writes onImageLoaded into a transaction to the launcher.
         */
        private static class Proxy implements IImageCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onImageLoaded(String uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uri);
                    mRemote.transact(TRANSACTION_onImageLoaded, data, reply, 0);
                    // Rethrows on this side any exception the receiver wrote into the reply; flags
                    // 0 makes transact wait for that reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

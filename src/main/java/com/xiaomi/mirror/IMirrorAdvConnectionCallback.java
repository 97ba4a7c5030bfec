/*
 * Defines a binder callback with the single method onLost, a Stub that receives it and a Default
 * that ignores it. Stub.asInterface returns the local object when the binder lives in this process
 * and otherwise wraps it in a Proxy. onTransact decodes incoming code 1 into a call to onLost and
 * hands unknown codes to Binder.
 */
package com.xiaomi.mirror;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface mirror advcon callback.
 */
public interface IMirrorAdvConnectionCallback extends IInterface {
    String DESCRIPTOR = "com.xiaomi.mirror.IMirrorAdvConnectionCallback";

    abstract class Stub extends Binder implements IMirrorAdvConnectionCallback {
        /**
         * The code a Proxy must send for onLost; onTransact matches on the literal 1.
         */
        public static final int TRANSACTION_onLost = 1;

        public Stub() {
            attachInterface((IInterface) this, IMirrorAdvConnectionCallback.DESCRIPTOR);
        }

        public static IMirrorAdvConnectionCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface =
                    iBinder.queryLocalInterface(IMirrorAdvConnectionCallback.DESCRIPTOR);
            // A binder from another process has no local interface, so calls go through a Proxy
            // that marshals them.
            if (queryLocalInterface == null
                    || !(queryLocalInterface instanceof IMirrorAdvConnectionCallback)) {
                return new IMirrorAdvConnectionCallback$Stub$Proxy(iBinder);
            }
            return (IMirrorAdvConnectionCallback) queryLocalInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return (android.os.IBinder) this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2)
                throws RemoteException {
            // Only codes from 1 to 16777215 have their interface token checked; enforceInterface
            // throws SecurityException if the token names another interface.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(IMirrorAdvConnectionCallback.DESCRIPTOR);
            }
            // Answered with the descriptor string in the reply, without a token check, since this
            // code lies outside the checked range.
            if (i == 1598968902) {
                parcel2.writeString(IMirrorAdvConnectionCallback.DESCRIPTOR);
                return true;
            } else if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // onLost takes no arguments, so nothing is read from the parcel and no reply is
                // written.
                onLost();
                return true;
            }
        }
    }

    void onLost() throws RemoteException;

    /** Default implementation for IMirrorAdvConnectionCallback. */
    class Default implements IMirrorAdvConnectionCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLost() throws RemoteException {}
    }
}

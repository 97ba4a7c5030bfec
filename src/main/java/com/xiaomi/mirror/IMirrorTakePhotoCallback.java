/*
 * Binder callback that delivers a string and a boolean through onTakePhotoChanged.
 * Stub.asInterface picks between the local object and a Proxy, and onTransact turns incoming code
 * 1 back into the method call.
 */
package com.xiaomi.mirror;

import android.os.IInterface;
import android.os.RemoteException;

/** mirrorTakePhoto callback. */
public interface IMirrorTakePhotoCallback extends IInterface {
    final String DESCRIPTOR = "com.xiaomi.mirror.IMirrorTakePhotoCallback";

    void onTakePhotoChanged(String str, boolean z) throws RemoteException;

    /** The binder side: the mirror calls onTakePhotoChanged as one-way code 1. */
    abstract class Stub extends android.os.Binder implements IMirrorTakePhotoCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder owned by this process yields its local implementation
         * directly, and any other binder is wrapped in the Proxy.
         */
        public static IMirrorTakePhotoCallback asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMirrorTakePhotoCallback) {
                return (IMirrorTakePhotoCallback) local;
            }
            return new IMirrorTakePhotoCallback$Stub$Proxy(binder);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException if the caller's interface token is not this descriptor.
            data.enforceInterface(DESCRIPTOR);
            // Fields are read in the order the Proxy wrote them, string first and then the int;
            // reading them in another order would misread the parcel.
            String value = data.readString();
            onTakePhotoChanged(value, data.readInt() != 0);
            return true;
        }
    }
}

/*
 * Carries a session's outcome over binder: onTransact turns code 1 into onComplete and code 2 into
 * onError for the subclass, while Proxy, which asInterface returns for a binder in another
 * process, writes the same codes with the arguments in the order onTransact reads them.
 */
package com.xiaomi.dist.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The binder side of {@link IRelayCallBack}, and the proxy the service calls it through. */
public abstract class IRelayCallBack$Stub extends Binder implements IRelayCallBack {
    static final String DESCRIPTOR = "com.xiaomi.dist.handoff.IRelayCallBack";

    public IRelayCallBack$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IRelayCallBack asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IRelayCallBack) {
            return (IRelayCallBack) local;
        }
        // Only a binder without a local object of this interface gets wrapped, so in-process
        // callers reach the object directly.
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            onComplete(data.readInt());
        } else if (code == 2) {
            data.enforceInterface(DESCRIPTOR);
            // The code is read before the reason because Proxy.onError writes the int first;
            // reversing the reads would misparse both.
            int errorCode = data.readInt();
            onError(errorCode, data.readString());
        } else {
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    private static class Proxy implements IRelayCallBack {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        /**
         * Takes ownership of data: both parcels are recycled whether the call returns or throws,
         * so callers must not touch data afterwards.
         */
        private void transact(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                mRemote.transact(code, data, reply, 0);
                // Turns an exception the other side reported in the reply back into a throw here.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void onComplete(int result) throws RemoteException {
            Parcel data = Parcel.obtain();
            // The token comes first so the stub's enforceInterface accepts the call.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(result);
            transact(1, data);
        }

        @Override
        public void onError(int code, String reason) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(code);
            data.writeString(reason);
            transact(2, data);
        }
    }
}

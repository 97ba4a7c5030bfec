/*
 * Binder plumbing for ICallRelayListener. A local implementation subclasses the stub, and
 * asInterface gives callers either that same object, when it is in the same process, or a Proxy
 * that writes each call into a parcel. Both calls carry one string after the interface token. The
 * proxy sends them one-way with no reply parcel, so its methods return without waiting for the
 * listener to run.
 */
package com.xiaomi.mirror;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The binder side of {@link ICallRelayListener} and its proxy: 1 onAddressUpdate, 2 onMessage. */
public abstract class ICallRelayListener$Stub extends Binder implements ICallRelayListener {
    static final String DESCRIPTOR = "com.xiaomi.mirror.ICallRelayListener";

    public ICallRelayListener$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ICallRelayListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The object attached in the constructor comes back here when the binder lives in this
        // process, so no parcel is needed for those calls.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ICallRelayListener) {
            return (ICallRelayListener) local;
        }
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
            // The token check pairs with writeInterfaceToken in the proxy and rejects a parcel
            // written for another interface.
            data.enforceInterface(DESCRIPTOR);
            onAddressUpdate(data.readString());
            return true;
        }
        if (code == 2) {
            data.enforceInterface(DESCRIPTOR);
            onMessage(data.readString());
            return true;
        }
        // Any other code is left to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ICallRelayListener {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        private void transact(int code, String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(value);
                mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        @Override
        public void onAddressUpdate(String address) throws RemoteException {
            transact(1, address);
        }

        @Override
        public void onMessage(String data) throws RemoteException {
            transact(2, data);
        }
    }
}

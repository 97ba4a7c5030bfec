/*
 * Binder plumbing for ICallRelayService. The service subclasses the stub, and asInterface gives
 * callers either the local object or a Proxy. Unlike the listener, every call is two-way: the
 * proxy waits for a reply, and readException rethrows an exception that the service side reported.
 * registerCallRelayListener sends the listener's binder, which the service can then call back
 * through ICallRelayListener.
 */
package com.xiaomi.mirror;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder side of {@link ICallRelayService} and its proxy: registerCallRelayListener 1,
 * sendRelayMessage 2, setCallState 3, release 4.
 */
public abstract class ICallRelayService$Stub extends Binder implements ICallRelayService {
    static final String DESCRIPTOR = "com.xiaomi.mirror.ICallRelayService";

    public ICallRelayService$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ICallRelayService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ICallRelayService) {
            return (ICallRelayService) local;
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
        // Codes outside 1 to 4 go to Binder before the token is checked, so the switch below only
        // sees known codes, and its default branch is code 4, release.
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
                IBinder listener = data.readStrongBinder();
                // A listener living in the same process is used directly, and any other binder is
                // wrapped in a proxy. A null binder gives null through both branches.
                IInterface local = listener != null ? listener.queryLocalInterface(ICallRelayListener$Stub.DESCRIPTOR) : null;
                registerCallRelayListener(local instanceof ICallRelayListener ? (ICallRelayListener) local : ICallRelayListener$Stub.asInterface(listener));
                break;
            case 2:
                sendRelayMessage(data.readString());
                break;
            case 3:
                setCallState(data.readInt());
                break;
            default:
                release();
                break;
        }
        // Written after every handled code; the proxy's readException consumes it.
        reply.writeNoException();
        return true;
    }

    private static class Proxy implements ICallRelayService {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        /**
         * Both parcels are recycled in the finally block, so a data parcel from start must not be
         * touched after it has been passed in here.
         */
        private void transact(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                mRemote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * The returned parcel already carries the interface token that enforceInterface checks in
         * onTransact.
         */
        private static Parcel start() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        @Override
        public void registerCallRelayListener(ICallRelayListener listener) throws RemoteException {
            Parcel data = start();
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            transact(1, data);
        }

        @Override
        public void sendRelayMessage(String content) throws RemoteException {
            Parcel data = start();
            data.writeString(content);
            transact(2, data);
        }

        @Override
        public void setCallState(int incomingCallState) throws RemoteException {
            Parcel data = start();
            data.writeInt(incomingCallState);
            transact(3, data);
        }

        @Override
        public void release() throws RemoteException {
            transact(4, start());
        }
    }
}

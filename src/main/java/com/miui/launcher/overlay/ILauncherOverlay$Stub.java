/*
 * Turns incoming transactions into calls on the ILauncherOverlay methods, and the nested Proxy
 * turns those calls back into transactions, so both ends must agree on each code and on the order
 * of its arguments. Every transaction starts with the interface token, then the arguments; a
 * nullable Bundle goes as an int flag, followed by its contents when the flag is 1. Codes 1 to 9
 * are sent one-way and get no reply; code 10 waits, and its reply holds an exception header and
 * then a flagged Bundle.
 */
package com.miui.launcher.overlay;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder side of {@link ILauncherOverlay}: an overlay service returns a subclass from
 * onBind; the launcher turns the binder it gets back into an ILauncherOverlay with
 * {@link #asInterface}. Codes: windowAttached 1, windowDetached 2, startScroll 3, onScroll 4,
 * endScroll 5, openOverlay 6, closeOverlay 7, onPause 8, onResume 9, call 10 (the only two-way
 * one).
 */
public abstract class ILauncherOverlay$Stub extends Binder implements ILauncherOverlay {
    /**
     * The token written by the proxy and checked by enforceInterface; the two sides must use the
     * identical string or every transaction is rejected.
     */
    static final String DESCRIPTOR = "com.miui.launcher.overlay.ILauncherOverlay";

    public ILauncherOverlay$Stub() {
        // Registering this object lets queryLocalInterface in asInterface find it, so a caller in
        // the same process calls it directly with no parcel.
        attachInterface(this, DESCRIPTOR);
    }

    /** The local object when the service runs in this process, else a proxy over the binder. */
    public static ILauncherOverlay asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ILauncherOverlay) {
            return (ILauncherOverlay) local;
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
        // Codes outside 1 to 10 are left to Binder's own onTransact, before any token check.
        if (code < 1 || code > 10) {
            return super.onTransact(code, data, reply, flags);
        }
        // The token comes first in the parcel, so it has to be read and checked before any
        // argument.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
                // A nonzero int means a Bundle follows; writeBundle writes 1 and the contents, or
                // just 0 for null.
                Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // Java evaluates arguments left to right, so the callback binder is read before
                // options, the same order windowAttached in the proxy writes them.
                windowAttached(params, ILauncherOverlayCallback$Stub.asInterface(data.readStrongBinder()), data.readInt());
                return true;
            case 2:
                // The boolean travels as an int: the proxy writes 1 for true, 0 for false.
                windowDetached(data.readInt() != 0);
                return true;
            case 3:
                startScroll();
                return true;
            case 4:
                onScroll(data.readFloat());
                return true;
            case 5:
                endScroll();
                return true;
            case 6:
                openOverlay(data.readInt());
                return true;
            case 7:
                closeOverlay(data.readInt());
                return true;
            case 8:
                onPause();
                return true;
            case 9:
                onResume();
                return true;
            // Only code 10 reaches here, since 1 to 9 have cases and the range was checked above.
            default:
                String method = data.readString();
                String arg = data.readString();
                Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                Bundle result = call(method, arg, extras);
                // The exception header must precede the result, since the proxy's readException
                // consumes it before reading the Bundle flag.
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
        }
    }

    /** The launcher's end of an overlay service in another process. */
    private static class Proxy implements ILauncherOverlay {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        /** One-way transaction: the token, then what write puts in. */
        private void oneWay(int code, java.util.function.Consumer<Parcel> write) throws RemoteException {
            // Parcels come from a pool; recycling in finally returns this one even when transact
            // throws.
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                write.accept(data);
                // FLAG_ONEWAY returns without waiting and passes no reply parcel, which is why the
                // stub writes nothing for codes 1 to 9.
                mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        private static void writeBundle(Parcel data, Bundle bundle) {
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        @Override
        public void windowAttached(Bundle windowParams, ILauncherOverlayCallback callback, int options) throws RemoteException {
            oneWay(1, data -> {
                writeBundle(data, windowParams);
                // A null callback goes as a null binder, and asInterface on the receiving side
                // turns that back into null.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                data.writeInt(options);
            });
        }

        @Override
        public void windowDetached(boolean changingConfigurations) throws RemoteException {
            oneWay(2, data -> data.writeInt(changingConfigurations ? 1 : 0));
        }

        @Override
        public void startScroll() throws RemoteException {
            // Calls with no arguments still carry the interface token, which enforceInterface
            // needs.
            oneWay(3, data -> { });
        }

        @Override
        public void onScroll(float progress) throws RemoteException {
            oneWay(4, data -> data.writeFloat(progress));
        }

        @Override
        public void endScroll() throws RemoteException {
            oneWay(5, data -> { });
        }

        @Override
        public void openOverlay(int options) throws RemoteException {
            oneWay(6, data -> data.writeInt(options));
        }

        @Override
        public void closeOverlay(int options) throws RemoteException {
            oneWay(7, data -> data.writeInt(options));
        }

        @Override
        public void onPause() throws RemoteException {
            oneWay(8, data -> { });
        }

        @Override
        public void onResume() throws RemoteException {
            oneWay(9, data -> { });
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(method);
                data.writeString(arg);
                writeBundle(data, extras);
                // Flags 0 makes this a blocking call: it returns only after the remote onTransact
                // has filled the reply.
                mRemote.transact(10, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}

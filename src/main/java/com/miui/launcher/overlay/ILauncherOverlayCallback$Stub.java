/*
 * Unpacks the overlay's transactions into calls on the ILauncherOverlayCallback methods of a
 * launcher-side object. Codes 1 and 6 share one argument layout, a method name, an argument string
 * and a flagged Bundle, and differ only in that 1 writes a result to the reply while 6 writes
 * nothing. A fallback implementation can be registered once through setDefaultImpl and is kept in
 * Proxy's static field.
 */
package com.miui.launcher.overlay;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The launcher's side of {@link ILauncherOverlayCallback}: the launcher hands a subclass to the
 * overlay, which calls it back through {@link Proxy}. Codes as the proxy writes them: call 1
 * (two-way), overlayScrollStart 2, overlayScrollChanged 3, overlayScrollEnd 4,
 * overlayStatusChanged 5, invoke 6.
 */
public abstract class ILauncherOverlayCallback$Stub extends Binder implements ILauncherOverlayCallback {
    static final String DESCRIPTOR = "com.miui.launcher.overlay.ILauncherOverlayCallback";

    public ILauncherOverlayCallback$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ILauncherOverlayCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ILauncherOverlayCallback) {
            return (ILauncherOverlayCallback) local;
        }
        return new Proxy(binder);
    }

    /** What a proxy falls back on when its binder can't take a transaction. */
    public static boolean setDefaultImpl(ILauncherOverlayCallback impl) {
        // The fallback can be set only once: a second call, or a null impl, returns false and
        // keeps the first one.
        if (Proxy.sDefaultImpl != null || impl == null) {
            return false;
        }
        Proxy.sDefaultImpl = impl;
        return true;
    }

    public static ILauncherOverlayCallback getDefaultImpl() {
        return Proxy.sDefaultImpl;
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
        // Codes outside 1 to 6 go to Binder's own onTransact without a token check.
        if (code < 1 || code > 6) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
            case 6:
                String method = data.readString();
                String arg = data.readString();
                Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // Code 6 returns without touching the reply, so invoke gives the caller no result
                // or exception header.
                if (code == 6) {
                    invoke(method, arg, extras);
                    return true;
                }
                Bundle result = call(method, arg, extras);
                // The header goes before the result flag, in the order a reader calling
                // readException expects.
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 2:
                overlayScrollStart(data.readFloat());
                return true;
            case 3:
                overlayScrollChanged(data.readFloat());
                return true;
            case 4:
                overlayScrollEnd(data.readFloat());
                return true;
            // Only code 5 reaches here, as 1 to 4 and 6 have cases and the range was checked
            // above.
            default:
                overlayStatusChanged(data.readInt());
                return true;
        }
    }
}

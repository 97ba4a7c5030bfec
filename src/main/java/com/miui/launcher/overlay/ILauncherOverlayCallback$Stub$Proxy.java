/*
 * Client-side Binder proxy that turns each ILauncherOverlayCallback method into a Parcel and sends
 * it over mRemote with a fixed transaction code per method. Every parcel begins with the interface
 * descriptor token, and a Bundle argument is preceded by an int flag of 1 or 0 that marks whether
 * it is present. call is synchronous and unpacks an optional Bundle from the reply. The other
 * methods are one-way and read no reply. When transact returns false and the stub has a default
 * implementation, the same arguments are passed to that implementation instead.
 */
package com.miui.launcher.overlay;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class Proxy implements ILauncherOverlayCallback
{
    public static ILauncherOverlayCallback sDefaultImpl;
    /**
     * The remote binder that every transaction goes through; asBinder hands it back unchanged.
     */
    private IBinder mRemote;
    
    Proxy(final IBinder mRemote) {
        this.mRemote = mRemote;
    }
    
    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }
    
    @Override
    public Bundle call(final String method, final String arg, final Bundle extras) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            // The receiving stub checks this token first, so it must match the descriptor the stub
            // expects.
            data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlayCallback");
            data.writeString(method);
            data.writeString(arg);
            // The reader checks this flag before reading any Bundle, so a null extras is sent as a
            // single 0 with no Bundle data after it.
            if (extras != null) {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
            }
            else {
                data.writeInt(0);
            }
            // Flags 0 make this a blocking transaction that waits for the remote side to fill
            // reply. If it returns false and a default implementation exists, that
            // implementation's result is returned instead, and the finally block still recycles
            // both parcels.
            if (!this.mRemote.transact(1, data, reply, 0) && ILauncherOverlayCallback$Stub.getDefaultImpl() != null) {
                return ILauncherOverlayCallback$Stub.getDefaultImpl().call(method, arg, extras);
            }
            // This must come before the result is read, because a remote failure is written at the
            // start of reply and is rethrown here.
            reply.readException();
            Bundle result;
            // The reply uses the same presence flag: 1 means a Bundle follows and is rebuilt with
            // CREATOR, and 0 gives null.
            if (reply.readInt() != 0) {
                result = Bundle.CREATOR.createFromParcel(reply);
            }
            else {
                result = null;
            }
            return result;
        }
        finally {
            // Recycling in finally returns both parcels to the pool on every path, including the
            // early return and thrown exceptions.
            reply.recycle();
            data.recycle();
        }
    }
    
    public String getInterfaceDescriptor() {
        return "com.miui.launcher.overlay.ILauncherOverlayCallback";
    }
    
    @Override
    public void invoke(final String method, final String arg, final Bundle extras) throws RemoteException {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlayCallback");
            data.writeString(method);
            data.writeString(arg);
            if (extras != null) {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
            }
            else {
                data.writeInt(0);
            }
            // Code 6 with flag 1 (one-way) and a null reply means the call returns without
            // waiting, and no remote exception can reach the caller.
            if (!this.mRemote.transact(6, data, (Parcel)null, 1) && ILauncherOverlayCallback$Stub.getDefaultImpl() != null) {
                ILauncherOverlayCallback$Stub.getDefaultImpl().invoke(method, arg, extras);
                return;
            }
        }
        finally {
            data.recycle();
        }
    }
    
    @Override
    public void overlayScrollChanged(final float progress) throws RemoteException {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlayCallback");
            data.writeFloat(progress);
            // The scroll calls use codes 2 for start, 3 for changed and 4 for end, and 5 is used
            // for status. The stub must decode the same codes, so the two have to change together.
            if (!this.mRemote.transact(3, data, (Parcel)null, 1) && ILauncherOverlayCallback$Stub.getDefaultImpl() != null) {
                ILauncherOverlayCallback$Stub.getDefaultImpl().overlayScrollChanged(progress);
                return;
            }
        }
        finally {
            data.recycle();
        }
    }
    
    @Override
    public void overlayScrollEnd(final float progress) throws RemoteException {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlayCallback");
            data.writeFloat(progress);
            if (!this.mRemote.transact(4, data, (Parcel)null, 1) && ILauncherOverlayCallback$Stub.getDefaultImpl() != null) {
                ILauncherOverlayCallback$Stub.getDefaultImpl().overlayScrollEnd(progress);
                return;
            }
        }
        finally {
            data.recycle();
        }
    }
    
    @Override
    public void overlayScrollStart(final float progress) throws RemoteException {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlayCallback");
            data.writeFloat(progress);
            if (!this.mRemote.transact(2, data, (Parcel)null, 1) && ILauncherOverlayCallback$Stub.getDefaultImpl() != null) {
                ILauncherOverlayCallback$Stub.getDefaultImpl().overlayScrollStart(progress);
                return;
            }
        }
        finally {
            data.recycle();
        }
    }
    
    @Override
    public void overlayStatusChanged(final int status) throws RemoteException {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlayCallback");
            data.writeInt(status);
            if (!this.mRemote.transact(5, data, (Parcel)null, 1) && ILauncherOverlayCallback$Stub.getDefaultImpl() != null) {
                ILauncherOverlayCallback$Stub.getDefaultImpl().overlayStatusChanged(status);
                return;
            }
        }
        finally {
            data.recycle();
        }
    }
}

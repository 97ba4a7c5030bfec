package com.android.wm.shell.pip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the binder side of the shell's picture-in-picture interface (IPip.Stub): asInterface gives
 * the local object in this process, else a proxy over the binder.
 */
public abstract class IPip$Stub extends Binder implements IPip {
    public IPip$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IPip asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IPip) {
            return (IPip) local;
        }
        return () -> binder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

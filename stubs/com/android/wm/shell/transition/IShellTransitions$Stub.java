package com.android.wm.shell.transition;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the binder side of the shell's shell transitions interface (IShellTransitions.Stub): asInterface gives
 * the local object in this process, else a proxy over the binder.
 */
public abstract class IShellTransitions$Stub extends Binder implements IShellTransitions {
    public IShellTransitions$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IShellTransitions asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IShellTransitions) {
            return (IShellTransitions) local;
        }
        return () -> binder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

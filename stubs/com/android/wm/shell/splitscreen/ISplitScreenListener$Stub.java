package com.android.wm.shell.splitscreen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the binder side of the shell's split-screen listener (ISplitScreenListener.Stub):
 * asInterface gives the local listener in this process, else a proxy over the binder.
 */
public abstract class ISplitScreenListener$Stub extends Binder implements ISplitScreenListener {
    static final String DESCRIPTOR = "com.android.wm.shell.splitscreen.ISplitScreenListener";

    public ISplitScreenListener$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ISplitScreenListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ISplitScreenListener) {
            return (ISplitScreenListener) local;
        }
        return () -> binder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

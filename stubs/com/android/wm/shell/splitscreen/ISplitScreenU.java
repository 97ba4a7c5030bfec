package com.android.wm.shell.splitscreen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the window manager shell's split-screen (U release) interface (ISplitScreenU), whose binder system UI hands
 * to the launcher's recents service in onInitialize. The launcher only keeps the proxy.
 */
public interface ISplitScreenU extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.splitscreen.ISplitScreenU";

    /** The binder side; asInterface gives the local object in this process, else a proxy over the binder. */
    abstract class Stub extends Binder implements ISplitScreenU {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISplitScreenU asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISplitScreenU) {
                return (ISplitScreenU) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

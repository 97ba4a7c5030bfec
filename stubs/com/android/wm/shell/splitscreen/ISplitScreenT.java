package com.android.wm.shell.splitscreen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the window manager shell's split-screen (T release) interface (ISplitScreenT), whose binder system UI hands
 * to the launcher's recents service in onInitialize. The launcher only keeps the proxy.
 */
public interface ISplitScreenT extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.splitscreen.ISplitScreenT";

    /** The binder side; asInterface gives the local object in this process, else a proxy over the binder. */
    abstract class Stub extends Binder implements ISplitScreenT {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISplitScreenT asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISplitScreenT) {
                return (ISplitScreenT) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

package com.android.wm.shell.sosc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the window manager shell's small-window split-screen interface (ISoScSplitScreen), whose binder system UI hands
 * to the launcher's recents service in onInitialize. The launcher only keeps the proxy.
 */
public interface ISoScSplitScreen extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.sosc.ISoScSplitScreen";

    /** The binder side; asInterface gives the local object in this process, else a proxy over the binder. */
    abstract class Stub extends Binder implements ISoScSplitScreen {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISoScSplitScreen asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISoScSplitScreen) {
                return (ISoScSplitScreen) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

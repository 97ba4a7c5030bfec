package com.android.wm.shell.recents;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the window manager shell's recent tasks interface (IRecentTasks), whose binder system UI hands
 * to the launcher's recents service in onInitialize. The launcher only keeps the proxy.
 */
public interface IRecentTasks extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.recents.IRecentTasks";

    /** The binder side; asInterface gives the local object in this process, else a proxy over the binder. */
    abstract class Stub extends Binder implements IRecentTasks {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRecentTasks asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRecentTasks) {
                return (IRecentTasks) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

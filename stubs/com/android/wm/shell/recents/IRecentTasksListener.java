/*
 * The default onRecentTasksChanged sends a one-way call through asBinder; Stub.onTransact checks
 * the descriptor and runs the local override, and asInterface wraps a remote binder in a lambda
 * supplying only asBinder.
 */
package com.android.wm.shell.recents;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the window manager shell's IRecentTasksListener: the shell calls it when its list
 * of recent tasks changes. A proxy over another process's binder sends the call one way.
 */
public interface IRecentTasksListener extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.recents.IRecentTasksListener";
    int TRANSACTION_onRecentTasksChanged = IBinder.FIRST_CALL_TRANSACTION;

    default void onRecentTasksChanged() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            asBinder().transact(TRANSACTION_onRecentTasksChanged, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /** The listener's binder side. */
    abstract class Stub extends Binder implements IRecentTasksListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRecentTasksListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRecentTasksListener) {
                return (IRecentTasksListener) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onRecentTasksChanged) {
                data.enforceInterface(DESCRIPTOR);
                onRecentTasksChanged();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}

package com.android.wm.shell.recents;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the window manager shell's recent tasks interface (IRecentTasks), whose binder system UI hands
 * to the launcher's recents service in onInitialize. The launcher keeps the proxy and registers
 * its listener of recent task changes (IRecentTasksListener) with it.
 */
public interface IRecentTasks extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.recents.IRecentTasks";
    int TRANSACTION_registerRecentTasksListener = IBinder.FIRST_CALL_TRANSACTION;

    default void registerRecentTasksListener(IRecentTasksListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            asBinder().transact(TRANSACTION_registerRecentTasksListener, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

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

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_registerRecentTasksListener) {
                data.enforceInterface(DESCRIPTOR);
                registerRecentTasksListener(IRecentTasksListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}

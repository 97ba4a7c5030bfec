package com.android.wm.shell.onehanded;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the window manager shell's one-handed mode interface (IOneHanded), whose binder
 * system UI hands to the launcher's recents service in onInitialize. Its binder side is the app's
 * onehanded.Stub; Stub.Proxy sends the two calls to a binder of another process.
 */
public interface IOneHanded extends android.os.IInterface {
    String DESCRIPTOR = "com.android.wm.shell.onehanded.IOneHanded";

    void startOneHanded() throws RemoteException;

    void stopOneHanded() throws RemoteException;

    abstract class Stub extends com.android.wm.shell.onehanded.Stub {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Calls a one-handed binder of another process (codes 2 start, 3 stop). */
        public static class Proxy implements IOneHanded {
            public static IOneHanded sDefaultImpl;
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startOneHanded() throws RemoteException {
                call(2);
            }

            @Override
            public void stopOneHanded() throws RemoteException {
                call(3);
            }

            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}

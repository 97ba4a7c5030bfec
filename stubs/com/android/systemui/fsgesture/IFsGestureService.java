package com.android.systemui.fsgesture;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for system UI's full-screen gesture service interface (FsGestureService, which the
 * launcher binds): the launcher registers itself with a callback binder and tells the service
 * whether the back gesture should show over it. Calls go to the bound binder as transactions.
 */
public interface IFsGestureService extends IInterface {
    String DESCRIPTOR = "com.android.systemui.fsgesture.IFsGestureService";

    void registerCallback(String packageName, IBinder callback) throws RemoteException;

    /** Whether the back gesture shows over the launcher now; typeFrom names a special source, or null. */
    void changeBackGestureStatus(boolean show, String typeFrom) throws RemoteException;

    abstract class Stub extends Binder implements IFsGestureService {
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_changeBackGestureStatus = IBinder.FIRST_CALL_TRANSACTION + 1;

        /** The service behind a bound binder; null for none. */
        public static IFsGestureService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFsGestureService) {
                return (IFsGestureService) local;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IFsGestureService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(String packageName, IBinder callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback);
                    mRemote.transact(TRANSACTION_registerCallback, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void changeBackGestureStatus(boolean show, String typeFrom) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(show ? 1 : 0);
                    data.writeString(typeFrom);
                    mRemote.transact(TRANSACTION_changeBackGestureStatus, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}

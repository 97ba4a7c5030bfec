/*
 * Binder stub that decodes three transaction codes into calls on the abstract IAppPredict methods,
 * with asInterface choosing between an in-process object and a proxy.
 */
package com.miui.apppredict;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAppPredict$Stub extends Binder implements IAppPredict {
    /**
     * Returns the local object when the binder lives in this process and implements IAppPredict,
     * otherwise wraps it in a proxy that marshals calls.
     */
    public static IAppPredict asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.miui.apppredict.IAppPredict");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IAppPredict)) {
            return new IAppPredict$Stub$Proxy(iBinder);
        }
        return (IAppPredict) queryLocalInterface;
    }

    public static IAppPredict getDefaultImpl() {
        return IAppPredict$Stub$Proxy.sDefaultImpl;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 1598968902 is INTERFACE_TRANSACTION
        if (code != 1598968902) {
            // Code 1 reads a string and a callback binder in that order, matching the order the
            // caller wrote them.
            if (code == 1) {
                data.enforceInterface("com.miui.apppredict.IAppPredict");
                getAppPredictList(data.readString(), IAppPredictCallBack$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.miui.apppredict.IAppPredict");
                register(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 3) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("com.miui.apppredict.IAppPredict");
                unregister(data.readString());
                reply.writeNoException();
                return true;
            }
        } else {
            // Answers the descriptor query with the interface name that enforceInterface checks on
            // the other codes.
            reply.writeString("com.miui.apppredict.IAppPredict");
            return true;
        }
    }
}

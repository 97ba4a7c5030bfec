package com.miui.apppredict;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The receiving end of IAppPredictCallBack, in the process that asked: code 1 hands the answer to
 * onAppPredictResult.
 */
public abstract class IAppPredictCallBack$Stub extends Binder implements IAppPredictCallBack {
    static final String DESCRIPTOR = "com.miui.apppredict.IAppPredictCallBack";

    public IAppPredictCallBack$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /** A null binder gives null; one of this process its own object; any other a proxy. */
    public static IAppPredictCallBack asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IAppPredictCallBack) {
            return (IAppPredictCallBack) local;
        }
        return new IAppPredictCallBack$Stub$Proxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            onAppPredictResult(data.readString());
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}

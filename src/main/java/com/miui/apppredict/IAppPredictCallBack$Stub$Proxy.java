/*
 * Sends the prediction answer back to the process that asked: the list string goes after the
 * callback's interface token under code 1, and the call waits for the reply.
 */
package com.miui.apppredict;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** IAppPredictCallBack across processes, as the service calls it: code 1 carries the answer. */
class IAppPredictCallBack$Stub$Proxy implements IAppPredictCallBack {
    private final IBinder mRemote;

    IAppPredictCallBack$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onAppPredictResult(String appPredictList) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IAppPredictCallBack$Stub.DESCRIPTOR);
            data.writeString(appPredictList);
            mRemote.transact(1, data, reply, 0);
            // Rethrows here any exception the receiving side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

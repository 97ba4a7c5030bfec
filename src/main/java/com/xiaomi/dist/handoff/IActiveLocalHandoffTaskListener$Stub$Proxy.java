/*
 * Client-side proxy that sends local handoff task updates across a Binder.
 * onLocalHandoffTaskUpdate packs the task array into a parcel after the listener's interface token
 * and transacts code 1 on the remote binder. When the transaction is not handled and a default
 * implementation exists, the call goes to that default instead.
 */
package com.xiaomi.dist.handoff;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

class IActiveLocalHandoffTaskListener$Stub$Proxy implements IActiveLocalHandoffTaskListener {
    public static IActiveLocalHandoffTaskListener sDefaultImpl;
    private IBinder mRemote;

    IActiveLocalHandoffTaskListener$Stub$Proxy(IBinder mRemote) {
        this.mRemote = mRemote;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override // com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener
    public void onLocalHandoffTaskUpdate(LocalHandoffTask[] tasks) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener");
            data.writeTypedArray(tasks, 0);
            // If transact returns false and a default implementation exists, the call is passed to
            // it and the reply is not read. Otherwise readException rethrows any exception the
            // remote side wrote.
            if (!this.mRemote.transact(1, data, reply, 0) && IActiveLocalHandoffTaskListener$Stub.getDefaultImpl() != null) {
                IActiveLocalHandoffTaskListener$Stub.getDefaultImpl().onLocalHandoffTaskUpdate(tasks);
                return;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

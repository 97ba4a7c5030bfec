package com.xiaomi.mirror;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The binder side of {@link ICallRelayListener}: 1 onAddressUpdate, 2 onMessage. */
public abstract class ICallRelayListener$Stub extends Binder implements ICallRelayListener {
    static final String DESCRIPTOR = "com.xiaomi.mirror.ICallRelayListener";

    public ICallRelayListener$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            onAddressUpdate(data.readString());
            return true;
        }
        if (code == 2) {
            data.enforceInterface(DESCRIPTOR);
            onMessage(data.readString());
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}

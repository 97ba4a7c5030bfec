/*
 * Lets the service report devices as they appear and disappear: asInterface returns the in-process
 * object or a proxy, and onTransact parses both codes the same way, then picks onDeviceOnline for
 * 1 and onDeviceOffline for 2.
 */
package com.xiaomi.dist.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

/**
 * The binder side of {@link IRemoteHandoffDeviceCallback}: code 1 a device came online, 2 one went
 * offline, each device behind a 1/0 null flag.
 */
public abstract class IRemoteHandoffDeviceCallback$Stub extends Binder implements IRemoteHandoffDeviceCallback {
    static final String DESCRIPTOR = "com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback";

    public IRemoteHandoffDeviceCallback$Stub() {
        // Attaching the descriptor is what lets asInterface find this object locally.
        attachInterface(this, DESCRIPTOR);
    }

    public static IRemoteHandoffDeviceCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IRemoteHandoffDeviceCallback) {
            return (IRemoteHandoffDeviceCallback) local;
        }
        return new IRemoteHandoffDeviceCallback$Stub$Proxy(binder);
    }

    public static IRemoteHandoffDeviceCallback getDefaultImpl() {
        return IRemoteHandoffDeviceCallback$Stub$Proxy.sDefaultImpl;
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
        // Other codes fall through to Binder's own handling before any data is read.
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        // A flag of 0 means no device follows and the callback gets null; any other value, e.g. 1,
        // is followed by the device's id, type and name.
        RemoteHandoffDevice device = data.readInt() != 0 ? RemoteHandoffDevice.CREATOR.createFromParcel(data) : null;
        if (code == 1) {
            onDeviceOnline(device);
        } else {
            onDeviceOffline(device);
        }
        reply.writeNoException();
        return true;
    }
}

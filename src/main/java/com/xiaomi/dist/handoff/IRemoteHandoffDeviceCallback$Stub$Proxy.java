/*
 * Client-side proxy for device presence callbacks. Each method writes the interface token and the
 * device, then transacts on the remote binder: code 1 for online, code 2 for offline. When the
 * transaction is not handled and a default implementation is registered, the call is forwarded to
 * that default. Both parcels are recycled in a finally block on every path.
 */
package com.xiaomi.dist.handoff;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

class IRemoteHandoffDeviceCallback$Stub$Proxy implements IRemoteHandoffDeviceCallback {
    public static IRemoteHandoffDeviceCallback sDefaultImpl;
    private IBinder mRemote;

    IRemoteHandoffDeviceCallback$Stub$Proxy(IBinder mRemote) {
        this.mRemote = mRemote;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override // com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback
    public void onDeviceOffline(RemoteHandoffDevice remoteHandoffDevice) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback");
            // A device is sent behind a marker int: 1 followed by its fields, or 0 alone for null.
            // This lets the receiving side tell a null device from one with empty fields.
            if (remoteHandoffDevice != null) {
                data.writeInt(1);
                remoteHandoffDevice.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 2 must match the offline case that the receiving side dispatches; swapping
            // codes 1 and 2 would deliver the event to the wrong method.
            if (!this.mRemote.transact(2, data, reply, 0) && IRemoteHandoffDeviceCallback$Stub.getDefaultImpl() != null) {
                IRemoteHandoffDeviceCallback$Stub.getDefaultImpl().onDeviceOffline(remoteHandoffDevice);
                return;
            }
            // Rethrows any exception the remote method wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback
    public void onDeviceOnline(RemoteHandoffDevice remoteHandoffDevice) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback");
            if (remoteHandoffDevice != null) {
                data.writeInt(1);
                remoteHandoffDevice.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (!this.mRemote.transact(1, data, reply, 0) && IRemoteHandoffDeviceCallback$Stub.getDefaultImpl() != null) {
                IRemoteHandoffDeviceCallback$Stub.getDefaultImpl().onDeviceOnline(remoteHandoffDevice);
                return;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

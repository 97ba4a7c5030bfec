/*
 * Sends every call through transact, which writes the token, lets a per-call Writer lambda add the
 * arguments, makes a blocking call and returns the reply unrecycled so the caller can read its
 * result; calls with no result recycle it at once. A nullable HandoffSessionInfo travels behind an
 * int flag from writeSession. Each parcel is recycled once, whether the call succeeds or throws.
 */
package com.xiaomi.dist.handoff;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.HandoffSessionInfo;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

/**
 * The launcher's end of the handoff service in another process: each method writes the token and
 * its arguments in the order IHandoffControlService$Stub reads them, under codes 1 to 8.
 */
class IHandoffControlService$Stub$Proxy implements IHandoffControlService {
    /**
     * Must equal the descriptor the service's stub enforces, or every call is refused with
     * SecurityException.
     */
    static final String DESCRIPTOR = "com.xiaomi.dist.handoff.IHandoffControlService";
    public static IHandoffControlService sDefaultImpl;
    private final IBinder mRemote;

    IHandoffControlService$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * Fills the request after the interface token; each method passes a lambda writing its
     * arguments in the service's order.
     */
    private interface Writer {
        void write(Parcel data);
    }

    /** Sends code with what writer writes; the reply, its exception read, for the caller to read. */
    private Parcel transact(int code, Writer writer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writer.write(data);
            // Flags 0 make the call block until the service replies.
            mRemote.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote into the reply, so a returned reply holds
            // only the result.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Writes 1 then the session's fields, or 0 alone for null, matching the 1/0 null flag the
     * service reads.
     */
    private static void writeSession(Parcel data, HandoffSessionInfo sessionInfo) {
        if (sessionInfo != null) {
            data.writeInt(1);
            sessionInfo.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    @Override
    public LocalHandoffTask[] queryActiveLocalHandoffTask() throws RemoteException {
        // No arguments: the request carries only the interface token.
        Parcel reply = transact(1, data -> { });
        try {
            return reply.createTypedArray(LocalHandoffTask.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int registerActiveLocalHandoffTaskListener(IActiveLocalHandoffTaskListener listener) throws RemoteException {
        // A null listener is sent as a null binder.
        Parcel reply = transact(2, data -> data.writeStrongBinder(listener != null ? listener.asBinder() : null));
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void unregisterActiveLocalHandoffTaskListener(int listenerId) throws RemoteException {
        // No result to read, so the reply is recycled at once.
        transact(3, data -> data.writeInt(listenerId)).recycle();
    }

    @Override
    public void startTransferSessionToLocal(int handoffTaskId, IRelayCallBack callback) throws RemoteException {
        transact(4, data -> {
            data.writeInt(handoffTaskId);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        }).recycle();
    }

    @Override
    public RemoteHandoffDevice[] queryOnlineRemoteHandoffDevice(HandoffSessionInfo sessionInfo) throws RemoteException {
        Parcel reply = transact(5, data -> writeSession(data, sessionInfo));
        try {
            return reply.createTypedArray(RemoteHandoffDevice.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int startDiscoveryRemoteHandoffDevice(HandoffSessionInfo sessionInfo, IRemoteHandoffDeviceCallback callback) throws RemoteException {
        Parcel reply = transact(6, data -> {
            writeSession(data, sessionInfo);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        });
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void stopDiscoveryRemoteHandoffDevice(int discoveryId) throws RemoteException {
        transact(7, data -> data.writeInt(discoveryId)).recycle();
    }

    @Override
    public int startTransferSessionToRemote(int handoffTaskId, String deviceId) throws RemoteException {
        Parcel reply = transact(8, data -> {
            data.writeInt(handoffTaskId);
            data.writeString(deviceId);
        });
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }
}

/*
 * Server-side Binder dispatcher for the handoff control service. A concrete subclass supplies the
 * IHandoffControlService methods; onTransact unpacks each incoming parcel, calls the matching
 * method and writes its result back. asInterface works on the client side, returning either the
 * in-process object or a proxy. Each handled call first checks the interface token, then reads
 * arguments in the order the caller wrote them, then writes a no-exception marker before any
 * return value.
 */
package com.xiaomi.dist.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.HandoffSessionInfo;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

public abstract class IHandoffControlService$Stub extends Binder implements IHandoffControlService {
    /**
     * Returns null for a null binder. If the binder lives in this process and implements the
     * interface, it returns that local object. Otherwise it returns a new proxy that sends calls
     * over the binder.
     */
    public static IHandoffControlService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.xiaomi.dist.handoff.IHandoffControlService");
        if (localInterface == null || !(localInterface instanceof IHandoffControlService)) {
            return new IHandoffControlService$Stub$Proxy(binder);
        }
        return (IHandoffControlService) localInterface;
    }

    /**
     * Exposes the static sDefaultImpl field held on the proxy class.
     */
    public static IHandoffControlService getDefaultImpl() {
        return IHandoffControlService$Stub$Proxy.sDefaultImpl;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // This one code is answered by writing the interface descriptor string to the reply, with
        // no token check; every other code goes to the switch.
        if (code != 1598968902) {
            switch (code) {
                case 1:
                    data.enforceInterface("com.xiaomi.dist.handoff.IHandoffControlService");
                    // Arrays are written with flag 1, the parcelable return-value flag, after the
                    // no-exception marker that the client reads first.
                    LocalHandoffTask[] tasks = queryActiveLocalHandoffTask();
                    reply.writeNoException();
                    reply.writeTypedArray(tasks, 1);
                    return true;
                case 2:
                    data.enforceInterface("com.xiaomi.dist.handoff.IHandoffControlService");
                    // The listener arrives as a strong binder and is wrapped through the listener
                    // Stub's asInterface before registration. The int result is sent back to the
                    // caller.
                    int registerActiveLocalHandoffTaskListener = registerActiveLocalHandoffTaskListener(IActiveLocalHandoffTaskListener$Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(registerActiveLocalHandoffTaskListener);
                    return true;
                case 3:
                    data.enforceInterface("com.xiaomi.dist.handoff.IHandoffControlService");
                    unregisterActiveLocalHandoffTaskListener(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.xiaomi.dist.handoff.IHandoffControlService");
                    startTransferSessionToLocal(data.readInt(), IRelayCallBack$Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.xiaomi.dist.handoff.IHandoffControlService");
                    // A leading int of 0 means the session info was null. Any other value means a
                    // HandoffSessionInfo follows in the parcel and is rebuilt by its CREATOR.
                    RemoteHandoffDevice[] devices = queryOnlineRemoteHandoffDevice(data.readInt() != 0 ? HandoffSessionInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeTypedArray(devices, 1);
                    return true;
                case 6:
                    data.enforceInterface("com.xiaomi.dist.handoff.IHandoffControlService");
                    int startDiscoveryRemoteHandoffDevice = startDiscoveryRemoteHandoffDevice(data.readInt() != 0 ? HandoffSessionInfo.CREATOR.createFromParcel(data) : null, IRemoteHandoffDeviceCallback$Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(startDiscoveryRemoteHandoffDevice);
                    return true;
                case 7:
                    data.enforceInterface("com.xiaomi.dist.handoff.IHandoffControlService");
                    stopDiscoveryRemoteHandoffDevice(data.readInt());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.xiaomi.dist.handoff.IHandoffControlService");
                    int startTransferSessionToRemote = startTransferSessionToRemote(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(startTransferSessionToRemote);
                    return true;
                default:
                    // Codes outside 1 to 8 fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            reply.writeString("com.xiaomi.dist.handoff.IHandoffControlService");
            return true;
        }
    }
}

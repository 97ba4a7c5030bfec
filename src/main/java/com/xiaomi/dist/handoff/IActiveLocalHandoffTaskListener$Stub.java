/*
 * Receives the service's pushes of active local tasks: asInterface hands back the local object
 * when the binder is in this process and a proxy otherwise, and onTransact unpacks code 1 into
 * onLocalHandoffTaskUpdate, which subclasses implement.
 */
package com.xiaomi.dist.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

/** The binder side of {@link IActiveLocalHandoffTaskListener}: code 1 brings the task array. */
public abstract class IActiveLocalHandoffTaskListener$Stub extends Binder implements IActiveLocalHandoffTaskListener {
    static final String DESCRIPTOR = "com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener";

    public IActiveLocalHandoffTaskListener$Stub() {
        // Registering the descriptor lets queryLocalInterface find this object, so asInterface
        // skips the proxy for in-process callers.
        attachInterface(this, DESCRIPTOR);
    }

    public static IActiveLocalHandoffTaskListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IActiveLocalHandoffTaskListener) {
            return (IActiveLocalHandoffTaskListener) local;
        }
        return new IActiveLocalHandoffTaskListener$Stub$Proxy(binder);
    }

    public static IActiveLocalHandoffTaskListener getDefaultImpl() {
        return IActiveLocalHandoffTaskListener$Stub$Proxy.sDefaultImpl;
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
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException when the caller's token is not this
        // descriptor, before anything is read.
        data.enforceInterface(DESCRIPTOR);
        // createTypedArray yields null when the written length is negative, so the listener may
        // get null instead of an array.
        onLocalHandoffTaskUpdate(data.createTypedArray(LocalHandoffTask.CREATOR));
        reply.writeNoException();
        return true;
    }
}

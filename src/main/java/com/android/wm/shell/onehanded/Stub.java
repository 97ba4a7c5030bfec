/*
 * Receives incoming binder calls for the one-handed interface. Transaction code 2 dispatches to
 * startOneHanded and code 3 to stopOneHanded, which subclasses implement. asInterface turns an
 * IBinder into an IOneHanded for callers.
 */
package com.android.wm.shell.onehanded;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Stub extends Binder implements IOneHanded {
    public static IOneHanded asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.android.wm.shell.onehanded.IOneHanded");
        // A binder in the same process returns its local object directly; any other binder is
        // wrapped in a proxy that sends calls across.
        if (localInterface == null || !(localInterface instanceof IOneHanded)) {
            return new IOneHanded.Stub.Proxy(iBinder);
        }
        return (IOneHanded) localInterface;
    }

    public static IOneHanded getDefaultImpl() {
        return IOneHanded.Stub.Proxy.sDefaultImpl;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1598968902) {
            if (code == 2) {
                // The descriptor the caller wrote must match before the call is dispatched.
                data.enforceInterface("com.android.wm.shell.onehanded.IOneHanded");
                startOneHanded();
                return true;
            } else if (code != 3) {
                // Any other code falls back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("com.android.wm.shell.onehanded.IOneHanded");
                stopOneHanded();
                return true;
            }
        } else {
            // INTERFACE_TRANSACTION: report the interface descriptor
            reply.writeString("com.android.wm.shell.onehanded.IOneHanded");
            return true;
        }
    }
}

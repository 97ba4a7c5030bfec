package miui.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the platform's multi-window support callback (miui.app.IIsSupportMultiWindow): the
 * framework tells a registered listener whether freeform (code 1) and split screen (code 2) are
 * supported, each call carrying one boolean.
 */
public interface IIsSupportMultiWindow extends IInterface {
    String DESCRIPTOR = "miui.app.IIsSupportMultiWindow";

    void dispatchiIsSupportFreeFormChanged(boolean isSupport) throws RemoteException;

    void dispatchiIsSupportSplitScreenChanged(boolean isSupport) throws RemoteException;

    /** The receiving side: decodes the two calls and hands them to the methods above. */
    abstract class Stub extends Binder implements IIsSupportMultiWindow {
        public Stub() {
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
            if (code != 1 && code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            boolean isSupport = data.readInt() != 0;
            if (code == 1) {
                dispatchiIsSupportFreeFormChanged(isSupport);
            } else {
                dispatchiIsSupportSplitScreenChanged(isSupport);
            }
            return true;
        }
    }
}

/*
 * Binder interface that receives foreground-window change notifications. Stub is the receiving
 * side: it checks the descriptor of each incoming transaction, decodes the ForegroundInfo argument
 * and calls onForegroundWindowChanged.
 */
package miui.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IForegroundWindowListener extends IInterface {
    void onForegroundWindowChanged(ForegroundInfo foregroundInfo) throws RemoteException;

    public static abstract class Stub extends Binder implements IForegroundWindowListener {
        public Stub() {
            attachInterface(this, "miui.process.IForegroundWindowListener");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 carries the callback, and INTERFACE_TRANSACTION is answered with the descriptor
         * string. Every other code goes to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("miui.process.IForegroundWindowListener");
                return true;
            }
            data.enforceInterface("miui.process.IForegroundWindowListener");
            // A nonzero int comes before a parcelled ForegroundInfo. A zero flag means no object
            // follows, so the callback receives null.
            onForegroundWindowChanged(data.readInt() != 0 ? ForegroundInfo.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }
}

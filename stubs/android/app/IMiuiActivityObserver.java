package android.app;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the platform's android.app.IMiuiActivityObserver, the binder through which the
 * system's activity manager reports activity changes to a registered observer. Only the resumed
 * report, which the launcher's observer takes.
 */
public interface IMiuiActivityObserver extends IInterface {
    String DESCRIPTOR = "android.app.IMiuiActivityObserver";

    void activityResumed(Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements IMiuiActivityObserver {
        static final int TRANSACTION_activityResumed = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_activityResumed) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            activityResumed(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }
}

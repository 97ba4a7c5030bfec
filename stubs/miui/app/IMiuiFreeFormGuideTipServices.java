package miui.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the platform's freeform guide-tip service interface (miui.app.IMiuiFreeFormGuideTipServices),
 * whose binder MiuiFreeFormConnection receives. The launcher only keeps the proxy.
 */
public interface IMiuiFreeFormGuideTipServices extends IInterface {
    String DESCRIPTOR = "miui.app.IMiuiFreeFormGuideTipServices";

    /** The binder side; asInterface gives the local object in this process, else a proxy over the binder. */
    abstract class Stub extends Binder implements IMiuiFreeFormGuideTipServices {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMiuiFreeFormGuideTipServices asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMiuiFreeFormGuideTipServices) {
                return (IMiuiFreeFormGuideTipServices) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

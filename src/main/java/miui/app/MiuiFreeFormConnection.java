/*
 * Service connection that publishes the bound guide-tip service to MiuiFreeFormManager on connect
 * and clears it to null on disconnect.
 */
package miui.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MiuiFreeFormConnection implements ServiceConnection {
    MiuiFreeFormConnection() {
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        MiuiFreeFormManager.setService(IMiuiFreeFormGuideTipServices.Stub.asInterface(service));
    }

    public void onServiceDisconnected(ComponentName name) {
        MiuiFreeFormManager.setService(null);
    }
}

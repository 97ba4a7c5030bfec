/*
 * Binds the launcher to a gesture service. On connect, it stores the service interface in the
 * launcher, registers the launcher's callback under the home package name and pushes the current
 * back-gesture status. On disconnect, it clears the stored service. Both paths work on the same
 * service reference held by the launcher.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.systemui.fsgesture.IFsGestureService;

class Launcher$FsGestureConnection implements ServiceConnection {
    final Launcher outer;

    Launcher$FsGestureConnection(final Launcher launcher) {
        this.outer = launcher;
    }

    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // asInterface can give null; registration and status notification are then skipped.
        Launcher.setFsGestureServiceOf(this.outer, IFsGestureService.Stub.asInterface(binder));
        if (Launcher.fsGestureServiceOf(this.outer) != null) {
            try {
                // Registration happens before the status push, so the service already holds the
                // callback when notifyBackGestureStatus runs. A RemoteException from registration
                // skips the push.
                Launcher.fsGestureServiceOf(this.outer).registerCallback("com.miui.home", Launcher.fsGestureCallbackOf(this.outer));
                this.outer.notifyBackGestureStatus();
            }
            catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        Log.i("Launcher", "\u8fde\u63a5Service \u6210\u529f");
    }

    public void onServiceDisconnected(final ComponentName componentName) {
        // Disconnect leaves cleanup to clearFsGestureServiceOf.
        Launcher.clearFsGestureServiceOf(this.outer);
        Log.e("Launcher", "\u8fde\u63a5Service \u5931\u8d25");
    }
}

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
        Launcher._access$8802(this.outer, IFsGestureService.Stub.asInterface(binder));
        if (Launcher._access$8800(this.outer) != null) {
            try {
                Launcher._access$8800(this.outer).registerCallback("com.miui.home", Launcher._access$9500(this.outer));
                this.outer.notifyBackGestureStatus();
            }
            catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        Log.i("Launcher", "\u8fde\u63a5Service \u6210\u529f");
    }

    public void onServiceDisconnected(final ComponentName componentName) {
        // Disconnect leaves cleanup to _access$9600.
        Launcher._access$9600(this.outer);
        Log.e("Launcher", "\u8fde\u63a5Service \u5931\u8d25");
    }
}

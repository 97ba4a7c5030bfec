/*
 * Binds the launcher to the fs gesture service in the systemui package and records whether the
 * bind succeeded, unless the launcher is already destroyed.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.util.Log;

class Launcher$BindFsGestureService implements Runnable {
    final Launcher outer;

    Launcher$BindFsGestureService(final Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void run() {
        if (this.outer.isDestroyed()) {
            return;
        }
        final Intent intent = new Intent("com.android.systemui.fsgesture.FsGestureService");
        intent.setPackage("com.android.systemui");
        // Flag 1 is Context.BIND_AUTO_CREATE; the boolean that bindService returns is stored via
        // setFsGestureServiceBoundOf and logged next.
        Launcher.setFsGestureServiceBoundOf(this.outer, this.outer.bindService(intent, Launcher.fsGestureConnectionOf(this.outer), 1));
        Log.d("Launcher", "is service connected: " + Launcher.isFsGestureServiceBoundOf(this.outer));
    }
}

/*
 * Restores the shortcut menu layer to alpha 1 and scale 1 on devices that do not support both
 * recents and fs gestures; elsewhere it does nothing.
 */
package com.miui.home.launcher;

import android.util.Log;

class Launcher$ResetShortcutMenuLayer implements Runnable {
    final Launcher outer;

    Launcher$ResetShortcutMenuLayer(final Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void run() {
        if (!DeviceConfig.isSupportRecentsAndFsGesture()) {
            Log.d("Launcher", "reset shortcutMenuLayer alpha and scale");
            Launcher.setShortcutMenuLayerAlphaScaleOf(this.outer, 1.0f, 1.0f);
        }
    }
}

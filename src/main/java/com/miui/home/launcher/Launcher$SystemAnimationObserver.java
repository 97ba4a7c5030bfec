/*
 * Keeps the launcher's system-animation flag in step with the system setting: each change after
 * creation rereads it, passing true as the second argument, and stores it through
 * setSystemAnimationOpenOf.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.launcher.utils.MiuiSettingsUtils;

class Launcher$SystemAnimationObserver extends ContentObserver {
    final Launcher outer;

    Launcher$SystemAnimationObserver(final Launcher launcher, final Handler handler) {
        super(handler);
        this.outer = launcher;
    }

    @Override
    public void onChange(final boolean b) {
        if (this.outer.isDestroyed()) {
            return;
        }
        Launcher.setSystemAnimationOpenOf(this.outer, MiuiSettingsUtils.isSystemAnimationOpen(this.outer.getApplicationContext(), true));
    }
}

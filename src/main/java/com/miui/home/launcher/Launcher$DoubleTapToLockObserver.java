package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.home.launcher.common.BackgroundThread;

/**
 * Watches the double-tap-to-lock setting ("miui_home_double_tap_to_lock"); on a change the
 * launcher's copy of it is refreshed in the background (Launcher$DoubleTapToLockObserver$Refresh).
 */
class Launcher$DoubleTapToLockObserver extends ContentObserver {
    final Launcher launcher;

    Launcher$DoubleTapToLockObserver(final Launcher launcher, final Handler handler) {
        super(handler);
        this.launcher = launcher;
    }

    @Override
    public void onChange(final boolean selfChange) {
        BackgroundThread.post(new Launcher$DoubleTapToLockObserver$Refresh(this));
    }
}

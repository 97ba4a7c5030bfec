/*
 * On a gesture setting change after creation, reloads the gesture settings, then updates new-home
 * support, then adds or removes the new home.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class Launcher$SlideUpGestureObserver extends ContentObserver {
    final Launcher outer;

    Launcher$SlideUpGestureObserver(final Launcher launcher, final Handler handler) {
        super(handler);
        this.outer = launcher;
    }

    @Override
    public void onChange(final boolean b) {
        if (this.outer.isDestroyed()) {
            return;
        }
        Launcher.gestureSettingsOf(this.outer).refreshSettings();
        Launcher.callUpdateNewHomeSupport(this.outer);
        this.outer.addOrRemoveNewHome();
    }
}

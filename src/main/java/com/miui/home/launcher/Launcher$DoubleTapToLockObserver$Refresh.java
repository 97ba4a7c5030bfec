/*
 * Background step of the double-tap-to-lock observer: it refreshes the setting through Utilities
 * with the application context of the observer's launcher.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.Utilities;

class Launcher$DoubleTapToLockObserver$Refresh implements Runnable {
    final Launcher$DoubleTapToLockObserver parent;

    Launcher$DoubleTapToLockObserver$Refresh(final Launcher$DoubleTapToLockObserver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Utilities.refreshDoubleTapLock(this.parent.launcher.getApplicationContext());
    }
}

package com.miui.home.launcher.uninstall;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

/**
 * The uninstall failed and the app is still installed: on the main thread, its icon is put back
 * where it was and the user is told.
 */
class UninstallController$DeleteObserver$RestoreIcon implements Runnable {
    final DeleteObserver observer;
    final Launcher launcher;

    UninstallController$DeleteObserver$RestoreIcon(DeleteObserver observer, Launcher launcher) {
        this.observer = observer;
        this.launcher = launcher;
    }

    @Override
    public void run() {
        ShortcutInfo shortcutInfo = observer.mShortcutInfoRef.get();
        if (shortcutInfo != null) {
            UninstallController.restoreItem(launcher, shortcutInfo);
        }
    }
}

package com.miui.home.launcher.uninstall;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

/**
 * The uninstall failed and the app is still installed: on the main thread, its icon is put back
 * where it was and the user is told.
 */
class UninstallController$DeleteObserver$RestoreIcon implements Runnable {
    final DeleteObserver this$0;
    final Launcher val$launcher;

    UninstallController$DeleteObserver$RestoreIcon(DeleteObserver observer, Launcher launcher) {
        this.this$0 = observer;
        this.val$launcher = launcher;
    }

    @Override
    public void run() {
        ShortcutInfo shortcutInfo = this$0.mShortcutInfoRef.get();
        if (shortcutInfo != null) {
            UninstallController.restoreItem(val$launcher, shortcutInfo);
        }
    }
}

/*
 * Runs when the uninstall dialog is confirmed. It bursts the chosen apps' icons, then starts a
 * background uninstall for each app.
 */
package com.miui.home.launcher.uninstall;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

import java.util.List;
import java.util.function.Consumer;

class UninstallController$UninstallAppsConsumer implements Consumer<List<ShortcutInfo>> {
    final Launcher launcher;

    UninstallController$UninstallAppsConsumer(Launcher launcher) {
        this.launcher = launcher;
    }

    public void accept(List<ShortcutInfo> list) {
        BoomAnimHelper.iconBoomAnim(this.launcher, list, () -> {
            // Gets the controller from the Launcher when the callback runs, instead of holding
            // one.
            this.launcher.getUninstallController().uninstallApps(list);
        });
    }
}

/*
 * Confirming the hide-apps dialog passes the chosen apps here. Their icons burst first, and the
 * hide is handed to that burst as its callback, so the apps stay installed while their items
 * leave.
 */
package com.miui.home.launcher.uninstall;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

import java.util.List;
import java.util.function.Consumer;

class UninstallController$HideAppsConsumer implements Consumer<List<ShortcutInfo>> {
    final UninstallController controller;
    final Launcher launcher;

    UninstallController$HideAppsConsumer(UninstallController uninstallController, Launcher launcher) {
        this.controller = uninstallController;
        this.launcher = launcher;
    }

    public void accept(List<ShortcutInfo> list) {
        BoomAnimHelper.iconBoomAnim(launcher, list, () -> {
            // Runs after the burst animation, so each item is removed once its icon is gone.
            controller.hideApps(list, launcher);
        });
    }
}

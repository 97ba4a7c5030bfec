package com.miui.home.launcher.uninstall;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

import java.util.List;
import java.util.function.Consumer;

class UninstallController$5 implements Consumer<List<ShortcutInfo>> {
    final Launcher launcher;

    UninstallController$5(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Uninstalls only after the animation ends. The controller is fetched from the launcher at
     * that moment rather than captured.
     */
    public void accept(List<ShortcutInfo> list) {
        BoomAnimHelper.iconBoomAnim(this.launcher, list, () -> {
            this.launcher.getUninstallController().uninstallApps(list);
        });
    }
}

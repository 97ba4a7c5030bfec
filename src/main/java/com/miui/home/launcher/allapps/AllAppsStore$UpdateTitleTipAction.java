/*
 * AllAppsStore.updateAllIcons calls apply on each shown icon of the app, and that icon's
 * new-install indicator then follows the app's isNewInstalled() at that call.
 */
package com.miui.home.launcher.allapps;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.ShortcutIcon;

public final class AllAppsStore$UpdateTitleTipAction implements AllAppsStore.IconAction {
    private final AppInfo app;

    public AllAppsStore$UpdateTitleTipAction(AppInfo appInfo) {
        this.app = appInfo;
    }

    public final void apply(ShortcutIcon shortcutIcon) {
        AllAppsStore.updateNewInstallIndicatorOf(this.app, shortcutIcon);
    }
}

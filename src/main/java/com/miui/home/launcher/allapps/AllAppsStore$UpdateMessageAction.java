/*
 * Carries one app's message to its icons: AllAppsStore.updateAllIcons calls apply on each shown
 * ShortcutIcon tagged with that app's component key, which then sets the message.
 */
package com.miui.home.launcher.allapps;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.ShortcutIcon;

public final class AllAppsStore$UpdateMessageAction implements AllAppsStore.IconAction {
    private final AppInfo app;
    private final String message;

    public AllAppsStore$UpdateMessageAction(AppInfo appInfo, String str) {
        this.app = appInfo;
        this.message = str;
    }

    public final void apply(ShortcutIcon shortcutIcon) {
        AllAppsStore.setMessageOf(this.app, this.message, shortcutIcon);
    }
}

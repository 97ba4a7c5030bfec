package com.miui.home.launcher.allapps;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.ShortcutIcon;

/**
 * Icon action that applies the message update, using the captured app and string, to each icon it
 * is given.
 */
public final class _$$Lambda$AllAppsStore$Ps023ecWHe_tji3oSA4yNO_iSfM implements AllAppsStore.IconAction {
    private final AppInfo f$0;
    private final String f$1;

    public _$$Lambda$AllAppsStore$Ps023ecWHe_tji3oSA4yNO_iSfM(AppInfo appInfo, String str) {
        this.f$0 = appInfo;
        this.f$1 = str;
    }

    public final void apply(ShortcutIcon shortcutIcon) {
        AllAppsStore._lambda$updateMessage$1(this.f$0, this.f$1, shortcutIcon);
    }
}

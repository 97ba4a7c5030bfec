package com.miui.home.launcher.allapps;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.ShortcutIcon;

/**
 * Icon action that applies the title-tip update for the captured app to each icon it is given.
 */
public final class _$$Lambda$AllAppsStore$8k3XA1NleuanxbFgETMFngar2d4 implements AllAppsStore.IconAction {
    private final AppInfo f$0;

    public _$$Lambda$AllAppsStore$8k3XA1NleuanxbFgETMFngar2d4(AppInfo appInfo) {
        this.f$0 = appInfo;
    }

    public final void apply(ShortcutIcon shortcutIcon) {
        AllAppsStore._lambda$updateTitleTip$0(this.f$0, shortcutIcon);
    }
}

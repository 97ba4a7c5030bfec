package com.miui.home.launcher.common;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;

/**
 * The launcher's side of the market app's features.
 */
public class MarketUtils {
    /**
     * The market's user guide points at the home screen, so it is held back unless the plain home
     * screen is in front: no launcher, a hidden one, another state, an open folder or editing all
     * intercept it.
     */
    public static boolean shouldInterceptUserGuide() {
        Launcher launcher = Application.getLauncher();
        return launcher == null || !launcher.isVisible() || !launcher.isInState(LauncherState.NORMAL)
                || launcher.isFolderShowing() || launcher.isInEditing();
    }
}

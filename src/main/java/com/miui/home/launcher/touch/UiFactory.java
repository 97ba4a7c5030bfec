package com.miui.home.launcher.touch;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherStateManager;

/**
 * Builds the launcher's state handlers: the parts that set themselves up, at once or animated,
 * for each LauncherState: the app drawer (shown in ALL_APPS). The states' own hooks and the
 * Launcher do the rest.
 */
public class UiFactory {
    public static LauncherStateManager.StateHandler[] getStateHandler(Launcher launcher) {
        return new LauncherStateManager.StateHandler[]{launcher.getAllAppsController()};
    }
}

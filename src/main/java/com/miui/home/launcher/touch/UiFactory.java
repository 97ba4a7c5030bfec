package com.miui.home.launcher.touch;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherStateManager;

/**
 * Builds the launcher's state handlers: the parts that set themselves up, at once or animated,
 * for each LauncherState. No view of this build is such a handler yet (the states' own hooks and
 * the Launcher do the work), so the list is empty.
 */
public class UiFactory {
    public static LauncherStateManager.StateHandler[] getStateHandler(Launcher launcher) {
        return new LauncherStateManager.StateHandler[0];
    }
}

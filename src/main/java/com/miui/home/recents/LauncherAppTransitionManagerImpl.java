package com.miui.home.recents;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppTransitionManager;

/**
 * The app transitions of a running Launcher: what an app's window animation does to the
 * launcher's own views (QuickstepAppTransitionManagerImpl adds recents and the gestures). When
 * the windows' animation is over (LauncherAppTransitionManagerImpl$ContentResetListener), the launcher's content is
 * shown again as it was.
 */
public abstract class LauncherAppTransitionManagerImpl extends LauncherAppTransitionManager {
    protected final Launcher mLauncher;

    protected LauncherAppTransitionManagerImpl(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Shows the launcher's content again at full size, which a window's animation may have faded or scaled. */
    public abstract void resetContentView();
}

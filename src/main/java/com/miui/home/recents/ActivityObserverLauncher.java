package com.miui.home.recents;

/**
 * Watches which activity is on top, for the recents code (ActivityObserverLauncherImpl).
 */
public interface ActivityObserverLauncher {
}

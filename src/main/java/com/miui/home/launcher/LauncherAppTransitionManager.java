package com.miui.home.launcher;

/**
 * The Launcher's app transitions: what plays when an app opens from or closes to the home screen.
 * registerRemoteTransitions hands the launcher's transitions to the system once system UI's shell
 * is known; unregisterRemoteTransitions takes them back when the launcher goes.
 */
public abstract class LauncherAppTransitionManager {
    public abstract void registerRemoteTransitions();

    public abstract void unregisterRemoteTransitions();
}

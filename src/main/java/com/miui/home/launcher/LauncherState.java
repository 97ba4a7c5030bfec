package com.miui.home.launcher;

/**
 * A state the home screen can be in: the normal workspace, the recents overview, or the feed or
 * assistant overlay over it. Each state is one shared instance, so states are compared by
 * identity.
 */
public class LauncherState {
    public static final LauncherState NORMAL = new LauncherState();
    public static final LauncherState OVERVIEW = new LauncherState();
    public static final LauncherState FEED_OVERLAY_STATE = new LauncherState();
    public static final LauncherState ASSISTANT_OVERLAY_STATE = new LauncherState();
}

package com.miui.home.launcher;

import android.view.View;

/**
 * A state the home screen can be in: the normal workspace, the recents overview, the feed, or the
 * feed or assistant overlay over it. Each state is one shared instance, so states are compared by
 * identity. The LauncherStateManager moves between them and calls their hooks.
 */
public class LauncherState {
    public static final LauncherState NORMAL = new LauncherState("NORMAL", 300);
    public static final LauncherState OVERVIEW = new LauncherState("OVERVIEW", 300);
    public static final LauncherState FEED_STATE = new LauncherState("FEED_STATE", 300);
    public static final LauncherState FEED_OVERLAY_STATE = new LauncherState("FEED_OVERLAY_STATE", 300);
    public static final LauncherState ASSISTANT_OVERLAY_STATE = new LauncherState("ASSISTANT_OVERLAY_STATE", 300);
    /** The app drawer over the workspace. */
    public static final LauncherState ALL_APPS = new LauncherState("ALL_APPS", 300);

    private final String mName;
    /** Milliseconds of the animated move into this state (and of the move from it to NORMAL). */
    public final int transitionDuration;
    /** Set for a move back to this state; the state manager clears it when it builds the move. */
    public boolean back;
    /** Set while the full-screen gesture moves into or out of this state; it drives the blur itself then. */
    public boolean mIsFromFsGesture;
    /** Set once a gesture has left this state: it is not restored by itself afterwards. */
    public boolean disableRestore;

    LauncherState(String name, int transitionDuration) {
        mName = name;
        this.transitionDuration = transitionDuration;
    }

    /**
     * The stable state to remember as "last" once this one is reached from previousState: the
     * state it came from, while the workspace, as the root, remembers itself.
     */
    public LauncherState getHistoryForState(LauncherState previousState) {
        return this == NORMAL ? NORMAL : previousState;
    }

    /** The workspace is there for accessibility only in the normal state. */
    public void onStateEnabled(Launcher launcher) {
        launcher.getWorkspace().setImportantForAccessibility(this == NORMAL
                ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /** Leaving the workspace closes a folder left open on it; leaving the overview closes recents. */
    public void onExitState(Launcher launcher) {
        if (this == NORMAL && launcher.isFolderShowing()) {
            launcher.closeFolder(false);
        } else if (this == OVERVIEW && launcher.getRecentsContainer() != null) {
            launcher.getRecentsContainer().setVisibility(View.GONE);
        }
    }

    /** The feed covers the workspace, which fades out to it; every other state shows it. */
    public void onStateTransitionEnd(Launcher launcher) {
        launcher.getWorkspace().setAlpha(this == FEED_STATE ? 0.0f : 1.0f);
    }

    /** Asked for again while already in it, the state sets itself up again. */
    public void reenter(Launcher launcher) {
        onStateEnabled(launcher);
    }

    @Override
    public String toString() {
        return mName;
    }
}

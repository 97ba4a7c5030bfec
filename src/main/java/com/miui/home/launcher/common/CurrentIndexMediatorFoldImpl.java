package com.miui.home.launcher.common;

import com.miui.home.launcher.Workspace;

/**
 * The workspace's current-screen bookkeeping on a fold's large screen, where a range of screens
 * shows side by side: maps each position of the range to its screen.
 */
public class CurrentIndexMediatorFoldImpl {
    private final Workspace mWorkspace;

    public CurrentIndexMediatorFoldImpl(Workspace workspace) {
        mWorkspace = workspace;
    }

    /** The id of the screen at this position, or -1 when there is none. */
    public long getScreenIdForIndex(int index) {
        return mWorkspace.getScreenIdByIndex(index);
    }
}

package com.miui.home.launcher.shortcuts;

/**
 * Why an open shortcut menu is being closed, e.g. "recents_show"; kept for the log.
 */
public class CancelShortcutMenuReason {
    private final String mReason;

    public CancelShortcutMenuReason(String reason) {
        mReason = reason;
    }

    @Override
    public String toString() {
        return mReason;
    }
}

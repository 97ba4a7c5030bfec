package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when the home screen shown changes, with the id of the one shown now.
 */
public class CurrentScreenIdMessage {
    private final long mScreenId;

    public CurrentScreenIdMessage(long screenId) {
        mScreenId = screenId;
    }

    public long getScreenId() {
        return mScreenId;
    }
}

package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when the home screen's editing state changes: the state it left and
 * the one it is in now (7 is editing, 8 is picking several items).
 */
public class EditModeChangedMessage {
    private final int mLastEditState;
    private final int mCurrentEditState;

    public EditModeChangedMessage(int lastEditState, int currentEditState) {
        mLastEditState = lastEditState;
        mCurrentEditState = currentEditState;
    }

    public int getLastEditState() {
        return mLastEditState;
    }

    public int getCurrentEditState() {
        return mCurrentEditState;
    }
}

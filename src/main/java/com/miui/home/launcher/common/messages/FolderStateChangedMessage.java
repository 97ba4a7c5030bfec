/*
 * Wraps a single padding-update reason code; getMessage returns that int code, not any text.
 */
package com.miui.home.launcher.common.messages;

public class FolderStateChangedMessage {
    private int mUpdatePaddingReason;

    public FolderStateChangedMessage(int updatePaddingReason) {
        this.mUpdatePaddingReason = updatePaddingReason;
    }

    public int getMessage() {
        return this.mUpdatePaddingReason;
    }
}

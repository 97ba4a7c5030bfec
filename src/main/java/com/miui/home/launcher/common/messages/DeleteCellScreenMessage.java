/*
 * Reports a cell screen deletion for one screen id, with a phase value that callers compare
 * against BEFORE_DELETE (0) or AFTER_DELETE (1).
 */
package com.miui.home.launcher.common.messages;

public class DeleteCellScreenMessage {
    public static int AFTER_DELETE = 1;
    public static int BEFORE_DELETE = 0;
    private int mDeleteTime;
    private long mScreenId;

    public DeleteCellScreenMessage(long screenId, int deleteTime) {
        this.mScreenId = screenId;
        this.mDeleteTime = deleteTime;
    }

    public int getDeleteTime() {
        return this.mDeleteTime;
    }
}

/*
 * Holds one animation state int; the constructor always overwrites the initial -1.
 */
package com.miui.home.launcher.common.messages;

public class FolderRecommendScreenAnimStateMessage {
    private int mAnimState = -1;

    public FolderRecommendScreenAnimStateMessage(int state) {
        this.mAnimState = state;
    }

    public int getAnimState() {
        return this.mAnimState;
    }
}

/*
 * Carries the view that was long clicked, plus the raw X and Y coordinates passed in by the
 * sender. All three are fixed at construction and exposed through getters.
 */
package com.miui.home.launcher.common.messages;

import android.view.View;

public class LongClickMessage {
    private float mRawX;
    private float mRawY;
    private View mWho;

    public LongClickMessage(View who, float rawX, float rawY) {
        this.mWho = who;
        this.mRawX = rawX;
        this.mRawY = rawY;
    }

    public float getRawX() {
        return this.mRawX;
    }

    public float getRawY() {
        return this.mRawY;
    }

    public View getWho() {
        return this.mWho;
    }
}

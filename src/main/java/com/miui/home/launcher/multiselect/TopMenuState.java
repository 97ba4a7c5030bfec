package com.miui.home.launcher.multiselect;

import androidx.annotation.ColorInt;

/**
 * One look of a top menu item: how opaque it is and the colours of its image and its text.
 * A top menu item is in its normal state (it can be tapped), its disabled state (shown, but
 * nothing to act on) or its gone state (not shown).
 */
public class TopMenuState {
    private final float mImageAlpha;
    @ColorInt
    private final int mImageColor;
    @ColorInt
    private final int mTextColor;

    public TopMenuState(float imageAlpha, @ColorInt int imageColor, @ColorInt int textColor) {
        mImageAlpha = imageAlpha;
        mImageColor = imageColor;
        mTextColor = textColor;
    }

    /** The item's alpha in this state, which the state animations go to. */
    public float getImageAlphaForFolmeAnim() {
        return mImageAlpha;
    }

    @ColorInt
    public int getImageColor() {
        return mImageColor;
    }

    @ColorInt
    public int getTextColor() {
        return mTextColor;
    }
}

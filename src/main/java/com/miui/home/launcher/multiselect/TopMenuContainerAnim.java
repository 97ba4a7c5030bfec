package com.miui.home.launcher.multiselect;

import android.view.MotionEvent;

/**
 * Moves a top menu item from one state to another: the colours of its image and text go from
 * the old state's to the new one's (start and end colours kept here for the animation), its
 * alpha to the new state's. Without animation, the new state's look is set at once.
 */
public abstract class TopMenuContainerAnim {
    protected final TopMenuContainer mTopMenuContainer;
    protected int mImageViewAnimStartColor;
    protected int mImageViewAnimEndColor;
    protected int mTextViewAnimStartColor;
    protected int mTextViewAnimEndColor;

    public TopMenuContainerAnim(TopMenuContainer topMenuContainer) {
        mTopMenuContainer = topMenuContainer;
    }

    /** The colours go from the old state's to the new state's. */
    protected void changeColor(TopMenuState oldState, TopMenuState newState) {
        mImageViewAnimStartColor = oldState.getImageColor();
        mImageViewAnimEndColor = newState.getImageColor();
        mTextViewAnimStartColor = oldState.getTextColor();
        mTextViewAnimEndColor = newState.getTextColor();
    }

    public abstract void changeStateWithAnim(TopMenuState oldState, TopMenuState newState);

    public void changeStateWithoutAnim(TopMenuState oldState, TopMenuState newState) {
        changeColor(oldState, newState);
    }

    /** A touch on the item, for its press feedback. */
    public abstract void onTouchEvent(MotionEvent event);
}

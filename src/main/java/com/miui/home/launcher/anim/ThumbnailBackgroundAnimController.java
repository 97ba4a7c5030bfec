package com.miui.home.launcher.anim;

import android.graphics.Canvas;
import android.view.View;

/**
 * Draws the background of a thumbnail (mTargetView) and moves it between its looks
 * (BackgroundType); the thumbnail draws it under its content.
 */
public abstract class ThumbnailBackgroundAnimController {
    protected final View mTargetView;

    public ThumbnailBackgroundAnimController(View targetView) {
        mTargetView = targetView;
    }

    public abstract void drawBackground(Canvas canvas);

    /** Moves to the look of the type, animated or at once as the controller does it. */
    public abstract void updateBackground(BackgroundType newType, boolean animate);

    /** The wallpaper changed between light and dark: the colours are read again. */
    public abstract void updateColor();
}

package com.miui.home.launcher.anim;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An icon an app's window grows out of when it starts and shrinks back into when the user goes
 * home: the window animation needs where the icon's image is, its corner radius and transparent
 * edge, and a copy of what it shows; the icon hides while the window covers it and shows again
 * when the animation ends.
 */
public interface LaunchAppAndBackHomeAnimTarget {
    View getIconImageView();

    /** The icon image's bounds in its window, as laid out (no animation taken in). */
    Rect getIconImageViewOriginalLocation();

    float getIconRadius();

    int getIconTransparentEdge();

    /** A copy of what the icon shows, for the window to draw while it shrinks. */
    Drawable getContentDrawable();

    /** The window starts shrinking into the icon, which hides meanwhile. */
    default void onEnterHomeAnimStart() {
        getIconImageView().setVisibility(View.INVISIBLE);
    }

    void onEnterHomeAnimFinish();

    /** A window that grew out of the icon has opened: the icon, hidden meanwhile, shows again. */
    default void onLaunchAppAnimEnd() {
        getIconImageView().setAlpha(1f);
        getIconImageView().setVisibility(View.VISIBLE);
    }
}

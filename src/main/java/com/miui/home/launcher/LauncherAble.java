package com.miui.home.launcher;

import android.graphics.Rect;

/**
 * A view an app can be started from: the app's window grows out of where the view is on the
 * screen.
 */
public interface LauncherAble {
    /** The view's bounds on the screen; null while it is not placed yet. */
    Rect getIconLocation();
}

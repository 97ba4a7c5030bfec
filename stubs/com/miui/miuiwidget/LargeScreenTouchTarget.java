package com.miui.miuiwidget;

import android.graphics.Rect;
import android.os.Bundle;

/**
 * Stand-in for the MIUI widget library's com.miui.miuiwidget.LargeScreenTouchTarget: a widget
 * view on a large screen that knows where it is and which of its parts a touch at some bounds
 * hit (the options of that part, e.g. its "miuiWidgetId").
 */
public interface LargeScreenTouchTarget {
    /** Whether the bounds (on screen) fall on this widget. */
    boolean touchIn(Rect sourceBounds);

    /** The options of the part of the widget at those bounds; null when none is there. */
    Bundle getTouchViewOptions(Rect sourceBounds);

    /** The widget's bounds on the screen. */
    Rect getBoundsOnScreen();
}

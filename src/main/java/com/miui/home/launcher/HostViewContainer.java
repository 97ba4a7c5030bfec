package com.miui.home.launcher;

import android.view.View;

/**
 * A home screen view that holds a widget's host view: it knows the widget's id and the corner
 * radius the widget is drawn with, and drops what a touch on it left behind (clear).
 */
public interface HostViewContainer {
    int getWidgetId();

    View getHostView();

    float getCornerRadius();

    /** The touch that was to open the widget's editing is over: its pressed state goes. */
    void clear();
}

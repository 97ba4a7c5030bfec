package com.miui.home.launcher;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame an app widget sits in on the home screen, around the widget's host view. Only what
 * a changed widget provider needs is here: the frame takes the new provider and inflates the
 * widget again.
 */
public class LauncherWidgetView extends FrameLayout {
    private final LauncherAppWidgetHostView mHostView;

    public LauncherWidgetView(Context context, LauncherAppWidgetHostView hostView) {
        super(context);
        mHostView = hostView;
        addView(hostView);
    }

    /** The widget's provider changed (e.g. its app was updated); handled on the view's next turn. */
    public void onProviderChanged(LauncherAppWidgetInfo info) {
        post(new LauncherWidgetViewProviderChangedRunnable(this, info));
    }

    public void rebindWidget(LauncherAppWidgetInfo info) {
        setTag(info);
        mHostView.setAppWidget(info.appWidgetId, AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(info.appWidgetId));
        mHostView.reInflate();
    }
}

package com.miui.home.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * The host view of an app widget on the home screen. It keeps the widget's last remote views so
 * the widget can be inflated again from them (e.g. after the theme or the display changed).
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    protected final Launcher mLauncher;
    private RemoteViews mRemoteViews;

    public LauncherAppWidgetHostView(Context context, Launcher launcher) {
        super(context);
        mLauncher = launcher;
    }

    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        mRemoteViews = remoteViews;
        super.updateAppWidget(remoteViews);
    }

    /** Inflates the widget again from its last remote views, on the view's next turn. */
    public void reInflate() {
        post(new LauncherAppWidgetHostViewReInflateRunnable(this));
    }

    /**
     * The default view in between drops the inflated layout, so the remote views are inflated
     * anew rather than reapplied to it.
     */
    public void _lambda$reInflate$0$LauncherAppWidgetHostView() {
        RemoteViews remoteViews = mRemoteViews;
        super.updateAppWidget(null);
        updateAppWidget(remoteViews);
    }
}

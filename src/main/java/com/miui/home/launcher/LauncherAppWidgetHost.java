package com.miui.home.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The launcher's widget host (host id InstallWidgetReceiver.APPWIDGET_HOST_ID, which owns the ids
 * of the home screen's widgets). The views it makes for widgets are LauncherAppWidgetHostViews,
 * which keep their remote views for inflating again.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    private final Launcher mLauncher;

    public LauncherAppWidgetHost(Launcher launcher) {
        super(launcher, InstallWidgetReceiver.APPWIDGET_HOST_ID);
        mLauncher = launcher;
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context, mLauncher);
    }
}

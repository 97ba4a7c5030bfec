package com.miui.home.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.Log;

import java.util.function.Consumer;

/**
 * Puts an app widget that another app asked for on the home screen: gets a widget id from the
 * launcher's widget host, stores the widget in the favorites table and hands the id to the caller,
 * whose grant of the request binds the widget to that id.
 */
public class InstallWidgetReceiver {
    private static final String TAG = "InstallWidgetReceiver";
    /** The id of the launcher's AppWidgetHost, which owns the ids of its widgets. */
    static final int APPWIDGET_HOST_ID = 1024;

    /**
     * Adds the widget of provider at cellX/cellY of screenId; -1 puts it on a new home screen after
     * the last one. Its span is the size the provider asks for. A null user means the provider of
     * the current user. onAdded gets AppWidgetManager.EXTRA_APPWIDGET_ID once the row is stored;
     * nothing is called when the widget can't be added.
     */
    public static void addWidget(Launcher launcher, ComponentName provider, Consumer<Bundle> onAdded,
            long screenId, int cellX, int cellY, UserHandle user) {
        if (launcher == null) {
            Log.e(TAG, "add widget failed, no home screen to add " + provider + " to");
            return;
        }
        AppWidgetProviderInfo info = null;
        for (AppWidgetProviderInfo installed : AppWidgetManager.getInstance(launcher).getInstalledProvidersForProfile(user)) {
            if (provider.equals(installed.provider)) {
                info = installed;
                break;
            }
        }
        if (info == null) {
            Log.e(TAG, "add widget failed, " + provider + " is not installed");
            return;
        }
        AppWidgetHost host = new AppWidgetHost(launcher, APPWIDGET_HOST_ID);
        int appWidgetId = host.allocateAppWidgetId();
        ContentResolver resolver = launcher.getContentResolver();
        if (screenId == -1) {
            screenId = InstallShortcutReceiver.addScreenAtEnd(resolver);
        }
        ContentValues values = new ContentValues();
        values.put("intent", "#Intent;component=" + provider.flattenToString() + ";end");
        values.put("container", -100);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", Math.max(1, info.targetCellWidth));
        values.put("spanY", Math.max(1, info.targetCellHeight));
        values.put("itemType", 4);
        values.put("appWidgetId", appWidgetId);
        if (screenId == -1 || resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values) == null) {
            Log.e(TAG, "add widget failed, " + provider + " could not be stored");
            host.deleteAppWidgetId(appWidgetId);
            return;
        }
        Bundle result = new Bundle();
        result.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        onAdded.accept(result);
        Application.getInstance().getModel().startLoader();
    }
}

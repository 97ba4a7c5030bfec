package com.miui.home.launcher.model;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.os.UserHandle;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * What the model does when a package is removed for a user (and not replaced): its app and
 * shortcut items leave the favorites table, and so do the app widgets of that user whose provider
 * it is; the callbacks are told of the removed apps and widgets. The model's package receiver hands
 * removals on to this task.
 */
public class PackageRemovedTask extends BaseModelUpdateTask {
    private final String mPackageName;
    private final UserHandle mUser;

    public PackageRemovedTask(String packageName, UserHandle user) {
        this.mPackageName = packageName;
        this.mUser = user;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        Context context = Application.getInstance();
        ContentResolver contentResolver = context.getContentResolver();
        LauncherSettings.deletePackage(context, mPackageName, mUser);
        ArrayList<com.miui.home.launcher.AppInfo> removedApps = new ArrayList<>();
        for (com.miui.home.launcher.AppInfo app : allAppsList.data) {
            if (mPackageName.equals(app.getPackageName()) && mUser.equals(app.getUser())) {
                removedApps.add(app);
            }
        }
        bindAppsRemoved(removedApps);
        ArrayList<LauncherAppWidgetInfo> widgets = LauncherSettings.queryAppWidgets(contentResolver, null, null);
        ArrayList<LauncherAppWidgetInfo> removedWidgets = (ArrayList<LauncherAppWidgetInfo>) widgets.stream()
                .filter(new PackageRemovedTaskPredicate(this, mUser))
                .collect(Collectors.toCollection(ArrayList::new));
        LauncherSettings.deleteItems(contentResolver, removedWidgets);
        bindAppWidgetRemoved(removedWidgets);
    }

    /**
     * The widget is the user's and its provider is the removed package: as the app widget service
     * names it, or, once the service has dropped the id, as the widget's row names it. A widget
     * neither names is left alone.
     */
    boolean isWidgetOfRemovedPackage(UserHandle user, LauncherAppWidgetInfo info) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(Application.getInstance())
                .getAppWidgetInfo(info.appWidgetId);
        ComponentName name = provider != null ? provider.provider : info.providerName;
        return user.equals(info.getUser()) && name != null
                && mPackageName.equals(name.getPackageName());
    }
}

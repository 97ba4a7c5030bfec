package com.miui.home.launcher;

import android.content.ComponentName;

/**
 * An app widget placed on the home screen: the widget id the launcher's widget host gave it and
 * the provider its row names.
 */
public class LauncherAppWidgetInfo extends MIUIWidgetBasicInfo {
    public int appWidgetId = -1;
    public ComponentName providerName;
    /** The options the widget was placed with (handed on when it is placed again). */
    public android.os.Bundle widgetExtras;

    public LauncherAppWidgetInfo() {
        itemType = 4;
    }

    /** The icon of the widget provider's app; null when the app is not installed. */
    public android.graphics.drawable.Drawable getDrawable() {
        if (providerName == null) {
            return null;
        }
        try {
            return Application.getInstance().getPackageManager().getApplicationIcon(providerName.getPackageName());
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

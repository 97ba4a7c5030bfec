package com.miui.home.launcher;

import android.content.ComponentName;

/**
 * An app widget placed on the home screen: the widget id the launcher's widget host gave it and
 * the provider its row names.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId = -1;
    public ComponentName providerName;

    public LauncherAppWidgetInfo() {
        itemType = 4;
    }
}

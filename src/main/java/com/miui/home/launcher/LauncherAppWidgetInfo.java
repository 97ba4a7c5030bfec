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
}

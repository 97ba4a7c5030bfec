package com.miui.home.launcher;

/**
 * An app widget placed on the home screen.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId = -1;
}

package com.miui.home.launcher;

/**
 * An app as the all-apps list holds it.
 */
public class AppInfo extends ShortcutInfo {
}

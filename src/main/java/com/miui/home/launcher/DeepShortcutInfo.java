package com.miui.home.launcher;

import android.content.ContentUris;
import android.net.Uri;

/**
 * An app's shortcut (item type 14) on the home screen, as LauncherApps pins it; its icon package is
 * the app that publishes it.
 */
public class DeepShortcutInfo extends ShortcutInfo {
    /**
     * Puts the shortcut on a new home screen after the last one: its row goes into the favorites
     * table and the items load again to show it.
     */
    public void addToLauncher(Launcher launcher) {
        Uri uri = InstallShortcutReceiver.addItemOnNewScreen(launcher.getContentResolver(), getLable(), mIntent.toUri(0), itemType);
        if (uri != null) {
            id = ContentUris.parseId(uri);
            Launcher.modelOf(launcher).startLoader();
        }
    }
}

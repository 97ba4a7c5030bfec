package com.miui.home.launcher;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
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
        ContentResolver resolver = launcher.getContentResolver();
        container = -100;
        screenId = InstallShortcutReceiver.addScreenAtEnd(resolver);
        cellX = 0;
        cellY = 0;
        ContentValues values = new ContentValues();
        values.put("title", getLable());
        values.put("intent", mIntent.toUri(0));
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("itemType", itemType);
        Uri uri = screenId == -1 ? null : resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
        if (uri != null) {
            id = ContentUris.parseId(uri);
            Launcher._access$3200(launcher).startLoader();
        }
    }
}

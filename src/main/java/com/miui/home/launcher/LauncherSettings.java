package com.miui.home.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the home screen's content provider: its authority and the tables it serves.
 */
public class LauncherSettings {
    public static final String AUTHORITY = "com.miui.home.launcher.settings";

    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    }

    public static final class Screens {
        public static final String TABLE_NAME = "screens";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    }

    /**
     * Deletes the app and shortcut items whose intent names the package. The user is kept for
     * callers with work profiles; the favorites table holds the owner's items.
     */
    public static void deletePackage(Context context, String packageName, UserHandle user) {
        Uri uri = Favorites.CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id", "intent"},
                "itemType IN (0, 1)", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                try {
                    Intent intent = Intent.parseUri(cursor.getString(1), 0);
                    if (packageName.equals(intent.getComponent() != null
                            ? intent.getComponent().getPackageName() : intent.getPackage())) {
                        context.getContentResolver().delete(uri, "_id=?",
                                new String[]{String.valueOf(cursor.getLong(0))});
                    }
                } catch (Exception e) {
                    // A row whose intent can't be parsed names no package.
                }
            }
        }
    }

    /** Deletes the items' rows from the favorites table. */
    public static void deleteItems(ContentResolver resolver, List<? extends ItemInfo> items) {
        for (ItemInfo item : items) {
            resolver.delete(Favorites.CONTENT_URI, "_id=?", new String[]{String.valueOf(item.id)});
        }
    }

    /**
     * The app widget items (itemType 4) of the favorites table that the selection picks (all for
     * null), each with the provider its row names.
     */
    public static ArrayList<LauncherAppWidgetInfo> queryAppWidgets(ContentResolver resolver, String selection, String[] selectionArgs) {
        ArrayList<LauncherAppWidgetInfo> widgets = new ArrayList<>();
        try (Cursor c = resolver.query(Favorites.CONTENT_URI,
                new String[]{"_id", "appWidgetId", "container", "screen", "cellX", "cellY", "spanX", "spanY", "intent"},
                selection == null ? "itemType=4" : "itemType=4 AND (" + selection + ")", selectionArgs, null)) {
            while (c != null && c.moveToNext()) {
                LauncherAppWidgetInfo info = new LauncherAppWidgetInfo();
                info.id = c.getLong(0);
                info.itemType = 4;
                info.appWidgetId = c.getInt(1);
                info.readPosition(c, 2);
                try {
                    info.providerName = Intent.parseUri(c.getString(8), 0).getComponent();
                } catch (Exception e) {
                    // A row whose intent can't be parsed names no provider.
                }
                widgets.add(info);
            }
        }
        return widgets;
    }
}

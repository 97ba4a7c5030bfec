package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.UserHandle;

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
}

package com.miui.home.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.common.PinItemRequestCompat;

/**
 * Puts a shortcut that another app asked for on the home screen. The shortcut comes in the form of
 * the install-shortcut broadcast (see Utilities.makeInstallShortcutIntent). It is added on the
 * model's worker thread, on a new home screen after the last one, and the home screen loads its
 * items again to show it.
 */
public class InstallShortcutReceiver {
    private static final String TAG = "InstallShortcutReceiver";

    /** Told on the model's worker thread whether the shortcut is on the home screen. */
    public interface InstallShortcutListener {
        void onInstallShortcutResult(boolean added);
    }

    public static void checkToAddShortcut(Context context, PinItemRequestCompat request, Intent data, String sendPackage, int itemType) {
        new Handler(LauncherModel.getWorkerLooper()).post(
                new InstallShortcutReceiverRunnable(sendPackage, context, data, request, itemType, null));
    }

    /**
     * A shortcut whose intent is already on the home screen gets no second icon; the request is
     * granted all the same, since the shortcut is there. A new one is granted once its row is in
     * the favorites table.
     */
    public static void addShortcutIfNew(String sendPackage, Context context, Intent data, PinItemRequestCompat request, int itemType, InstallShortcutListener listener) {
        Intent shortcutIntent = Utilities.getShortcutIntent(data);
        if (shortcutIntent == null) {
            Log.e(TAG, "add shortcut failed, " + sendPackage + " gave no shortcut intent");
            if (listener != null) {
                listener.onInstallShortcutResult(false);
            }
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String intentUri = shortcutIntent.toUri(0);
        boolean added;
        if (isOnHomeScreen(resolver, intentUri, itemType)) {
            Log.i(TAG, "shortcut of " + sendPackage + " is already on the home screen");
            added = true;
        } else {
            CharSequence title = data.getCharSequenceExtra(Intent.EXTRA_SHORTCUT_NAME);
            added = addItemOnNewScreen(resolver, title == null ? null : title.toString(), intentUri, itemType) != null;
            Log.i(TAG, "add shortcut of " + sendPackage + (added ? " done" : " failed"));
        }
        if (added) {
            request.accept();
            Application.getInstance().getModel().startLoader();
        }
        if (listener != null) {
            listener.onInstallShortcutResult(added);
        }
    }

    /** Puts a 1x1 item at the top left of a new screen after the last one; null when that fails. */
    static Uri addItemOnNewScreen(ContentResolver resolver, String title, String intentUri, int itemType) {
        long screenId = addScreenAtEnd(resolver);
        if (screenId == -1) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("intent", intentUri);
        values.put("container", -100);
        values.put("screen", screenId);
        values.put("cellX", 0);
        values.put("cellY", 0);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", itemType);
        return resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    private static boolean isOnHomeScreen(ContentResolver resolver, String intentUri, int itemType) {
        try (Cursor c = resolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"_id"},
                "intent=? AND itemType=?", new String[]{intentUri, String.valueOf(itemType)}, null)) {
            return c != null && c.getCount() > 0;
        }
    }

    /**
     * Adds an empty home screen after the last one and gives its id, so that a new item always
     * finds room.
     */
    public static long addScreenAtEnd(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put("_id", nextScreenId(resolver));
        values.put("screenOrder", nextScreenOrder(resolver));
        values.put("screenType", 0);
        Uri uri = resolver.insert(LauncherSettings.Screens.CONTENT_URI, values);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /** The order that puts a new screen after the last one of the screens table. */
    static int nextScreenOrder(ContentResolver resolver) {
        int order = 0;
        try (Cursor c = resolver.query(LauncherSettings.Screens.CONTENT_URI, new String[]{"MAX(screenOrder)"},
                null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                order = c.getInt(0) + 1;
            }
        }
        return order;
    }

    /**
     * The id for a new screen: above the screens table's ids and every screen id that home-screen
     * items name, so a screen that holds items but has no row keeps its own.
     */
    public static long nextScreenId(ContentResolver resolver) {
        long id = 1;
        try (Cursor screens = resolver.query(LauncherSettings.Screens.CONTENT_URI, new String[]{"MAX(_id)"}, null, null, null);
             Cursor items = resolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"MAX(screen)"},
                     "container=?", new String[]{"-100"}, null)) {
            for (Cursor c : new Cursor[]{screens, items}) {
                if (c != null && c.moveToFirst() && !c.isNull(0)) {
                    id = Math.max(id, c.getLong(0) + 1);
                }
            }
        }
        return id;
    }
}

/*
 * Serves two SQLite tables, favorites and screens, through the provider's query, insert, update
 * and delete. The uri's first path segment picks the table, and an optional second segment narrows
 * the call to one row id. The database opens lazily in getDatabase; the first open after the
 * helper creates the tables fills them from the current launcher mode's default layout. Writes
 * that change rows notify the uri's observers, and a failed insert returns null instead of
 * throwing. The helper's static methods insert folders and app icons, logging failures and
 * returning -1.
 */
package com.miui.home.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.defaultlayout.DefaultLayoutParser;
import com.miui.home.launcher.model.LauncherAppsProvider;
import com.miui.home.launcher.upgradelayout.UpgradeLayoutHelper;

/**
 * Serves the favorites and screens tables of launcher.db under LauncherSettings.AUTHORITY. A new
 * database is filled from the default layout of the launcher mode.
 */
public class LauncherProvider extends ContentProvider {
    private static final String TAG = "Launcher.LauncherProvider";
    /**
     * Created in onCreate; every provider call reaches the database through getDatabase.
     */
    private DatabaseHelper mOpenHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Set when this helper has just created the tables; getDatabase reads and clears it to
         * decide whether to load the default layout.
         */
        private boolean mCreated;

        DatabaseHelper(Context context) {
            // The version is 2, so a database stored with version 1 goes through onUpgrade on
            // open.
            super(context, "launcher.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 and itemFlags to 0, so inserts may leave those columns
            // out.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,screen INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,itemFlags INTEGER NOT NULL DEFAULT 0,productId TEXT)");
            // A screen row's _id is the value that favorites rows keep in their screen column, as
            // the default-layout insert shows.
            db.execSQL("CREATE TABLE screens (_id INTEGER PRIMARY KEY,screenOrder INTEGER,screenType INTEGER NOT NULL DEFAULT 0)");
            mCreated = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // SQLiteOpenHelper runs onUpgrade inside its own transaction, so a throw here rolls
            // the upgrade back.
            new LauncherProviderUpgradeRunnable(this, db).run();
        }

        void upgradeRealScreen(SQLiteDatabase db) {
            new UpgradeLayoutHelper().updateRealScreen(db);
        }

        /**
         * Inserts a folder of the given item type and span; the shortcuts of the layout that the
         * folder's tag holds go into it by its id.
         */
        public static long addFolder(SQLiteDatabase db, ContentValues values, String title, int itemType, int spanX, int spanY) {
            // The caller's values, such as container and cell, get the folder's own columns; the
            // result is the new row id, or -1 on failure.
            values.put("itemType", itemType);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("title", title);
            return safelyInsertDatabase(db, "favorites", null, values);
        }

        /**
         * Inserts the app icon of packageName/className when that activity is installed. A
         * service provider's entry is kept even when it isn't installed yet.
         */
        public static long addAppShortcut(SQLiteDatabase db, ContentValues values, PackageManager packageManager,
                                   Intent intent, String packageName, String className, boolean isServiceProvider) {
            android.content.ComponentName cn = new android.content.ComponentName(packageName, className);
            try {
                // Throws NameNotFoundException when the activity isn't installed. A service
                // provider then goes on and gets its row anyway.
                packageManager.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                if (!isServiceProvider) {
                    Log.w(TAG, "Unable to add favorite: " + packageName + "/" + className);
                    return -1;
                }
            }
            intent.setComponent(cn);
            // The stored intent is the component plus launch flags, written as a URI string;
            // itemType 0 with a 1x1 span.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", intent.toUri(0));
            values.put("itemType", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            return safelyInsertDatabase(db, "favorites", null, values);
        }
    }

    /**
     * Inserts the values into the table; a failure is logged and gives -1.
     */
    public static long safelyInsertDatabase(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        try {
            // Unlike insert, insertOrThrow raises SQLException on failure, so catching it gives
            // callers one signal: -1.
            return db.insertOrThrow(table, nullColumnHack, values);
        } catch (SQLException e) {
            Log.e(TAG, "insert into " + table + " failed", e);
            return -1;
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        // The provider is registered with the Application only when the app's context is that
        // class.
        if (getContext().getApplicationContext() instanceof Application) {
            ((Application) getContext().getApplicationContext()).setLauncherProvider(this);
        }
        return true;
    }

    /**
     * Synchronized, so two threads opening at once can't both see mCreated set and load the layout
     * twice.
     */
    private synchronized SQLiteDatabase getDatabase() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (mOpenHelper.mCreated) {
            // The flag is cleared before the load, so a later call won't load again even if this
            // load throws.
            mOpenHelper.mCreated = false;
            loadDefaultWorkspace(LauncherModeController.getCurrentMode(), null);
        }
        return db;
    }

    void loadDefaultWorkspace(LauncherMode launcherMode, LauncherAppsProvider launcherAppsProvider) {
        LauncherProvider$_lancet.com_miui_home_launcher_debug_LauncherLoadTrace_loadDefaultWorkspace(this, launcherMode, launcherAppsProvider);
    }

    /**
     * Fills the tables from the mode's default layout, in one transaction, and adds a screen row
     * for every screen that the layout's items use.
     */
    void loadDefaultWorkspace$___twin___(LauncherMode launcherMode, LauncherAppsProvider launcherAppsProvider) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Without setTransactionSuccessful, for example when parsing throws, endTransaction rolls
        // everything back.
        db.beginTransaction();
        try {
            DefaultLayoutParser.parse(getContext(), db, launcherMode.getDefaultWorkspaceId(getContext()));
            // Adds one screen row per distinct screen among items whose container is -100. Items
            // on screens 3, 1 and 3 give rows (1,1) and (3,3).
            db.execSQL("INSERT INTO screens (_id, screenOrder) SELECT DISTINCT screen, screen FROM favorites WHERE container = -100 ORDER BY screen");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String getTable(Uri uri) {
        // For .../favorites/7 this is "favorites". Any name other than the two tables throws
        // IllegalArgumentException.
        String table = uri.getPathSegments().get(0);
        if (!LauncherSettings.Favorites.TABLE_NAME.equals(table) && !LauncherSettings.Screens.TABLE_NAME.equals(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    /** A uri that names a row (its id after the table) narrows the selection to it; the id is the first argument. */
    private static String withId(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // The caller's selection goes in parentheses, so an OR inside it can't escape the id. Uri
        // .../favorites/7 with "itemType=?" gives "_id=? AND (itemType=?)".
        return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] withIdArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // The id goes first to match the leading "_id=?", giving ["7", caller's args...]. parseId
        // throws when the last segment isn't a number.
        String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = getDatabase().query(getTable(uri), projection, withId(uri, selection), withIdArgs(uri, selectionArgs), null, null, sortOrder);
        // The cursor watches the uri, so the notifyChange calls in insert, update and delete tell
        // its observers to requery.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * The packages of the home screen's items of the given type, in row order: the package of
     * each item's intent (its component's, else the intent's own); unreadable intents are skipped.
     */
    public java.util.List<String> queryPackageNameByItemType(int itemType) {
        java.util.List<String> packageNames = new java.util.ArrayList<>();
        // try-with-resources closes the cursor even when the loop throws.
        try (Cursor c = getDatabase().query(LauncherSettings.Favorites.TABLE_NAME, new String[]{"intent"},
                "itemType=?", new String[]{String.valueOf(itemType)}, null, null, "_id")) {
            while (c.moveToNext()) {
                try {
                    // A null intent column makes parseUri throw NullPointerException, which is
                    // caught below, so the row is skipped.
                    Intent intent = Intent.parseUri(c.getString(0), 0);
                    String packageName = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
                    if (packageName != null) {
                        packageNames.add(packageName);
                    }
                } catch (java.net.URISyntaxException | NullPointerException e) {
                    Log.w(TAG, "item with no readable intent", e);
                }
            }
        }
        return packageNames;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = safelyInsertDatabase(getDatabase(), getTable(uri), null, values);
        // On -1 this returns null, so LauncherModel.addItemToDatabase leaves the item's id
        // unchanged.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getDatabase().delete(getTable(uri), withId(uri, selection), withIdArgs(uri, selectionArgs));
        // Observers are notified only when rows were actually deleted; a selection matching
        // nothing stays silent.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // An id uri updates at most that row; a table uri updates every row the selection matches,
        // or all rows when it is null.
        int count = getDatabase().update(getTable(uri), values, withId(uri, selection), withIdArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}

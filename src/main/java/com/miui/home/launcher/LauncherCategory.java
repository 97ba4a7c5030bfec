/*
 * Serves one SQLite table through a content provider, and refuses with IllegalArgumentException
 * any URI whose last path segment is not "category". Reads go to the readable database and writes
 * to the writable one, both from one helper made in onCreate. A query's cursor watches its URI.
 * Insert, update and delete notify that URI only when they wrote something, so open cursors hear
 * of each change made through this provider.
 */
package com.miui.home.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

/**
 * Serves the app categories of the drawer: the table category (categoryId, categoryName,
 * categoryOrder) of category.db under the authority com.miui.home.launcher.category. Category
 * holds the static helpers that read and write it.
 */
public class LauncherCategory extends ContentProvider {
    private static final String TABLE_CATEGORY = "category";
    private DatabaseHelper mOpenHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade, so raising the version would leave the existing
            // table as it is.
            super(context, "category.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One row per category id; default categories leave the name empty.
            db.execSQL("CREATE TABLE category (_id INTEGER PRIMARY KEY AUTOINCREMENT,categoryId INTEGER NOT NULL UNIQUE,categoryName TEXT,categoryOrder INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The ids as a comma-separated list for an IN (...) selection. */
    static String joinCategoryIds(Collection<Integer> categoryIds) {
        // For example, the ids 3, 7 and 12 give "3,7,12", in the collection's iteration order.
        return TextUtils.join(",", categoryIds);
    }

    private static String getTable(Uri uri) {
        // Only the last segment is checked, so any path ending in "category" reaches the same
        // table.
        if (!TABLE_CATEGORY.equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLE_CATEGORY;
    }

    @Override
    public boolean onCreate() {
        // Making the helper does not open the file; it is created or opened on the first read or
        // write.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = mOpenHelper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A row whose categoryId exists already is refused and gives null. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // On success the returned URI ends with the new _id; for example, row 5 gives the request
        // URI with "/5" appended.
        long id = mOpenHelper.getWritableDatabase().insert(getTable(uri), null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
        // A delete or update that matches no row notifies nobody; a null selection matches every
        // row.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}

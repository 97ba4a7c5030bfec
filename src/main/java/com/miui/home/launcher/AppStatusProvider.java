/*
 * Serves a single SQLite table, table_app_state, in app_status.db through a content provider,
 * storing per-component package name, class name, click time and a flag. onCreate opens one
 * writable database that query, insert, update and delete all share. Each of those four first
 * passes the URI through checkUriAndGetTableName, which accepts only the table_app_state path and
 * throws a RuntimeException for any other URI.
 */
package com.miui.home.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class AppStatusProvider extends ContentProvider {
    public static final Uri TABLE_APP_STATE_URI = Uri.parse("content://com.miui.home.launcher.status/table_app_state");
    /**
     * The -1 root code makes unregistered URIs return -1 from match, which checkUriAndGetTableName
     * treats as invalid.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);
    private SQLiteDatabase mDB;
    private DatabaseHelper mDbHelper;
    
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "app_status.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS table_app_state ( _id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,class_name TEXT,click_time INTEGER NOT NULL DEFAULT 0,flag INTEGER )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    
    private String checkUriAndGetTableName(Uri uri) {
        // Match code 0 is the only registered code, so it is the only value that maps to the
        // table.
        String tableName = sUriMatcher.match(uri) != 0 ? null : "table_app_state";
        if (tableName != null) {
            return tableName;
        }
        throw new RuntimeException("error uri:" + uri);
    }
    
    public int delete(Uri uri, String where, String[] selectionArgs) {
        String table = checkUriAndGetTableName(uri);
        return mDB.delete(table, where, selectionArgs);
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        String table = checkUriAndGetTableName(uri);
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert still returns a URI,
        // ending in -1.
        final long rowId = mDB.insert(table, null, values);
        return ContentUris.withAppendedId(uri, rowId);
    }

    public boolean onCreate() {
        mDbHelper = new DatabaseHelper(getContext());
        // Write-ahead logging is turned off before the database is first opened, and the writable
        // handle is opened eagerly here.
        mDbHelper.setWriteAheadLoggingEnabled(false);
        mDB = mDbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = checkUriAndGetTableName(uri);
        return mDB.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = checkUriAndGetTableName(uri);
        return mDB.update(table, values, selection, selectionArgs);
    }
    
    static {
        sUriMatcher.addURI("com.miui.home.launcher.status", "table_app_state", 0);
    }
}

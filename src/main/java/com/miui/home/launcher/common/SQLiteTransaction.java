/*
 * The constructor begins a transaction, for use with try-with-resources. close ends it, and
 * changes are kept only if commit ran before close, otherwise they roll back.
 */
package com.miui.home.launcher.common;

import android.database.sqlite.SQLiteDatabase;

public class SQLiteTransaction implements AutoCloseable {
    private final SQLiteDatabase mDb;

    public SQLiteTransaction(SQLiteDatabase database) {
        this.mDb = database;
        database.beginTransaction();
    }

    @Override
    public void close() {
        this.mDb.endTransaction();
    }

    public void commit() {
        this.mDb.setTransactionSuccessful();
    }
}

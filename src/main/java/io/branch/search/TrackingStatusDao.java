/*
 * Reads and writes FetchResult rows, each a status and a timestamp, in the tracking_status_history
 * table. Every read acquires a RoomSQLiteQuery and a cursor and releases both in finally, even
 * when the read throws. insert and clear run inside a database transaction, which commits only if
 * setTransactionSuccessful is reached before endTransaction. The constructor builds the insertion
 * adapter and the clear statement that those writes reuse.
 */
package io.branch.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class TrackingStatusDao extends BaseDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final SharedSQLiteStatement clearStatement;

    public TrackingStatusDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new TrackingStatusInsertionAdapter(this, database);
        this.clearStatement = new TrackingStatusClearStatement(this, database);
        new TrackingStatusUpdateStatement(this, database);
    }

    /**
     * Returns rows in no defined order because the query has no ORDER BY. An empty table gives an
     * empty list.
     */
    public List<FetchResult> getHistory() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM tracking_status_history", 0);
        Cursor query = this.database.query(acquire);
        try {
            // Column indexes are looked up once, before the loop, and getColumnIndexOrThrow throws
            // if a column is missing.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("status");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("timestamp");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new FetchResult(query.getInt(columnIndexOrThrow), query.getLong(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public void insert(FetchResult fetchResult) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(fetchResult);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns 0 when the cursor has no first row.
     */
    public int count() {
        int i = 0;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tracking_status_history", 0);
        Cursor query = this.database.query(acquire);
        try {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public void clear() {
        // The statement is acquired before the transaction begins and released after it ends,
        // inside finally, so it is returned even when the delete throws.
        SupportSQLiteStatement acquire = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(acquire);
        }
    }

    /**
     * Returns the row with the highest timestamp, or null when the table is empty. For example,
     * timestamps 100 and 250 return the 250 row.
     */
    public FetchResult getLatest() {
        FetchResult fetchResult;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM tracking_status_history ORDER BY timestamp DESC LIMIT 1", 0);
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("status");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("timestamp");
            if (query.moveToFirst()) {
                fetchResult = new FetchResult(query.getInt(columnIndexOrThrow), query.getLong(columnIndexOrThrow2));
            } else {
                fetchResult = null;
            }
            return fetchResult;
        } finally {
            query.close();
            acquire.release();
        }
    }

}

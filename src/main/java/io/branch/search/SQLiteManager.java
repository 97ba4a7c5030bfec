package io.branch.search;

import android.content.ContentValues;

import io.branch.search.internal.sqlite.SQLiteDBInner;
import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Writes the SDK's records off the caller's thread, each write a task on the manager's executor:
 * requests into its Room database, and the usage tables' records into the raw SQL databases
 * waiting for them.
 */
public class SQLiteManager {
    public final SQLiteDBInner database;
    public final Executor executor;

    public SQLiteManager(SQLiteDBInner database, Executor executor) {
        this.database = database;
        this.executor = executor;
    }

    /**
     * Writes the table's records into the pending item's table of the same name, a record with
     * the same key replacing the older one; records of other tables are left out.
     */
    public static void processRecords(SQLiteManager manager, TableType forType, List<ContentRecord> records, PendingItem item) {
        for (ContentRecord record : records) {
            if (record.getTable() != forType) {
                continue;
            }
            ContentValues values = new ContentValues();
            record.toContentValues(values);
            item.database.insertWithOnConflict(forType.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Records the request and the results it found (unified_virtual_requests, unified_entities). */
    public void addVirtualRequest(DiscoveryEvent request, List<UnifiedEntity> entities) {
        executor.execute(new VirtualRequestTask(this, request, entities));
    }
}

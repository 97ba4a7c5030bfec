/*
 * Stores and queries data usage rows in the data_usage table through Room. Inserts, updates,
 * deletes and the inherited recordUsage and save each run in a transaction that is marked
 * successful only when the body returns normally, so a thrown exception rolls the change back. The
 * update and delete SQL live in shared statements that each call acquires and releases in a
 * finally block, so one compiled statement is reused across calls. sumUsage instead builds a
 * one-off query whose channel and connection type filters match against pipe-delimited lists.
 */
package io.branch.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class DataUsageDao extends AbstractDataUsageDao {
    public final RoomDatabase database;
    /**
     * Built with this DAO and the database; insert uses it to write a UsageRecord and read back
     * its row id.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Adds an amount to the one row keyed by date, channel and connection type; if no row matches,
     * nothing is created or changed.
     */
    public final SharedSQLiteStatement updateUsageStatement;
    public final SharedSQLiteStatement deleteBeforeStatement;

    public DataUsageDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new UsageRecordInsertionAdapter(this, database);
        updateUsageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE data_usage SET usage = (usage + ?) WHERE date = ? AND channel = ? AND connection_type = ?";
            }
        };
        deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM data_usage WHERE date < ?";
            }
        };
        new UsageRecordUpdateAdapter(this, database);
    }

    public long insert(UsageRecord record) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back before the exception propagates.
        database.beginTransaction();
        long id;
        try {
            id = insertionAdapter.insertAndReturnId(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    /**
     * Select the SUM of all usage values based on given criteria.
     *
     * @param date A threshold date to start the query. Returns records after given date.
     * @param channel Pipe-delimited channels to search for usage inside, e.g. '|usage1|'.
     *      An empty or null value matches every channel.
     * @param connectionType Pipe-delimited connection types to search for usage inside.
     *      An empty or null value matches every connection type.
     */
    public long sumUsage(String date, String channel, String connectionType) {
        // Each filter passes when its list is '||', empty or null; otherwise the row's value
        // wrapped in pipes must occur in the list. For example, channel '|wifi|mobile|' matches a
        // row whose channel is 'mobile', since INSTR finds '|mobile|'. The date test is strict, so
        // rows on the given date are left out, and a null date makes the test NULL so no row
        // counts.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(usage) FROM data_usage WHERE date > ? AND ((? = '||' OR ? ='' OR ? is null) OR INSTR(?, '|' || channel || '|') > 0)AND ((? = '||' OR ? ='' OR ? is null) OR INSTR(?, '|' || connection_type || '|') > 0)",
                9);
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        // the channel filter is bound to four placeholders
        for (int index = 2; index <= 5; index++) {
            if (channel == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, channel);
            }
        }
        // the connection type filter is bound to four placeholders
        for (int index = 6; index <= 9; index++) {
            if (connectionType == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, connectionType);
            }
        }
        Cursor cursor = database.query(query);
        long sum;
        try {
            // An aggregate query yields one row even when nothing matches, so the 0 fallback only
            // covers a cursor with no rows.
            if (cursor.moveToFirst()) {
                sum = cursor.getLong(0);
            } else {
                sum = 0L;
            }
        } finally {
            // Runs even if reading throws, closing the cursor and then returning the query to
            // Room's pool.
            cursor.close();
            query.release();
        }
        return sum;
    }

    @Override
    public void recordUsage(
            KBranchRemoteConfiguration remoteConfiguration,
            String channel,
            long dataUsed,
            String connectionType,
            UsageMetadata usageMetadata) {
        // Any database calls the superclass makes run inside this one transaction and commit only
        // if it returns normally.
        database.beginTransaction();
        try {
            super.recordUsage(remoteConfiguration, channel, dataUsed, connectionType, usageMetadata);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteBefore(String date) {
        // Acquired before the transaction and released after it ends in the finally, so the
        // statement goes back for reuse even if binding or execution throws.
        SupportSQLiteStatement statement = deleteBeforeStatement.acquire();
        database.beginTransaction();
        try {
            if (date == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, date);
            }
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBeforeStatement.release(statement);
        }
    }

    /**
     * Adds usage to the record matching the given date, channel and connection type.
     */
    public void updateUsage(String date, String channel, String connectionType, long addUsage) {
        SupportSQLiteStatement statement = updateUsageStatement.acquire();
        database.beginTransaction();
        try {
            // Binding order follows the SQL: amount, date, channel, connection type. A null key
            // binds NULL, and equality with NULL is never true, so no row is updated.
            statement.bindLong(1, addUsage);
            if (date == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, date);
            }
            if (channel == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, channel);
            }
            if (connectionType == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, connectionType);
            }
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateUsageStatement.release(statement);
        }
    }

    @Override
    public void save(UsageRecord record) {
        database.beginTransaction();
        try {
            super.save(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

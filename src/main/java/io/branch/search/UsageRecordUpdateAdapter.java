package io.branch.search;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Sets a data_usage row's usage to the {@link UsageRecord}'s, found by its day, channel and
 * connection type.
 */
public class UsageRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<UsageRecord> {
    public final DataUsageDao dao;

    public UsageRecordUpdateAdapter(DataUsageDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `data_usage` SET `usage` = ? WHERE `date` = ? AND `channel` = ? AND `connection_type` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, UsageRecord value) {
        stmt.bindLong(1, value.usage);
        bindKey(stmt, 2, value);
    }

    /** Binds the row's key (date, channel, connection type) from the given index on. */
    static void bindKey(SupportSQLiteStatement stmt, int first, UsageRecord value) {
        String[] key = {value.date, value.channel, value.connectionType};
        for (int i = 0; i < key.length; i++) {
            if (key[i] == null) {
                stmt.bindNull(first + i);
            } else {
                stmt.bindString(first + i, key[i]);
            }
        }
    }
}

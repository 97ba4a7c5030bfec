package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes a {@link UsageRecord} into data_usage; a row of the same day, channel and connection
 * type is left as it is (the insert answers -1, and the DAO adds to that row instead).
 */
public class UsageRecordInsertionAdapter extends EntityInsertionAdapter<UsageRecord> {
    public final DataUsageDao dao;

    public UsageRecordInsertionAdapter(DataUsageDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `data_usage` (`date`,`channel`,`connection_type`,`usage`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, UsageRecord value) {
        UsageRecordUpdateAdapter.bindKey(stmt, 1, value);
        stmt.bindLong(4, value.usage);
    }
}

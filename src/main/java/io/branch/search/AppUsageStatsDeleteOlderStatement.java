/*
 * A Room statement that deletes app_usage_stats rows last used before a bound time.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the usage stats last used before a time.
 */
public class AppUsageStatsDeleteOlderStatement extends SharedSQLiteStatement {
    public final AppUsageStatsDao_Impl dao;

    public AppUsageStatsDeleteOlderStatement(AppUsageStatsDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The comparison is strict, so a row last used exactly at the bound time is kept.
        return "DELETE FROM app_usage_stats WHERE last_usage_timestamp < ?";
    }
}

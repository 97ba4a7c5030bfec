/*
 * A Room statement that deletes every row of app_usage_stats. As a SharedSQLiteStatement, its
 * query is compiled once and reused.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties app_usage_stats.
 */
public class AppUsageStatsClearStatement extends SharedSQLiteStatement {
    public final AppUsageStatsDao_Impl dao;

    public AppUsageStatsClearStatement(AppUsageStatsDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM app_usage_stats";
    }
}

package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes one app's usage stats last used within a time range (start, end, package name).
 */
public class AppUsageStatsDeleteByPackageStatement extends SharedSQLiteStatement {
    public final AppUsageStatsDao_Impl dao;

    public AppUsageStatsDeleteByPackageStatement(AppUsageStatsDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM app_usage_stats WHERE last_usage_timestamp >= ? AND last_usage_timestamp <= ? AND package_name IS ?";
    }
}

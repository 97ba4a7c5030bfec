/*
 * Turns an AppUsageStats into one app_usage_stats row, binding package, screen uptime and last use
 * in that order.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes {@link AppUsageStats} into app_usage_stats, the same columns AppUsageStats fills.
 */
public class AppUsageStatsInsertAdapter extends EntityInsertionAdapter<AppUsageStats> {
    public final AppUsageStatsDao_Impl dao;

    public AppUsageStatsInsertAdapter(AppUsageStatsDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // A row that clashes on a unique key of the table replaces the stored one instead of
        // failing.
        return "INSERT OR REPLACE INTO `app_usage_stats` (`package_name`,`screen_uptime`,`last_usage_timestamp`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AppUsageStats value) {
        // Only the package name can be null, and it is bound with bindNull; indices are 1-based.
        if (value.packageName == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.packageName);
        }
        stmt.bindLong(2, value.screenUptime);
        stmt.bindLong(3, value.lastUsageTimestamp);
    }
}

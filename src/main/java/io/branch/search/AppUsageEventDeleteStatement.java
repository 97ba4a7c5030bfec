/*
 * A Room statement that deletes app_usage_event rows older than a bound time.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the usage events from before a time.
 */
public class AppUsageEventDeleteStatement extends SharedSQLiteStatement {
    public final AppUsageEventDao_Impl dao;

    public AppUsageEventDeleteStatement(AppUsageEventDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The comparison is strict, so a row stamped exactly at the bound time stays.
        return "DELETE FROM app_usage_event WHERE timestamp < ?";
    }
}

/*
 * A Room statement that deletes every row of app_usage_event. As a SharedSQLiteStatement, its
 * query is compiled once and reused.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties app_usage_event.
 */
public class AppUsageEventClearStatement extends SharedSQLiteStatement {
    public final AppUsageEventDao_Impl dao;

    public AppUsageEventClearStatement(AppUsageEventDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM app_usage_event";
    }
}

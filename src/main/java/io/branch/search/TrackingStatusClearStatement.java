/*
 * Deletes every row of tracking_status_history through a Room shared statement, which compiles the
 * query from createQuery and reuses that compiled statement.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties tracking_status_history.
 */
public class TrackingStatusClearStatement extends SharedSQLiteStatement {
    public final TrackingStatusDao dao;

    public TrackingStatusClearStatement(TrackingStatusDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // There is no WHERE clause, so the whole history is removed.
        return "DELETE FROM tracking_status_history";
    }
}

/*
 * Sets the status of the tracking_status_history rows whose timestamp matches, as a Room shared
 * statement whose two placeholders the caller binds.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Changes the status recorded at a given time in tracking_status_history.
 */
public class TrackingStatusUpdateStatement extends SharedSQLiteStatement {
    public final TrackingStatusDao dao;

    public TrackingStatusUpdateStatement(TrackingStatusDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Bind the new status at index 1 and the timestamp at index 2; every row with that
        // timestamp changes.
        return "UPDATE tracking_status_history SET status = ? WHERE timestamp = ?";
    }
}

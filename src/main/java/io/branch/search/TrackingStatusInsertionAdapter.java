/*
 * Writes FetchResult values as rows of tracking_status_history; Room's EntityInsertionAdapter
 * compiles createQuery and calls bind for each value before it runs the insert.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Adds a tracking status, with the time it was chosen, to tracking_status_history.
 */
public class TrackingStatusInsertionAdapter extends EntityInsertionAdapter<FetchResult> {
    public final TrackingStatusDao dao;

    public TrackingStatusInsertionAdapter(TrackingStatusDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint replaces the old row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `tracking_status_history` (`status`,`timestamp`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FetchResult value) {
        // Bind indexes start at 1 and follow the column list: status, then timestamp.
        stmt.bindLong(1, value.value);
        stmt.bindLong(2, value.timestamp);
    }
}

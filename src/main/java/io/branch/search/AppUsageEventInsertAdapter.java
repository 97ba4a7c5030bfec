/*
 * Turns an AppUsageEvent into one app_usage_event row, binding its four fields in the column order
 * of the insert.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes an {@link AppUsageEvent} into app_usage_event.
 */
public class AppUsageEventInsertAdapter extends EntityInsertionAdapter<AppUsageEvent> {
    public final AppUsageEventDao_Impl dao;

    public AppUsageEventInsertAdapter(AppUsageEventDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // A row that clashes with an existing one on a unique key of the table replaces it rather
        // than failing.
        return "INSERT OR REPLACE INTO `app_usage_event` (`package_name`,`timestamp`,`event_type`,`class_name`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AppUsageEvent value) {
        // Bind indices are 1-based and follow the column list. Null strings go through bindNull
        // because the string binder takes no null.
        if (value.packageName == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.packageName);
        }
        stmt.bindLong(2, value.timeInMillis);
        // The int event type is widened to long.
        stmt.bindLong(3, value.type);
        if (value.className == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.className);
        }
    }
}

package io.branch.search.internal.sqlite;

import androidx.room.RoomDatabase;

import io.branch.search.BaseUsageDao;

/**
 * The SDK's network database: what it used of the network per day, channel and connection type
 * (data_usage). {@link NetworkSQLiteDB_Impl} is its Room implementation.
 */
public abstract class NetworkSQLiteDB extends RoomDatabase {
    public abstract BaseUsageDao getNetworkDao();

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `data_usage`");
    }
}

package io.branch.search.internal.sqlite;

import androidx.room.RoomDatabase;

import io.branch.search.LocalPackageDao;

/**
 * The SDK's Room database ("BranchSdkRoomDatabase", made by RoomDatabaseProvider); Room finds
 * its generated {@link SQLiteDBInner_Impl} by name.
 */
public abstract class SQLiteDBInner extends RoomDatabase {
    public abstract LocalPackageDao localPackageDao();
}

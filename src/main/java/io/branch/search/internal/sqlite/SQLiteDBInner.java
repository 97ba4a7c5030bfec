package io.branch.search.internal.sqlite;

import androidx.room.RoomDatabase;

import io.branch.search.AppUsageEventDao;
import io.branch.search.AppUsageStatsDao;
import io.branch.search.LocalEntityDao;
import io.branch.search.LocalPackageDao;
import io.branch.search.SearchDao;
import io.branch.search.TrackingStatusDao;

/**
 * The SDK's Room database ("BranchSdkRoomDatabase", made by RoomDatabaseProvider): the installed
 * apps and their shortcuts that the local search looks through, the search analytics, the
 * tracking status history and the apps' usage. Room finds its generated
 * {@link SQLiteDBInner_Impl} by name.
 */
public abstract class SQLiteDBInner extends RoomDatabase {
    public abstract LocalPackageDao localPackageDao();

    public abstract LocalEntityDao localEntityDao();

    public abstract SearchDao searchDao();

    /** The requests' records (the search DAO keeps them). */
    public SearchDao requestDao() {
        return searchDao();
    }

    public abstract TrackingStatusDao trackingStatusDao();

    public abstract AppUsageEventDao appUsageEventDao();

    public abstract AppUsageStatsDao appUsageStatsDao();
}

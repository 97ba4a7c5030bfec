/*
 * A Room statement that deletes every row of local_packages, for all packages and users alike.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties local_packages.
 */
public class LocalPackageClearStatement extends SharedSQLiteStatement {
    public final LocalPackageDao_Impl dao;

    public LocalPackageClearStatement(LocalPackageDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // It takes no arguments, so nothing needs binding before it runs.
        return "DELETE FROM local_packages";
    }
}

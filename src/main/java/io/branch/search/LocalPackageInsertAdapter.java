/*
 * Room calls createQuery for the statement and bind once per record. Bind fills the thirteen
 * placeholders in column order, so a column added to the query needs a bind at the matching index.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes a {@link LocalPackageRecord} into local_packages, replacing the row of the same package
 * and user. The normalized names that the local search matches against are made from the label
 * and the relabeled name here, as {@link LocalPackageRecord#fillContentValues} makes them.
 */
public class LocalPackageInsertAdapter extends EntityInsertionAdapter<LocalPackageRecord> {
    public final LocalPackageDao_Impl dao;

    public LocalPackageInsertAdapter(LocalPackageDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `local_packages` (`package_name`,`user_id`,`original_name`,`normalized_name`,"
                + "`case_sensitive_normalized_name`,`relabeled_name`,`normalized_relabeled_name`,"
                + "`case_sensitive_normalized_relabeled_name`,`is_installed`,`first_installed_date`,"
                + "`latest_installed_date`,`latest_uninstalled_date`,`uninstall_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, LocalPackageRecord value) {
        bindText(stmt, 1, value.packageName);
        // A null userId is stored as SQL NULL instead of being unboxed.
        if (value.userId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.userId);
        }
        bindText(stmt, 3, value.label);
        // Each name is normalized twice: with true for the normalized_name columns (4 and 7), and
        // with false for the case_sensitive ones (5 and 8).
        bindText(stmt, 4, QueryNormalizer.normalize(value.label, true));
        bindText(stmt, 5, QueryNormalizer.normalize(value.label, false));
        bindText(stmt, 6, value.relabeledName);
        bindText(stmt, 7, QueryNormalizer.normalize(value.relabeledName, true));
        bindText(stmt, 8, QueryNormalizer.normalize(value.relabeledName, false));
        // The flag becomes 1 or 0; the three dates and the uninstall count are bound as they are,
        // with no null check.
        stmt.bindLong(9, value.installed ? 1 : 0);
        stmt.bindLong(10, value.firstInstalledDate);
        stmt.bindLong(11, value.installedDate);
        stmt.bindLong(12, value.uninstalledDate);
        stmt.bindLong(13, value.uninstallCount);
    }

    /**
     * A shared null check for the text columns, so a missing label, relabeled name or normalized
     * form is stored as SQL NULL.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}

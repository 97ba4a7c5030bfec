package io.branch.search;

import java.util.List;

/**
 * The installed apps as the local search knows them (table local_packages, one row per package
 * and user). The generated {@link LocalPackageDao_Impl} runs each query; the work made of several
 * of them (replacing one user's apps, dropping users) is written here once.
 */
public abstract class LocalPackageDao {

    public abstract List<LocalPackageRecord> getAll();

    public abstract List<LocalPackageRecord> getInstalled();

    public abstract List<LocalPackageRecord> getInstalledSorted();

    public abstract LocalPackageRecord getByPackage(String packageName, long userId);

    public abstract void insert(LocalPackageRecord record);

    public abstract void insertAll(List<LocalPackageRecord> packages);

    public abstract void deleteByUser(long userId);

    /** Drops the rows of each user whose serial number is listed (users that are gone). */
    public void deleteByIds(List<Long> ids) {
        for (Long id : ids) {
            deleteByUser(id);
        }
    }

    /** Replaces what is stored for one user with the apps now installed for that user. */
    public void insertForUser(List<LocalPackageRecord> installed, long userId) {
        deleteByUser(userId);
        insertAll(installed);
    }
}

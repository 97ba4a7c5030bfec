package io.branch.search;

import java.util.List;

/**
 * The apps' shortcuts as the local search knows them (table local_entities). The generated
 * {@link LocalEntityDao} runs each query; replacing the whole set is written here once.
 */
public abstract class BaseEntityDao {

    public abstract List<AppUsageSummary> getAll();

    public abstract void deleteAll();

    public abstract void insertAll(List<AppUsageSummary> items);

    /** What is stored becomes exactly the given shortcuts. */
    public void replaceAll(List<AppUsageSummary> items) {
        deleteAll();
        insertAll(items);
    }
}

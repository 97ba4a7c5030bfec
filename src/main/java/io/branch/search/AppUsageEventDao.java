package io.branch.search;

import java.util.List;

/**
 * The apps' usage events (table app_usage_event); {@link AppUsageEventDao_Impl} runs the queries.
 */
public abstract class AppUsageEventDao {
    public abstract List<AppUsageEvent> getAll();

    public abstract List<AppUsageEvent> getLatest(int num);

    public abstract void insert(List<AppUsageEvent> events);

    public abstract void deleteBefore(long maxTimestamp);
}

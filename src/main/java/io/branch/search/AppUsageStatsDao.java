package io.branch.search;

import kotlin.sequences.Sequence;

import java.util.Iterator;

/**
 * The apps' usage stats (table app_usage_stats); {@link AppUsageStatsDao_Impl} runs the queries,
 * writing a whole sequence of them is written here once.
 */
public abstract class AppUsageStatsDao {
    public abstract Long insert(AppUsageStats stats);

    public void insertAll(Sequence<AppUsageStats> items) {
        for (Iterator<AppUsageStats> it = items.iterator(); it.hasNext(); ) {
            insert(it.next());
        }
    }
}

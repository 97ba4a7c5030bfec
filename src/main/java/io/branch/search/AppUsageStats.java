/*
 * Holds one package's screen uptime and last usage time, writes them into ContentValues under the
 * package_name, screen_uptime and last_usage_timestamp columns, and reports APP_USAGE_STATS as its
 * table.
 */
package io.branch.search;

import android.content.ContentValues;

public class AppUsageStats implements ContentRecord {

    public final String packageName;

    public final long screenUptime;

    public final long lastUsageTimestamp;

    public AppUsageStats(String packageName, long screenUptime, long lastUsageTimestamp) {
        this.packageName = packageName;
        this.screenUptime = screenUptime;
        this.lastUsageTimestamp = lastUsageTimestamp;
    }

    public TableType getTable() {
        return TableType.APP_USAGE_STATS;
    }

    public void toContentValues(ContentValues cv) {
        cv.put("package_name", packageName);
        cv.put("screen_uptime", screenUptime);
        cv.put("last_usage_timestamp", lastUsageTimestamp);
    }

    /**
     * Equality uses only packageName and screenUptime, so two records that differ only in
     * lastUsageTimestamp are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || AppUsageStats.class != obj.getClass()) return false;
        AppUsageStats that = (AppUsageStats) obj;
        return this.screenUptime == that.screenUptime && this.packageName.equals(that.packageName);
    }

    /**
     * The long uptime is folded to an int by XOR-ing its high and low 32 bits, then combined with
     * the package hash using the factor 31.
     */
    @Override
    public int hashCode() {
        int result = packageName != null ? packageName.hashCode() : 0;
        return 31 * result + (int) (screenUptime ^ (screenUptime >>> 32));
    }
}

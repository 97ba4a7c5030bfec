package io.branch.search;

/**
 * The usage tables that {@link ContentRecord}s are written into, with their SQL names.
 */
public enum TableType {
    APP_USAGE_STATS("app_usage_stats");

    public final String tableName;

    TableType(String tableName) {
        this.tableName = tableName;
    }
}

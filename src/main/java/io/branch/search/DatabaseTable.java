package io.branch.search;

/**
 * The SDK's tables that records are written into, with their SQL names.
 */
public enum DatabaseTable {
    LOCAL_PACKAGES("local_packages"),
    SEARCH_HISTORY("search_history");

    public final String tableName;

    DatabaseTable(String tableName) {
        this.tableName = tableName;
    }
}

package io.branch.search;

import android.content.ContentValues;

/**
 * Represents a single search request and one result for that request.
 *
 * The full record comprises results of a certain request. See {@link #schema} for a
 * list of columns that correspond to the fields on this entity.
 */
public class SearchHistoryEntity implements TableRecord {

    public final String requestId;

    public final int resultId;

    public final String entityId;

    public final String packageId;

    public final String shortcutId;

    /**
     * Boxed so a missing user can be stored as NULL; user_id is the only nullable integer key
     * column.
     */
    public final Long userId;

    public final long timestamp;

    public SearchHistoryEntity(
            String requestId,
            int resultId,
            String entityId,
            String packageId,
            String shortcutId,
            Long userId,
            long timestamp) {
        this.requestId = requestId;
        this.resultId = resultId;
        this.entityId = entityId;
        this.packageId = packageId;
        this.shortcutId = shortcutId;
        this.userId = userId;
        this.timestamp = timestamp;
    }

    @Override
    public DatabaseTable getTable() {
        return DatabaseTable.SEARCH_HISTORY;
    }

    @Override
    public void fillContentValues(ContentValues contentValues) {
        // Keys must match the column names in schema. request_id and result_id are NOT NULL and
        // form the primary key, so a null requestId fails the insert, and the same pair saved
        // twice collides.
        contentValues.put("request_id", requestId);
        contentValues.put("result_id", resultId);
        contentValues.put("entity_id", entityId);
        contentValues.put("package_id", packageId);
        contentValues.put("shortcut_id", shortcutId);
        contentValues.put("user_id", userId);
        contentValues.put("timestamp", timestamp);
    }

    // EMBEDDED SCHEMA
    public static String schema = "`request_id` TEXT NOT NULL, " +
            "`result_id` INTEGER NOT NULL, " +
            "`entity_id` TEXT, " +
            "`package_id` TEXT, " +
            "`shortcut_id` TEXT, " +
            "`user_id` INTEGER, " +
            "`timestamp` INTEGER, " +
            "PRIMARY KEY(`request_id`, `result_id`)";
}

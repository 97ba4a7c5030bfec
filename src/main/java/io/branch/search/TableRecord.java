package io.branch.search;

import android.content.ContentValues;

/**
 * A row the SDK writes: the table it goes into and its column values.
 */
public interface TableRecord {
    DatabaseTable getTable();

    void fillContentValues(ContentValues contentValues);
}

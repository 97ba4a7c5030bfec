package io.branch.search;

import android.content.ContentValues;

/**
 * A row of the usage tables: the table it goes into and its column values.
 */
public interface ContentRecord {
    TableType getTable();

    void toContentValues(ContentValues cv);
}

package io.branch.search;

import io.requery.android.database.sqlite.SQLiteDatabase;

/**
 * A raw SQL database waiting for the SDK's records: each time a table's records change, they are
 * written into its table of the same name ({@link SQLiteManager#processRecords}).
 */
public class PendingItem implements Item {
    public final SQLiteDatabase database;

    public PendingItem(SQLiteDatabase database) {
        this.database = database;
    }
}

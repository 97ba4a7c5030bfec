package io.branch.search;

import io.requery.android.database.sqlite.SQLiteDatabase;

/**
 * A change to the SDK's raw SQL database, made in one go ({@link DatabaseSchemaMigrator} applies
 * a loaded bundle).
 */
public interface DatabaseMigration {
    void migrate(SQLiteDatabase database);
}

/*
 * Applies a loaded bundle definition to a SQLite database in four passes, in a fixed order. First
 * it compiles each schema SQL statement and executes it once per bind set. Next it upserts each
 * version pair into internal_versions and each named query into internal_queries. Last it replaces
 * the stored rows of each setup/teardown set in internal_setup_teardown. The three upsert passes
 * use CONFLICT_REPLACE and throw a RuntimeException when an insert returns -1, so the later passes
 * do not run.
 */
package io.branch.search;

import android.content.ContentValues;
import android.database.SQLException;
import android.text.TextUtils;

import io.branch.search.BundlerLoader.BundleDefinition;
import io.branch.search.BundlerLoader.BundleStatement;
import io.branch.search.BundlerLoader.SetupTeardownSet;
import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteStatement;

import java.util.List;
import java.util.Map;

public class DatabaseSchemaMigrator implements DatabaseMigration {

    /**
     * Bundle whose statements, versions, queries and setup/teardown sets migrate writes into the
     * database.
     */
    public final BundleDefinition schema;

    public DatabaseSchemaMigrator(BundleDefinition schema) {
        this.schema = schema;
    }

    public void migrate(SQLiteDatabase database) {
        for(SchemaStatement statement : schema.statements) {
            // A statement whose SQL is null or empty is skipped without being compiled.
            if(TextUtils.isEmpty(statement.sql)) continue;
            SQLiteStatement stmt = database.compileStatement(statement.sql);
            try {
            // The statement executes once per bind set, so a statement with an empty bindSets list
            // is compiled and closed without running.
            for(List<Object> set : statement.bindSets) {
                // Bindings are cleared before each set, so a shorter set leaves no values behind
                // from the previous one.
                stmt.clearBindings();
                // SQLite parameters are 1-based while the list is 0-based, so parameter i takes
                // element i - 1; a set ["a", 5] binds "a" to 1 and 5L to 2.
                for (int i = 1; i < set.size() + 1; i++) {
                    Object obj = set.get(i - 1);
                    if (obj == null) {
                        stmt.bindNull(i);
                    } else if (obj instanceof Double) {
                        stmt.bindDouble(i, (Double) obj);
                    } else if (obj instanceof Long) {
                        stmt.bindLong(i, (Long) obj);
                    } else if (obj instanceof Integer) {
                        // An Integer is widened to long, since the statement binds integers only
                        // as longs.
                        stmt.bindLong(i, (long) (int) (Integer) obj);
                    } else if (obj instanceof String) {
                        stmt.bindString(i, (String) obj);
                    } else {
                        // Any other type, such as Float or Boolean, aborts the migration with an
                        // SQLException.
                        throw new SQLException("Unknown type for param");
                    }
                }
                stmt.execute();
            }
            } finally {
            // Runs even when a bind or execute throws, so the compiled statement is always closed.
            stmt.clearBindings();
            stmt.close();
            }
        }

        for(Map.Entry<String, String> entry : schema.versions.entrySet()) {
            ContentValues cv = new ContentValues();
            cv.put("id", entry.getKey());
            cv.put("version", entry.getValue());
            long rid = database.insertWithOnConflict(
                    "internal_versions",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE
            );
            if(rid == -1) {
                throw new RuntimeException("Failed to insert version " + entry);
            }
        }

        for(SchemaQuery query : schema.queries) {
            ContentValues cv = new ContentValues();
            cv.put("id", query.id);
            cv.put("query", query.query);
            cv.put("binds", query.binds);
            long rid = database.insertWithOnConflict(
                    "internal_queries",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE
            );
            if(rid == -1) {
                throw new RuntimeException("Failed to insert query " + query);
            }
        }

        for(SetupTeardownSet set : schema.setupTeardownSets) {
            // Rows stored earlier under this set name are deleted first, so positions dropped from
            // the new set do not survive.
            database.execSQL("DELETE FROM internal_setup_teardown WHERE id = ?", new String[]{set.name});
            for(BundleStatement statement : set.statements) {
                ContentValues cv = new ContentValues();
                cv.put("id", set.name);
                cv.put("phase", statement.phase);
                cv.put("position", statement.order);
                cv.put("query", statement.query);
                cv.put("binds", statement.binds);
                // The boolean is stored as 1 or 0.
                cv.put("repeat_binds", statement.repeatBinds ? 1 : 0);
                long rid = database.insertWithOnConflict(
                        "internal_setup_teardown",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
                if(rid == -1) {
                    throw new RuntimeException("Failed to insert query " + set);
                }
            }
        }
    }
}

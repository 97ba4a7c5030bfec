/*
 * A Room statement that removes every row of local_entities and binds no arguments.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties local_entities.
 */
public class LocalEntityDeleteAllStatement extends SharedSQLiteStatement {
    public final LocalEntityDao dao;

    public LocalEntityDeleteAllStatement(LocalEntityDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // With no WHERE clause, each run clears the whole table.
        return "DELETE FROM local_entities";
    }
}

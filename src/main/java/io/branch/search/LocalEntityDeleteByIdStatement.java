/*
 * A Room statement that removes the local_entities row whose id is bound to its only placeholder.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes one row of local_entities by its id.
 */
public class LocalEntityDeleteByIdStatement extends SharedSQLiteStatement {
    public final LocalEntityDao dao;

    public LocalEntityDeleteByIdStatement(LocalEntityDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The caller binds the id at index 1; an id with no row deletes nothing.
        return "DELETE FROM local_entities WHERE id = ?";
    }
}

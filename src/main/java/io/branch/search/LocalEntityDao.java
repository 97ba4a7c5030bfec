/*
 * Stores and reads AppUsageSummary rows in the local_entities table through Room. The constructor
 * prepares one insert adapter and three reusable delete statements against the shared database.
 * Each delete acquires its statement, runs it inside a transaction and releases it in finally, so
 * a failed write is rolled back and the statement is returned for reuse. Reads build a
 * RoomSQLiteQuery, map each cursor row to an AppUsageSummary by column name, and always close the
 * cursor and release the query. replaceAll wraps the base class's replace logic in one
 * transaction.
 */
package io.branch.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of the local entity DAO.
 */
public class LocalEntityDao extends BaseEntityDao {
    public final RoomDatabase database;
    /**
     * Binds the seven columns in the same order as the placeholders of its INSERT statement;
     * statement indices start at 1.
     */
    public final EntityInsertionAdapter<AppUsageSummary> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByPackageAndUserStatement;
    public final SharedSQLiteStatement deleteByIdStatement;

    public LocalEntityDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<AppUsageSummary>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AppUsageSummary entity) {
                // Each nullable field binds SQL NULL when absent instead of passing null to
                // bindString or bindLong.
                String packageName = entity.packageName;
                if (packageName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, packageName);
                }
                Long userId = entity.userId;
                if (userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, userId);
                }
                String shortcutId = entity.shortcutId;
                if (shortcutId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, shortcutId);
                }
                String hashedShortcutId = entity.hashedShortcutId;
                if (hashedShortcutId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, hashedShortcutId);
                }
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, name);
                }
                // rank is a primitive and is always bound; is_dynamic is stored as 1 for true and
                // 0 for false, since SQLite has no boolean type.
                statement.bindLong(6, entity.rank);
                statement.bindLong(7, (long) (entity.isDynamic ? 1 : 0));
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing row's unique key
                // overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `local_entities`(`package_name`,`user_id`,`shortcut_id`,`hashed_shortcut_id`,`name`,`rank`,`is_dynamic`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        deleteAllStatement = new LocalEntityDeleteAllStatement(this, database);
        deleteByPackageAndUserStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // IS rather than = lets a null package name or user id match rows where that
                // column is NULL.
                return "DELETE FROM local_entities WHERE package_name IS ? AND user_id IS ?";
            }
        };
        deleteByIdStatement = new LocalEntityDeleteByIdStatement(this, database);
    }

    @Override
    public List<AppUsageSummary> getAll() {
        // The query has no placeholders, hence zero arguments; without ORDER BY, rows come back in
        // no guaranteed order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM local_entities", 0);
        Cursor cursor = database.query(query);
        List<AppUsageSummary> items;
        try {
            // Column indices are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException.
            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
            int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
            int shortcutIdIndex = cursor.getColumnIndexOrThrow("shortcut_id");
            int hashedShortcutIdIndex = cursor.getColumnIndexOrThrow("hashed_shortcut_id");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int rankIndex = cursor.getColumnIndexOrThrow("rank");
            int isDynamicIndex = cursor.getColumnIndexOrThrow("is_dynamic");
            // getCount only sizes the list; an empty table gives an empty list, never null.
            items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(packageNameIndex);
                Long userId;
                // user_id goes through isNull because getLong returns a primitive and cannot yield
                // null.
                if (cursor.isNull(userIdIndex)) {
                    userId = null;
                } else {
                    userId = cursor.getLong(userIdIndex);
                }
                String shortcutId = cursor.getString(shortcutIdIndex);
                String hashedShortcutId = cursor.getString(hashedShortcutIdIndex);
                String name = cursor.getString(nameIndex);
                int rank = cursor.getInt(rankIndex);
                // Any nonzero is_dynamic value reads as true.
                boolean isDynamic = cursor.getInt(isDynamicIndex) != 0;
                items.add(new AppUsageSummary(packageName, userId, shortcutId, hashedShortcutId,
                        name, rank, isDynamic));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return items;
    }

    /**
     * Builds an IN list with one placeholder per package name, then sorts matches by ascending
     * rank. For example, two names give "IN(?,?)" with arguments bound at indices 1 and 2.
     */
    public List<AppUsageSummary> getByPackageNames(List<String> packageNames) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM local_entities WHERE package_name IN(");
        int size = packageNames.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ORDER BY rank ASC");
        // The argument count given to acquire must equal the number of placeholders appended
        // above.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        int argIndex = 1;
        for (String packageName : packageNames) {
            // A null entry binds NULL, which under IN matches no row.
            if (packageName == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, packageName);
            }
            argIndex++;
        }
        Cursor cursor = database.query(query);
        List<AppUsageSummary> items;
        try {
            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
            int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
            int shortcutIdIndex = cursor.getColumnIndexOrThrow("shortcut_id");
            int hashedShortcutIdIndex = cursor.getColumnIndexOrThrow("hashed_shortcut_id");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int rankIndex = cursor.getColumnIndexOrThrow("rank");
            int isDynamicIndex = cursor.getColumnIndexOrThrow("is_dynamic");
            items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(packageNameIndex);
                Long userId;
                if (cursor.isNull(userIdIndex)) {
                    userId = null;
                } else {
                    userId = cursor.getLong(userIdIndex);
                }
                String shortcutId = cursor.getString(shortcutIdIndex);
                String hashedShortcutId = cursor.getString(hashedShortcutIdIndex);
                String name = cursor.getString(nameIndex);
                int rank = cursor.getInt(rankIndex);
                boolean isDynamic = cursor.getInt(isDynamicIndex) != 0;
                items.add(new AppUsageSummary(packageName, userId, shortcutId, hashedShortcutId,
                        name, rank, isDynamic));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return items;
    }

    /**
     * Binds the id to the shared statement inside a transaction; without setTransactionSuccessful,
     * endTransaction rolls the delete back, and release in finally returns the statement even when
     * the update throws.
     */
    public void deleteById(long id) {
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        database.beginTransaction();
        try {
            statement.bindLong(1, id);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    /**
     * A null package name binds NULL, which the IS comparison matches against rows whose
     * package_name is NULL.
     */
    public void deleteByPackageAndUser(String packageName, long userId) {
        SupportSQLiteStatement statement = deleteByPackageAndUserStatement.acquire();
        database.beginTransaction();
        try {
            if (packageName == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, packageName);
            }
            statement.bindLong(2, userId);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByPackageAndUserStatement.release(statement);
        }
    }

    /**
     * Runs the prepared delete with no arguments inside a transaction, releasing the statement in
     * finally.
     */
    public void deleteAll() {
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * Inserts the whole list in one transaction, so on an exception none of its rows are kept;
     * rows whose keys already exist are replaced.
     */
    public void insertAll(List<AppUsageSummary> items) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs the base class's replace logic inside one transaction; transactions it opens on the
     * same database nest inside this one, so its changes commit or roll back together.
     */
    @Override
    public void replaceAll(List<AppUsageSummary> items) {
        database.beginTransaction();
        try {
            super.replaceAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

/*
 * Offers only binding, execute and close, unlike requery's statement, which also has
 * executeInsert, executeUpdateDelete and simpleQueryForLong.
 */
package io.requery.android.database.sqlite;

/**
 * Stand-in for requery's io.requery.android.database.sqlite.SQLiteStatement: a compiled
 * statement, handed on to the platform's android.database.sqlite.SQLiteStatement.
 */
public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void execute() {
        statement.execute();
    }

    public void close() {
        statement.close();
    }
}

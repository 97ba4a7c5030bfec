/*
 * Stores and reads per-package usage stats in the app_usage_stats table through Room. getAll runs
 * a pooled query, maps the three columns by name into AppUsageStats objects, and closes the cursor
 * and releases the query in finally. Each write (single insert, bulk insert of a sequence, or
 * either delete) runs in a transaction that is marked successful only after the write, so an
 * exception rolls it back. The two delete statements are pooled and returned after the transaction
 * ends.
 */
package io.branch.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.Sequence;

public class AppUsageStatsDao_Impl extends AppUsageStatsDao {
  public final RoomDatabase database;

  /**
   * Writes AppUsageStats entities and reports the row id of each insert.
   */
  public final EntityInsertionAdapter insertAdapter;

  /**
   * Pooled delete statement with three placeholders, filled by deleteForPackage.
   */
  public final SharedSQLiteStatement deleteByPackageStatement;

  public final SharedSQLiteStatement deleteOlderStatement;

  public AppUsageStatsDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new AppUsageStatsInsertAdapter(this, database);
    this.deleteByPackageStatement = new AppUsageStatsDeleteByPackageStatement(this, database);
    this.deleteOlderStatement = new AppUsageStatsDeleteOlderStatement(this, database);
    new AppUsageStatsClearStatement(this, database);
  }

  /**
   * Returns the row id that the insertion adapter reports for the new row, boxed as a Long; the id
   * is read inside the transaction but returned only after the transaction ends.
   */
  public Long insert(AppUsageStats stats) {
    Long _result;
    database.beginTransaction();
    try {
      _result = insertAdapter.insertAndReturnId(stats);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Returns every stats row, or an empty list when none exist.
   */
  public List<AppUsageStats> getAll() {
    final String _sql = "SELECT * FROM app_usage_stats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfScreenUptime = _cursor.getColumnIndexOrThrow("screen_uptime");
      final int _cursorIndexOfLastUsageTimestamp = _cursor.getColumnIndexOrThrow("last_usage_timestamp");
      final List<io.branch.search.AppUsageStats> _result = new ArrayList<io.branch.search.AppUsageStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final io.branch.search.AppUsageStats _item;
        final java.lang.String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final long _tmpScreenUptime;
        _tmpScreenUptime = _cursor.getLong(_cursorIndexOfScreenUptime);
        final long _tmpLastUsageTimestamp;
        _tmpLastUsageTimestamp = _cursor.getLong(_cursorIndexOfLastUsageTimestamp);
        // Rows are rebuilt from package name, screen uptime and last usage timestamp, the same
        // three columns that toContentValues writes.
        _item = new io.branch.search.AppUsageStats(_tmpPackageName,_tmpScreenUptime,_tmpLastUsageTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The statement is released in finally after the transaction ends.
   */
  public void deleteOlderThan(long timestamp) {
    final SupportSQLiteStatement _stmt = deleteOlderStatement.acquire();
    int _argIndex = 1;
    database.beginTransaction();
    try {
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOlderStatement.release(_stmt);
    }
  }

  /**
   * Binds the time range before the package: startTimestamp to placeholder 1, endTimestamp to 2
   * and packageName to 3, so the statement's SQL must list its placeholders in that order.
   */
  public void deleteForPackage(String packageName, long startTimestamp, long endTimestamp) {
    final SupportSQLiteStatement _stmt = deleteByPackageStatement.acquire();
    int _argIndex = 1;
    database.beginTransaction();
    try {
      _stmt.bindLong(_argIndex, startTimestamp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, endTimestamp);
      _argIndex = 3;
      // A null packageName is bound as SQL NULL instead of being passed to bindString.
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByPackageStatement.release(_stmt);
    }
  }

  /**
   * Runs the base class's insertAll over the whole sequence in one transaction, so the items are
   * committed together or, if any step throws, not at all.
   */
  @Override
  public void insertAll(Sequence<AppUsageStats> items) {
    database.beginTransaction();
    try {
      super.insertAll(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

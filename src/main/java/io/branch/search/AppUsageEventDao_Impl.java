/*
 * Reads and writes app usage events in the app_usage_event table through Room. Both readers run a
 * pooled RoomSQLiteQuery, look up the four columns by name, build one AppUsageEvent per row, and
 * in finally close the cursor and return the query to its pool. Writes go through the insertion
 * adapter or a shared delete statement. Each write runs in a database transaction that is marked
 * successful only after the write, so an exception rolls it back.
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

public class AppUsageEventDao_Impl extends AppUsageEventDao {
  /**
   * Room database that every query and transaction in this class runs against.
   */
  public final RoomDatabase database;

  /**
   * Writes AppUsageEvent entities; insert passes it the whole list inside one transaction.
   */
  public final EntityInsertionAdapter insertAdapter;

  /**
   * Pooled delete statement with a single placeholder, which deleteBefore binds.
   */
  public final SharedSQLiteStatement deleteStatement;

  public AppUsageEventDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new AppUsageEventInsertAdapter(this, database);
    this.deleteStatement = new AppUsageEventDeleteStatement(this, database);
    new AppUsageEventClearStatement(this, database);
  }

  /**
   * Returns every stored event in whatever order SQLite yields them, or an empty list when the
   * table is empty.
   */
  public List<AppUsageEvent> getAll() {
    final String SQL = "SELECT * FROM app_usage_event";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(SQL, 0);
    final Cursor cursor = database.query(query);
    try {
      final int idxPackageName = cursor.getColumnIndexOrThrow("package_name");
      final int idxTimestamp = cursor.getColumnIndexOrThrow("timestamp");
      final int idxType = cursor.getColumnIndexOrThrow("event_type");
      final int idxClassName = cursor.getColumnIndexOrThrow("class_name");
      // The list is presized to the cursor's row count so it does not grow while rows are copied.
      final List<AppUsageEvent> result = new ArrayList<AppUsageEvent>(cursor.getCount());
      AppUsageEvent tmp;
      // Column values go to the AppUsageEvent constructor in the order package name, timestamp,
      // event type, class name.
      while(cursor.moveToNext()) {
        tmp = new AppUsageEvent(
            cursor.getString(idxPackageName),
            cursor.getLong(idxTimestamp),
            cursor.getLong(idxType),
            cursor.getString(idxClassName)
        );
        result.add(tmp);
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * Returns up to num events, newest timestamp first; for example num = 3 on a table of ten events
   * yields the three latest, and num = 0 yields an empty list.
   */
  public List<AppUsageEvent> getLatest(int num) {
    final String SQL = "SELECT * FROM app_usage_event ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(SQL, 1);
    int I = 1;
    // num is widened to long and bound to the LIMIT placeholder, the query's only parameter, at
    // index 1.
    query.bindLong(I, (long)num);
    final Cursor cursor = database.query(query);
    try {
      final int idxPackageName = cursor.getColumnIndexOrThrow("package_name");
      final int idxTimestamp = cursor.getColumnIndexOrThrow("timestamp");
      final int idxType = cursor.getColumnIndexOrThrow("event_type");
      final int idxClassName = cursor.getColumnIndexOrThrow("class_name");
      final List<AppUsageEvent> result = new ArrayList<AppUsageEvent>(cursor.getCount());
      AppUsageEvent tmp;
      while(cursor.moveToNext()) {
        tmp = new AppUsageEvent(
            cursor.getString(idxPackageName),
            cursor.getLong(idxTimestamp),
            cursor.getLong(idxType),
            cursor.getString(idxClassName)
        );
        result.add(tmp);
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * All events in the list are inserted in one transaction, so if any insert throws,
   * setTransactionSuccessful is skipped and none of them are kept.
   */
  public void insert(List<AppUsageEvent> events) {
    database.beginTransaction();
    try {
      insertAdapter.insert(events);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The shared statement is handed back in finally, after the transaction ends, even when the
   * delete throws.
   */
  public void deleteBefore(long maxTimestamp) {
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    int argIndex = 1;
    database.beginTransaction();
    try {
      // maxTimestamp fills the statement's single placeholder; it is bound inside the transaction,
      // after the statement is acquired.
      stmt.bindLong(argIndex, maxTimestamp);
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(stmt);
    }
  }
}

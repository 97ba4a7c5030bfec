/*
 * Reads and writes installed-package records in the local_packages table through Room. The four
 * readers run a pooled RoomSQLiteQuery, look up nine columns by name and build LocalPackageRecord
 * objects the same way. user_id may come back null, is_installed is read as an int where any
 * nonzero value means true, and the other columns are copied as strings or longs. Each reader
 * closes its cursor and releases its query in finally. Every write, including the base-class
 * methods deleteByIds and insertForUser, runs in a transaction that is marked successful only
 * after the write, so an exception rolls all of it back.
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

public class LocalPackageDao_Impl extends LocalPackageDao {
  /**
   * Room database that every query and transaction in this class goes through.
   */
  public final RoomDatabase database;

  /**
   * Writes LocalPackageRecord entities, either one record or a whole list.
   */
  public final EntityInsertionAdapter insertAdapter;

  /**
   * Pooled statement that deletes every row for one user id; each call acquires it and releases it
   * after the transaction ends.
   */
  public final SharedSQLiteStatement deleteByUserStatement;

  public LocalPackageDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new LocalPackageInsertAdapter(this, database);
    new LocalPackageClearStatement(this, database);
    // The anonymous subclass supplies the SQL through createQuery, and deleteByUser fills its
    // single placeholder.
    this.deleteByUserStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_packages WHERE user_id=?";
        return _query;
      }
    };
  }

  /**
   * Returns the first row that matches both packageName and userId, or null when no row matches.
   */
  public LocalPackageRecord getByPackage(String packageName, long userId) {
    // IS, unlike =, treats two NULLs as equal, so a null packageName matches rows whose
    // package_name is NULL instead of matching nothing.
    final String _sql = "SELECT * FROM local_packages WHERE package_name IS ? AND user_id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null packageName is bound as SQL NULL, which the IS comparison then matches against NULL
    // columns.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    // userId is a primitive long here, so the user_id IS ? test can never match a NULL user_id
    // column.
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = database.query(_statement);
    try {
      // getColumnIndexOrThrow fails with IllegalArgumentException if the result lacks a column, so
      // a table missing any of these nine columns makes every reader throw.
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfOriginalName = _cursor.getColumnIndexOrThrow("original_name");
      final int _cursorIndexOfRelabeledName = _cursor.getColumnIndexOrThrow("relabeled_name");
      final int _cursorIndexOfIsInstalled = _cursor.getColumnIndexOrThrow("is_installed");
      final int _cursorIndexOfFirstInstalledDate = _cursor.getColumnIndexOrThrow("first_installed_date");
      final int _cursorIndexOfLatestInstalledDate = _cursor.getColumnIndexOrThrow("latest_installed_date");
      final int _cursorIndexOfLatestUninstalledDate = _cursor.getColumnIndexOrThrow("latest_uninstalled_date");
      final int _cursorIndexOfUninstallCount = _cursor.getColumnIndexOrThrow("uninstall_count");
      final io.branch.search.LocalPackageRecord _result;
      // Only the first row is read; if several rows share the same package and user, the others
      // are ignored.
      if(_cursor.moveToFirst()) {
        final java.lang.String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final java.lang.Long _tmpUserId;
        // user_id is checked for NULL before it is read, because getLong cannot tell NULL apart
        // from a stored number; NULL becomes a null Long.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final java.lang.String _tmpOriginalName;
        _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
        final java.lang.String _tmpRelabeledName;
        _tmpRelabeledName = _cursor.getString(_cursorIndexOfRelabeledName);
        final boolean _tmpIsInstalled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInstalled);
        // is_installed is stored as an integer: 0 maps to false and any other value, such as 1,
        // maps to true.
        _tmpIsInstalled = _tmp != 0;
        final long _tmpFirstInstalledDate;
        _tmpFirstInstalledDate = _cursor.getLong(_cursorIndexOfFirstInstalledDate);
        final long _tmpLatestInstalledDate;
        _tmpLatestInstalledDate = _cursor.getLong(_cursorIndexOfLatestInstalledDate);
        final long _tmpLatestUninstalledDate;
        _tmpLatestUninstalledDate = _cursor.getLong(_cursorIndexOfLatestUninstalledDate);
        final long _tmpUninstallCount;
        _tmpUninstallCount = _cursor.getLong(_cursorIndexOfUninstallCount);
        // Constructor arguments follow column order: package, user, original name, relabeled name,
        // installed flag, first and latest install dates, latest uninstall date, uninstall count.
        _result = new io.branch.search.LocalPackageRecord(_tmpPackageName,_tmpUserId,_tmpOriginalName,_tmpRelabeledName,_tmpIsInstalled,_tmpFirstInstalledDate,_tmpLatestInstalledDate,_tmpLatestUninstalledDate,_tmpUninstallCount);
      } else {
        // When no row matches, the result is null rather than an exception, so callers must check
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whatever its install state, or an empty list when the table is empty.
   */
  @Override
  public List<LocalPackageRecord> getAll() {
    final String _sql = "SELECT * FROM local_packages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfOriginalName = _cursor.getColumnIndexOrThrow("original_name");
      final int _cursorIndexOfRelabeledName = _cursor.getColumnIndexOrThrow("relabeled_name");
      final int _cursorIndexOfIsInstalled = _cursor.getColumnIndexOrThrow("is_installed");
      final int _cursorIndexOfFirstInstalledDate = _cursor.getColumnIndexOrThrow("first_installed_date");
      final int _cursorIndexOfLatestInstalledDate = _cursor.getColumnIndexOrThrow("latest_installed_date");
      final int _cursorIndexOfLatestUninstalledDate = _cursor.getColumnIndexOrThrow("latest_uninstalled_date");
      final int _cursorIndexOfUninstallCount = _cursor.getColumnIndexOrThrow("uninstall_count");
      // Presized to the row count so the list does not regrow while rows are copied.
      final List<io.branch.search.LocalPackageRecord> _result = new ArrayList<io.branch.search.LocalPackageRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final io.branch.search.LocalPackageRecord _item;
        final java.lang.String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final java.lang.Long _tmpUserId;
        // As in getByPackage, a NULL user_id becomes a null Long rather than 0.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final java.lang.String _tmpOriginalName;
        _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
        final java.lang.String _tmpRelabeledName;
        _tmpRelabeledName = _cursor.getString(_cursorIndexOfRelabeledName);
        final boolean _tmpIsInstalled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInstalled);
        // Nonzero means installed, so the flag reads the same way in every reader.
        _tmpIsInstalled = _tmp != 0;
        final long _tmpFirstInstalledDate;
        _tmpFirstInstalledDate = _cursor.getLong(_cursorIndexOfFirstInstalledDate);
        final long _tmpLatestInstalledDate;
        _tmpLatestInstalledDate = _cursor.getLong(_cursorIndexOfLatestInstalledDate);
        final long _tmpLatestUninstalledDate;
        _tmpLatestUninstalledDate = _cursor.getLong(_cursorIndexOfLatestUninstalledDate);
        final long _tmpUninstallCount;
        _tmpUninstallCount = _cursor.getLong(_cursorIndexOfUninstallCount);
        _item = new io.branch.search.LocalPackageRecord(_tmpPackageName,_tmpUserId,_tmpOriginalName,_tmpRelabeledName,_tmpIsInstalled,_tmpFirstInstalledDate,_tmpLatestInstalledDate,_tmpLatestUninstalledDate,_tmpUninstallCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes all of one user's rows in a transaction; the statement goes back to its pool in
   * finally even if the delete throws.
   */
  public void deleteByUser(long userId) {
    final SupportSQLiteStatement _stmt = deleteByUserStatement.acquire();
    int _argIndex = 1;
    database.beginTransaction();
    try {
      // userId fills the statement's only placeholder.
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByUserStatement.release(_stmt);
    }
  }

  /**
   * Inserts one record inside its own transaction.
   */
  public void insert(LocalPackageRecord lpi) {
    database.beginTransaction();
    try {
      insertAdapter.insert(lpi);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs the base implementation in one transaction, so all the deletes it issues for the id list
   * commit together or none do.
   */
  @Override
  public void deleteByIds(List<Long> ids) {
    database.beginTransaction();
    try {
      super.deleteByIds(ids);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Wraps the base implementation in one transaction, so whatever it writes for the user is
   * committed as a unit, and a throw anywhere leaves the table as it was.
   */
  @Override
  public void insertForUser(List<LocalPackageRecord> installed, long userId) {
    database.beginTransaction();
    try {
      super.insertForUser(installed, userId);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns only rows whose is_installed is true in SQLite terms: nonzero values pass, while 0 and
   * NULL are filtered out.
   */
  public List<LocalPackageRecord> getInstalled() {
    final String _sql = "SELECT * FROM local_packages WHERE is_installed";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfOriginalName = _cursor.getColumnIndexOrThrow("original_name");
      final int _cursorIndexOfRelabeledName = _cursor.getColumnIndexOrThrow("relabeled_name");
      final int _cursorIndexOfIsInstalled = _cursor.getColumnIndexOrThrow("is_installed");
      final int _cursorIndexOfFirstInstalledDate = _cursor.getColumnIndexOrThrow("first_installed_date");
      final int _cursorIndexOfLatestInstalledDate = _cursor.getColumnIndexOrThrow("latest_installed_date");
      final int _cursorIndexOfLatestUninstalledDate = _cursor.getColumnIndexOrThrow("latest_uninstalled_date");
      final int _cursorIndexOfUninstallCount = _cursor.getColumnIndexOrThrow("uninstall_count");
      final List<io.branch.search.LocalPackageRecord> _result = new ArrayList<io.branch.search.LocalPackageRecord>(_cursor.getCount());
      // Each row goes through the same nine-column mapping as getAll.
      while(_cursor.moveToNext()) {
        final io.branch.search.LocalPackageRecord _item;
        final java.lang.String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final java.lang.Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final java.lang.String _tmpOriginalName;
        _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
        final java.lang.String _tmpRelabeledName;
        _tmpRelabeledName = _cursor.getString(_cursorIndexOfRelabeledName);
        final boolean _tmpIsInstalled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInstalled);
        _tmpIsInstalled = _tmp != 0;
        final long _tmpFirstInstalledDate;
        _tmpFirstInstalledDate = _cursor.getLong(_cursorIndexOfFirstInstalledDate);
        final long _tmpLatestInstalledDate;
        _tmpLatestInstalledDate = _cursor.getLong(_cursorIndexOfLatestInstalledDate);
        final long _tmpLatestUninstalledDate;
        _tmpLatestUninstalledDate = _cursor.getLong(_cursorIndexOfLatestUninstalledDate);
        final long _tmpUninstallCount;
        _tmpUninstallCount = _cursor.getLong(_cursorIndexOfUninstallCount);
        _item = new io.branch.search.LocalPackageRecord(_tmpPackageName,_tmpUserId,_tmpOriginalName,_tmpRelabeledName,_tmpIsInstalled,_tmpFirstInstalledDate,_tmpLatestInstalledDate,_tmpLatestUninstalledDate,_tmpUninstallCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction, so a failure on any record discards the records
   * this call already inserted.
   */
  public void insertAll(List<LocalPackageRecord> packages) {
    database.beginTransaction();
    try {
      insertAdapter.insert(packages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Uses the same filter as getInstalled, ordered by original_name ascending; SQLite puts rows
   * with a NULL original_name first.
   */
  public List<LocalPackageRecord> getInstalledSorted() {
    final String _sql = "SELECT * FROM local_packages WHERE is_installed ORDER BY original_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfOriginalName = _cursor.getColumnIndexOrThrow("original_name");
      final int _cursorIndexOfRelabeledName = _cursor.getColumnIndexOrThrow("relabeled_name");
      final int _cursorIndexOfIsInstalled = _cursor.getColumnIndexOrThrow("is_installed");
      final int _cursorIndexOfFirstInstalledDate = _cursor.getColumnIndexOrThrow("first_installed_date");
      final int _cursorIndexOfLatestInstalledDate = _cursor.getColumnIndexOrThrow("latest_installed_date");
      final int _cursorIndexOfLatestUninstalledDate = _cursor.getColumnIndexOrThrow("latest_uninstalled_date");
      final int _cursorIndexOfUninstallCount = _cursor.getColumnIndexOrThrow("uninstall_count");
      final List<io.branch.search.LocalPackageRecord> _result = new ArrayList<io.branch.search.LocalPackageRecord>(_cursor.getCount());
      // Rows are appended in cursor order, so the list keeps the SQL sort.
      while(_cursor.moveToNext()) {
        final io.branch.search.LocalPackageRecord _item;
        final java.lang.String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final java.lang.Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final java.lang.String _tmpOriginalName;
        _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
        final java.lang.String _tmpRelabeledName;
        _tmpRelabeledName = _cursor.getString(_cursorIndexOfRelabeledName);
        final boolean _tmpIsInstalled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInstalled);
        _tmpIsInstalled = _tmp != 0;
        final long _tmpFirstInstalledDate;
        _tmpFirstInstalledDate = _cursor.getLong(_cursorIndexOfFirstInstalledDate);
        final long _tmpLatestInstalledDate;
        _tmpLatestInstalledDate = _cursor.getLong(_cursorIndexOfLatestInstalledDate);
        final long _tmpLatestUninstalledDate;
        _tmpLatestUninstalledDate = _cursor.getLong(_cursorIndexOfLatestUninstalledDate);
        final long _tmpUninstallCount;
        _tmpUninstallCount = _cursor.getLong(_cursorIndexOfUninstallCount);
        _item = new io.branch.search.LocalPackageRecord(_tmpPackageName,_tmpUserId,_tmpOriginalName,_tmpRelabeledName,_tmpIsInstalled,_tmpFirstInstalledDate,_tmpLatestInstalledDate,_tmpLatestUninstalledDate,_tmpUninstallCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup throws, because
      // getColumnIndexOrThrow runs inside the try.
      _cursor.close();
      _statement.release();
    }
  }
}

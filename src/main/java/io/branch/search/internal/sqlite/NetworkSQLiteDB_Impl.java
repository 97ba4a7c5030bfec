/*
 * Room database for network data usage at schema version 1, holding one table, data_usage. The
 * open helper creates the table, records the schema identity, forwards create and open events to
 * registered callbacks and checks the table's shape after a migration. The invalidation tracker
 * watches data_usage, and getNetworkDao lazily builds one shared DAO.
 */
package io.branch.search.internal.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.branch.search.BaseUsageDao;
import io.branch.search.DataUsageDao;

import java.util.HashMap;
import java.util.HashSet;

public class NetworkSQLiteDB_Impl extends NetworkSQLiteDB {
  /**
   * Volatile so that the unlocked read in getNetworkDao sees a DAO that is fully built.
   */
  public volatile BaseUsageDao _kioskDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is checked against the stored database version to decide whether the helper
    // creates the schema or migrates it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite key allows one row per date, channel and connection type, so each usage
        // value is counted per combination.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_usage` (`date` TEXT NOT NULL, `channel` TEXT NOT NULL, `connection_type` TEXT NOT NULL, `usage` INTEGER NOT NULL, PRIMARY KEY(`date`, `channel`, `connection_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must match the identity hash given to RoomOpenHelper below, because the
        // helper compares the two when it opens the database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd06293dca33f06a48d8f8079e016bed6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only data_usage and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `data_usage`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the database before the tracker and the callbacks run lets them use the open
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // These expected columns must mirror the CREATE TABLE above: date, channel and
        // connection_type are primary key positions 1 to 3, and 0 marks a non-key column.
        final HashMap<String, TableInfo.Column> _columnsDataUsage = new HashMap<String, TableInfo.Column>(4);
        _columnsDataUsage.put("date", new TableInfo.Column("date", "TEXT", true, 1));
        _columnsDataUsage.put("channel", new TableInfo.Column("channel", "TEXT", true, 2));
        _columnsDataUsage.put("connection_type", new TableInfo.Column("connection_type", "TEXT", true, 3));
        _columnsDataUsage.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataUsage = new TableInfo("data_usage", _columnsDataUsage, _foreignKeysDataUsage, _indicesDataUsage);
        // Reads the actual table's columns, keys and indices from the opened database.
        final TableInfo _existingDataUsage = TableInfo.read(_db, "data_usage");
        // Any difference, such as a column with another type or key position, fails the open and
        // reports both descriptions.
        if (! _infoDataUsage.equals(_existingDataUsage)) {
          throw new IllegalStateException("Migration didn't properly handle data_usage(io.branch.search.DataUsage).\n"
                  + " Expected:\n" + _infoDataUsage + "\n"
                  + " Found:\n" + _existingDataUsage);
        }
      }
    }, "d06293dca33f06a48d8f8079e016bed6", "64a5811d0582d0ce2cce915f424cf7c0");
    // The file name and the factory both come from the Room configuration, so the builder decides
    // where the database lives and which SQLite implementation opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only data_usage is tracked, so observers are notified only when that table changes.
    return new InvalidationTracker(this, "data_usage");
  }

  @Override
  public BaseUsageDao getNetworkDao() {
    // Double-checked locking: the fast path skips the lock, and the second check inside it ensures
    // that racing callers share a single DataUsageDao.
    if (_kioskDao != null) {
      return _kioskDao;
    } else {
      synchronized(this) {
        if(_kioskDao == null) {
          _kioskDao = new DataUsageDao(this);
        }
        return _kioskDao;
      }
    }
  }
}

/*
 * Keeps every table of the database in one array, TABLES, and drives each schema step from it with
 * a loop: creating, dropping, checking the columns, naming the tables for the invalidation
 * tracker, and emptying them. createOpenHelper wires these steps into a RoomOpenHelper with schema
 * version 1, and the factory from the configuration opens the file with that callback. The DAO
 * getters build each DAO on first use under a lock and cache it in a volatile field.
 */
package io.branch.search.internal.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.branch.search.AppUsageEventDao;
import io.branch.search.AppUsageEventDao_Impl;
import io.branch.search.AppUsageStatsDao;
import io.branch.search.AppUsageStatsDao_Impl;
import io.branch.search.LocalEntityDao;
import io.branch.search.LocalPackageDao;
import io.branch.search.LocalPackageDao_Impl;
import io.branch.search.SearchDao;
import io.branch.search.TrackingStatusDao;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The Room implementation of {@link SQLiteDBInner}, in the shape Room generates: its tables'
 * schema (version 1), the check of existing tables against it, and the DAOs, each made once.
 */
public final class SQLiteDBInner_Impl extends SQLiteDBInner {
  /**
   * Passed to RoomOpenHelper as both the identity hash and the legacy one. Room compares it with
   * the hash stored in an existing database to tell whether the file was made for this schema.
   */
  private static final String IDENTITY_HASH = "8c41e07b2f9d4a6e13b5c7d90a2e4f61";

  /** Each table: its name, how it is made, its columns. */
  private static final String[][] TABLES = {
    {"local_packages", "CREATE TABLE IF NOT EXISTS `local_packages` (`package_name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, "
            + "`original_name` TEXT, `normalized_name` TEXT, `case_sensitive_normalized_name` TEXT, `relabeled_name` TEXT, "
            + "`normalized_relabeled_name` TEXT, `case_sensitive_normalized_relabeled_name` TEXT, `is_installed` INTEGER NOT NULL, "
            + "`first_installed_date` INTEGER NOT NULL, `latest_installed_date` INTEGER NOT NULL, "
            + "`latest_uninstalled_date` INTEGER NOT NULL, `uninstall_count` INTEGER NOT NULL, PRIMARY KEY(`package_name`, `user_id`))",
        "package_name", "user_id", "original_name", "normalized_name", "case_sensitive_normalized_name", "relabeled_name",
        "normalized_relabeled_name", "case_sensitive_normalized_relabeled_name", "is_installed", "first_installed_date",
        "latest_installed_date", "latest_uninstalled_date", "uninstall_count"},
    {"local_entities", "CREATE TABLE IF NOT EXISTS `local_entities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `package_name` TEXT, "
            + "`user_id` INTEGER, `shortcut_id` TEXT, `hashed_shortcut_id` TEXT, `name` TEXT, `rank` INTEGER NOT NULL, "
            + "`is_dynamic` INTEGER NOT NULL, UNIQUE(`package_name`, `user_id`, `shortcut_id`))",
        "id", "package_name", "user_id", "shortcut_id", "hashed_shortcut_id", "name", "rank", "is_dynamic"},
    {"tracking_status_history", "CREATE TABLE IF NOT EXISTS `tracking_status_history` (`status` INTEGER NOT NULL, "
            + "`timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
        "status", "timestamp"},
    {"unified_virtual_requests", "CREATE TABLE IF NOT EXISTS `unified_virtual_requests` (`request_id` TEXT NOT NULL, "
            + "`timestamp` INTEGER NOT NULL, `request_type` TEXT, `query` TEXT, `normalized_query` TEXT, PRIMARY KEY(`request_id`))",
        "request_id", "timestamp", "request_type", "query", "normalized_query"},
    {"unified_entities", "CREATE TABLE IF NOT EXISTS `unified_entities` (`request_id` TEXT NOT NULL, `result_id` INTEGER NOT NULL, "
            + "`entity_id` TEXT NOT NULL, `package_id` TEXT, `shortcut_id` TEXT, `user_id` INTEGER, `timestamp` INTEGER NOT NULL, "
            + "PRIMARY KEY(`request_id`, `result_id`, `entity_id`))",
        "request_id", "result_id", "entity_id", "package_id", "shortcut_id", "user_id", "timestamp"},
    {"unified_impressions", "CREATE TABLE IF NOT EXISTS `unified_impressions` (`request_id` TEXT NOT NULL, `result_id` INTEGER NOT NULL, "
            + "`entity_id` TEXT NOT NULL, `area` REAL NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, "
            + "PRIMARY KEY(`request_id`, `result_id`, `entity_id`, `start_time`))",
        "request_id", "result_id", "entity_id", "area", "start_time", "duration"},
    {"app_clicks", "CREATE TABLE IF NOT EXISTS `app_clicks` (`session_id` TEXT, `timestamp` INTEGER NOT NULL, `request_id` TEXT, "
            + "`package_name` TEXT, PRIMARY KEY(`timestamp`, `package_name`))",
        "session_id", "timestamp", "request_id", "package_name"},
    {"search_clicks", "CREATE TABLE IF NOT EXISTS `search_clicks` (`session_id` TEXT, `timestamp` INTEGER NOT NULL, `request_id` TEXT, "
            + "`result_id` INTEGER NOT NULL, `package_name` TEXT, `entity_id` TEXT, PRIMARY KEY(`timestamp`, `entity_id`))",
        "session_id", "timestamp", "request_id", "result_id", "package_name", "entity_id"},
    {"app_usage_event", "CREATE TABLE IF NOT EXISTS `app_usage_event` (`package_name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, "
            + "`event_type` INTEGER NOT NULL, `class_name` TEXT, PRIMARY KEY(`package_name`, `timestamp`, `event_type`))",
        "package_name", "timestamp", "event_type", "class_name"},
    {"app_usage_stats", "CREATE TABLE IF NOT EXISTS `app_usage_stats` (`package_name` TEXT NOT NULL, `screen_uptime` INTEGER NOT NULL, "
            + "`last_usage_timestamp` INTEGER NOT NULL, PRIMARY KEY(`package_name`, `last_usage_timestamp`))",
        "package_name", "screen_uptime", "last_usage_timestamp"},
  };

  /**
   * Volatile, so a thread that reads a DAO without the lock sees it fully built by another thread.
   */
  private volatile LocalPackageDao _localPackageDao;
  private volatile LocalEntityDao _localEntityDao;
  private volatile SearchDao _searchDao;
  private volatile TrackingStatusDao _trackingStatusDao;
  private volatile AppUsageEventDao _appUsageEventDao;
  private volatile AppUsageStatsDao _appUsageStatsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room calls these methods as it creates, opens, checks or rebuilds the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          // IF NOT EXISTS makes a repeated run leave existing tables and their rows alone.
          _db.execSQL(_table[1]);
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The callbacks are optional; a null list means there is nothing to tell.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up on it before any
        // callback runs, so a callback that queries finds both in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      /** Each table is there with the columns it is made with. */
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          final TableInfo _existing = TableInfo.read(_db, _table[0]);
          // subList(2, …) drops the name and the statement, leaving the expected columns. Only
          // column names are compared, as sets, so a changed type, nullability or key still
          // passes. For tracking_status_history the set is {status, timestamp}, and a file with a
          // third column there fails. A missing table reads with no columns and fails as well.
          final HashSet<String> _expected = new HashSet<String>(Arrays.asList(_table).subList(2, _table.length));
          if (!_expected.equals(_existing.columns.keySet())) {
            // The first mismatching table ends the check; the message shows its name, the expected
            // set and what was read.
            return new RoomOpenHelper.ValidationResult(false, _table[0] + "\n Expected:\n" + _expected
                    + "\n Found:\n" + _existing);
          }
        }
        // Reached only when every table matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the configuration, and the callback is the RoomOpenHelper built
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches every table, named in TABLES order.
    final String[] _tableNames = new String[TABLES.length];
    for (int _i = 0; _i < TABLES.length; _i++) {
      _tableNames[_i] = TABLES[_i][0];
    }
    return new InvalidationTracker(this, _tableNames);
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since emptying and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All tables are emptied in one transaction, so either all of them are emptied or none is.
      super.beginTransaction();
      for (String[] _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even after a failed delete. The checkpoint moves the
      // write-ahead log into the main file; its cursor is closed right away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The first check skips the lock once the DAO exists. The second check, under the lock, makes
   * two threads that both found null still share one instance.
   */
  @Override
  public LocalPackageDao localPackageDao() {
    if (_localPackageDao != null) {
      return _localPackageDao;
    }
    synchronized (this) {
      if (_localPackageDao == null) {
        _localPackageDao = new LocalPackageDao_Impl(this);
      }
      return _localPackageDao;
    }
  }

  /**
   * Same once-only creation as localPackageDao.
   */
  @Override
  public LocalEntityDao localEntityDao() {
    if (_localEntityDao != null) {
      return _localEntityDao;
    }
    synchronized (this) {
      if (_localEntityDao == null) {
        _localEntityDao = new LocalEntityDao(this);
      }
      return _localEntityDao;
    }
  }

  /**
   * Same once-only creation; requestDao in the base class returns this instance too.
   */
  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    }
    synchronized (this) {
      if (_searchDao == null) {
        _searchDao = new SearchDao(this);
      }
      return _searchDao;
    }
  }

  /**
   * Same once-only creation as localPackageDao.
   */
  @Override
  public TrackingStatusDao trackingStatusDao() {
    if (_trackingStatusDao != null) {
      return _trackingStatusDao;
    }
    synchronized (this) {
      if (_trackingStatusDao == null) {
        _trackingStatusDao = new TrackingStatusDao(this);
      }
      return _trackingStatusDao;
    }
  }

  /**
   * This DAO's insert is what the usage sync job calls.
   */
  @Override
  public AppUsageEventDao appUsageEventDao() {
    if (_appUsageEventDao != null) {
      return _appUsageEventDao;
    }
    synchronized (this) {
      if (_appUsageEventDao == null) {
        _appUsageEventDao = new AppUsageEventDao_Impl(this);
      }
      return _appUsageEventDao;
    }
  }

  /**
   * Same once-only creation as localPackageDao.
   */
  @Override
  public AppUsageStatsDao appUsageStatsDao() {
    if (_appUsageStatsDao != null) {
      return _appUsageStatsDao;
    }
    synchronized (this) {
      if (_appUsageStatsDao == null) {
        _appUsageStatsDao = new AppUsageStatsDao_Impl(this);
      }
      return _appUsageStatsDao;
    }
  }
}

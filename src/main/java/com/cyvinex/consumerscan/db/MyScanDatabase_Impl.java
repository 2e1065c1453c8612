/*
 * Room's implementation of MyScanDatabase over four tables: receipt, shopruns, purchase_history
 * and reminder. Each DAO is built on its first request, and every later call returns that same
 * object, including calls through the alias getters. createOpenHelper supplies schema version 1:
 * the SQL that creates and drops the tables, hooks that pass each open, create and drop step on to
 * builder callbacks, and a check that compares each table on disk with the columns it expects.
 * createInvalidationTracker names the same four tables so observers hear of their changes, and
 * clearAllTables empties them all in one transaction.
 */
package com.cyvinex.consumerscan.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyvinex.consumerscan.db.dao.DbLocalShoprunsDao;
import com.cyvinex.consumerscan.db.dao.DbLocalShoprunsDao_Impl;
import com.cyvinex.consumerscan.db.dao.DbPurchaseHistoryDao;
import com.cyvinex.consumerscan.db.dao.DbPurchaseHistoryDao_Impl;
import com.cyvinex.consumerscan.db.dao.DbReceiptDao;
import com.cyvinex.consumerscan.db.dao.DbReceiptDao_MyScanDatabase_Impl;

import app.dao.ReceiptDao;
import app.dao.ReceiptDaoImpl;
import app.dao.ReminderDao;
import app.dao.ReminderDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds no database itself; Room's databaseBuilder in MyScanDatabase.getInstanceOfMyScan creates
 * this class, calls createOpenHelper with the builder's configuration, and callers then reach
 * everything through the abstract getters.
 */
public final class MyScanDatabase_Impl extends MyScanDatabase {
  /**
   * One DAO per table, each named after its table and created on first use. Each is volatile so
   * the unlocked read in its getter never sees a half-built instance.
   */
  private volatile DbReceiptDao receiptDao;

  private volatile DbLocalShoprunsDao shoprunsDao;

  private volatile DbPurchaseHistoryDao purchaseHistoryDao;

  private volatile ReminderDao reminderDao;

  /**
   * Backs receiptDao() and getReceiptDao(); it is a separate object from receiptDao above even
   * though both read and write the receipt table.
   */
  private volatile ReceiptDao receiptStoreDao;

  @Override
  public DbReceiptDao dbReceiptDao() {
    // Double-checked lazy creation: the fast path reads without a lock, and the second null check
    // under the lock stops two threads from each building their own instance. The same pattern is
    // used in every table's DAO getter below; the other names at the end return these getters.
    if (receiptDao != null) {
      return receiptDao;
    } else {
      synchronized(this) {
        if(receiptDao == null) {
          // The DAO keeps this database for its queries, so it must be built only after the
          // database object exists, which the lazy creation guarantees.
          receiptDao = new DbReceiptDao_MyScanDatabase_Impl(this);
        }
        return receiptDao;
      }
    }
  }

  @Override
  public DbLocalShoprunsDao dbLocalShoprunsDao() {
    if (shoprunsDao != null) {
      return shoprunsDao;
    } else {
      synchronized(this) {
        if(shoprunsDao == null) {
          // Serves dbLocalShoprunsDao, getShoprunDao and itemDao, so all three share this one
          // instance.
          shoprunsDao = new DbLocalShoprunsDao_Impl(this);
        }
        return shoprunsDao;
      }
    }
  }

  @Override
  public DbPurchaseHistoryDao dbPurchaseHistoryDao() {
    if (purchaseHistoryDao != null) {
      return purchaseHistoryDao;
    } else {
      synchronized(this) {
        if(purchaseHistoryDao == null) {
          // Serves dbPurchaseHistoryDao and lastPurchaseDao.
          purchaseHistoryDao = new DbPurchaseHistoryDao_Impl(this);
        }
        return purchaseHistoryDao;
      }
    }
  }

  @Override
  public ReminderDao dbReminderDao() {
    if (reminderDao != null) {
      return reminderDao;
    } else {
      synchronized(this) {
        if(reminderDao == null) {
          // The only reminder DAO; it has no alias getter.
          reminderDao = new ReminderDaoImpl(this);
        }
        return reminderDao;
      }
    }
  }

  @Override
  public ReceiptDao receiptDao() {
    if (receiptStoreDao != null) {
      return receiptStoreDao;
    } else {
      synchronized(this) {
        if(receiptStoreDao == null) {
          // Serves receiptDao and getReceiptDao.
          receiptStoreDao = new ReceiptDaoImpl(this);
        }
        return receiptStoreDao;
      }
    }
  }

  @Override
  public ReceiptDao getReceiptDao() {
    // Returns whatever receiptDao() built, so the alias never creates a second DAO.
    return receiptDao();
  }

  @Override
  public DbLocalShoprunsDao getShoprunDao() {
    // Delegates to the lazy getter, so the object is the same as dbLocalShoprunsDao() returns.
    return dbLocalShoprunsDao();
  }

  @Override
  public DbLocalShoprunsDao itemDao() {
    // Another name for dbLocalShoprunsDao(); the same instance again.
    return dbLocalShoprunsDao();
  }

  @Override
  public DbPurchaseHistoryDao lastPurchaseDao() {
    // Another name for dbPurchaseHistoryDao(); the same instance.
    return dbPurchaseHistoryDao();
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, which
    // MyScanDatabase does not.
    super.assertNotMainThread();
    // The writable database is taken before the transaction starts, so the checkpoint and VACUUM
    // in the finally block use the same connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together or not at all. The schema declares no foreign keys, so
      // the order of the deletes has no effect on constraints.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `receipt`");
      _db.execSQL("DELETE FROM `shopruns`");
      _db.execSQL("DELETE FROM `purchase_history`");
      _db.execSQL("DELETE FROM `reminder`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file, so the VACUUM that
      // follows can shrink that file. It runs even when a delete has failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller had one open around
      // this call and endTransaction left it active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Initial capacity zero: these maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table the schema creates must be listed here, or observers of that table are never
    // told of changes (the reminder list is a LiveData on reminder). The maps are empty because
    // there are no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "receipt","shopruns","purchase_history","reminder");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. Raising it requires a Migration for each step from an older version, or a
    // destructive fallback, which runs dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only on a new file, or after dropAllTables during a destructive migration; opening an
      // existing version-1 file goes to validation instead.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds some of the tables without
        // failing. The receipt table has the same shape as in ConsumerScanDatabase, so receipts
        // move between the two unchanged.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `receipt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdAt` TEXT, `transmittedAt` TEXT, `data` TEXT, `imageUuid` TEXT, `shopRunId` TEXT, `fullSizeImagePath` TEXT, `fullSizeImageOrientation` INTEGER NOT NULL, `fullSizeImageTransmitted` INTEGER NOT NULL)");
        // sync_status is NOT NULL, so every shop run row carries a status number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shopruns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `xml` TEXT, `fileName` TEXT, `sync_status` INTEGER NOT NULL, `category` TEXT)");
        // Dates are display text here, unlike the epoch milliseconds of last_purchases.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `name` TEXT, `iconPackName` TEXT, `iconName` TEXT, `shopTripTime` TEXT, `startDate` TEXT, `endDate` TEXT)");
        // day, hour, minute and scheduled are all NOT NULL integers; workerId and description may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `scheduled` INTEGER NOT NULL, `workerId` TEXT, `description` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same string passed below as the identity hash. On each open Room
        // compares the two, and if they differ it refuses the file with an IllegalStateException.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '109329b46fee060d82b6fcb1fc755994')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drops run on a file that lacks some tables. room_master_table is not
        // dropped here, and createAllTables rewrites its row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `receipt`");
        _db.execSQL("DROP TABLE IF EXISTS `shopruns`");
        _db.execSQL("DROP TABLE IF EXISTS `purchase_history`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder`");
        // mCallbacks holds the callbacks added through the builder; each hears about the
        // destructive migration only after all four drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs once, when the file is first created, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker starts, since the tracker works through this
        // connection.
        mDatabase = _db;
        // Sets up the change tracking for the tables named in createInvalidationTracker; without
        // it observers would get no updates.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step. This schema creates no FTS tables, so it has no FTS
        // triggers of its own to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, notNull and primary-key position, where 0 means the
        // column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsReceipt = new HashMap<String, TableInfo.Column>(9);
        // The id column is the only primary key column, at position 1, and is NOT NULL like the
        // other INTEGER columns; TEXT columns may hold null.
        _columnsReceipt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("transmittedAt", new TableInfo.Column("transmittedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("imageUuid", new TableInfo.Column("imageUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("shopRunId", new TableInfo.Column("shopRunId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("fullSizeImagePath", new TableInfo.Column("fullSizeImagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("fullSizeImageOrientation", new TableInfo.Column("fullSizeImageOrientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("fullSizeImageTransmitted", new TableInfo.Column("fullSizeImageTransmitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceipt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceipt = new HashSet<TableInfo.Index>(0);
        // No foreign keys and no indices are expected, so a table on disk that has either fails
        // the check.
        final TableInfo _infoReceipt = new TableInfo("receipt", _columnsReceipt, _foreignKeysReceipt, _indicesReceipt);
        final TableInfo _existingReceipt = TableInfo.read(_db, "receipt");
        // TableInfo.read gets columns, keys and indices from the file itself; any difference in
        // name, type, nullability or key position returns a failed result, and Room raises an
        // error carrying this message.
        if (! _infoReceipt.equals(_existingReceipt)) {
          return new RoomOpenHelper.ValidationResult(false, "receipt(com.cyvinex.consumerscan.db.model.DbReceipt).\n"
                  + " Expected:\n" + _infoReceipt + "\n"
                  + " Found:\n" + _existingReceipt);
        }
        // The tables are checked in the order they are created, and the first mismatch returns at
        // once, so later tables go unchecked.
        final HashMap<String, TableInfo.Column> _columnsShopruns = new HashMap<String, TableInfo.Column>(5);
        _columnsShopruns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopruns.put("xml", new TableInfo.Column("xml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopruns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopruns.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopruns.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopruns = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopruns = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopruns = new TableInfo("shopruns", _columnsShopruns, _foreignKeysShopruns, _indicesShopruns);
        final TableInfo _existingShopruns = TableInfo.read(_db, "shopruns");
        if (! _infoShopruns.equals(_existingShopruns)) {
          return new RoomOpenHelper.ValidationResult(false, "shopruns(com.cyvinex.consumerscan.db.model.DbLocalShopruns).\n"
                  + " Expected:\n" + _infoShopruns + "\n"
                  + " Found:\n" + _existingShopruns);
        }
        // Eight columns; every column except id may be null.
        final HashMap<String, TableInfo.Column> _columnsPurchaseHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsPurchaseHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseHistory.put("iconPackName", new TableInfo.Column("iconPackName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseHistory.put("iconName", new TableInfo.Column("iconName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseHistory.put("shopTripTime", new TableInfo.Column("shopTripTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseHistory.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseHistory.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchaseHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchaseHistory = new TableInfo("purchase_history", _columnsPurchaseHistory, _foreignKeysPurchaseHistory, _indicesPurchaseHistory);
        final TableInfo _existingPurchaseHistory = TableInfo.read(_db, "purchase_history");
        if (! _infoPurchaseHistory.equals(_existingPurchaseHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "purchase_history(com.cyvinex.consumerscan.db.model.DbPurchaseHistory).\n"
                  + " Expected:\n" + _infoPurchaseHistory + "\n"
                  + " Found:\n" + _existingPurchaseHistory);
        }
        // Seven columns, matching the CREATE statement for reminder.
        final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(7);
        _columnsReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("scheduled", new TableInfo.Column("scheduled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("workerId", new TableInfo.Column("workerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminder = new TableInfo("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
        final TableInfo _existingReminder = TableInfo.read(_db, "reminder");
        if (! _infoReminder.equals(_existingReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder(com.cyvinex.consumerscan.db.model.DbReminder).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "109329b46fee060d82b6fcb1fc755994", "d1507b564da6fe2cb87bc17a457b34df");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // configuration.name is the file name given to the builder, CSUtils.getMyScanDbName(), and
    // configuration.sqliteOpenHelperFactory is the builder's factory, or Room's default if none
    // was set.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist, so leaving version 1 depends only on migrations passed to the
    // builder. MyScanDatabase passes none and falls back to destructive migration.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, in line with the empty list of automatic migrations above.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // One entry per DAO. All lists are empty: every column is stored as text or a number, so no
    // DAO needs a type converter.
    _typeConvertersMap.put(DbReceiptDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DbLocalShoprunsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DbPurchaseHistoryDao.class, Collections.<Class<?>>emptyList());
    // The reminder and receipt-store entries take their lists from their DAO implementations'
    // getRequiredConverters rather than from an empty list.
    _typeConvertersMap.put(ReminderDao.class, ReminderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptDao.class, ReceiptDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}

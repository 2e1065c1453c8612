/*
 * Implements the Room database for seven SQLite tables. It lazily builds and caches the DAO
 * objects, and several accessors share one cached instance. It also builds the open helper whose
 * delegate creates, drops and validates the schema at version 6. The seven tables are registered
 * with an invalidation tracker so observers hear about writes. During initialization Room calls
 * createOpenHelper and createInvalidationTracker. When the file is opened, onOpen stores the
 * connection in mDatabase and starts the tracker before any registered callback runs.
 * clearAllTables empties all seven tables in one transaction, then checkpoints and compacts the
 * file.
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

import com.cyvinex.consumerscan.db.dao.DbDialogFileDao;
import com.cyvinex.consumerscan.db.dao.DbDialogFileDao_Impl;
import com.cyvinex.consumerscan.db.dao.DbImageDao;
import com.cyvinex.consumerscan.db.dao.DbImageDao_Impl;
import com.cyvinex.consumerscan.db.dao.DbLastPurchasesDao;
import com.cyvinex.consumerscan.db.dao.DbLastPurchasesDao_Impl;
import com.cyvinex.consumerscan.db.dao.DbQuestionsDao;
import com.cyvinex.consumerscan.db.dao.DbQuestionsDao_Impl;
import com.cyvinex.consumerscan.db.dao.DbReceiptDao;
import com.cyvinex.consumerscan.db.dao.DbReceiptDao_ConsumerScanDatabase_Impl;

import app.dao.ReceiptDao;
import app.dao.ReceiptDaoImpl;
import com.cyvinex.consumerscan.db.dao.DbResourceDao;
import com.cyvinex.consumerscan.db.dao.DbResourceDao_Impl;
import com.cyvinex.consumerscan.db.dao.DbShopTripDataDao;
import com.cyvinex.consumerscan.db.dao.DbShopTripDataDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of ConsumerScanDatabase. It holds one cached instance per DAO type and answers
 * every abstract accessor with one of them.
 */
public final class ConsumerScanDatabase_Impl extends ConsumerScanDatabase {
  /**
   * One DAO per table, each named after its table and created on first use. Each is volatile so
   * the unlocked read in its getter never sees a half-built instance.
   */
  private volatile DbResourceDao resourceDao;

  /**
   * Built by dbImageDao and also returned by getCategoryDao and imageJobDao, so all three
   * accessors hand out the same object.
   */
  private volatile DbImageDao imageDao;

  /**
   * Built by dbDialogFileDao and also returned by getAnswerDao and imageFileDao.
   */
  private volatile DbDialogFileDao dialogFileDao;

  /**
   * Built by questionDao and also returned by getSessionDao.
   */
  private volatile DbQuestionsDao questionSequenceDao;

  /**
   * Built only through dbShopTripDataDao.
   */
  private volatile DbShopTripDataDao submittedShopRunDao;

  /**
   * Holds a DbReceiptDao_ConsumerScanDatabase_Impl built by dbReceiptDao. This is a separate
   * object from responseDao, although both work with receipt data.
   */
  private volatile DbReceiptDao receiptDao;

  /**
   * Built by dbLastPurchasesDao and also returned by getDeviceDao.
   */
  private volatile DbLastPurchasesDao lastPurchasesDao;

  /**
   * Holds a ReceiptDaoImpl built by getResponseDao and also returned by getReceiptDao. Its
   * required converters are declared separately in getRequiredTypeConverters.
   */
  private volatile ReceiptDao responseDao;

  @Override
  public DbDialogFileDao dbDialogFileDao() {
    // Double-checked lazy creation: the fast path reads without a lock, and the second null check
    // under the lock stops two threads from each building their own instance. The same pattern is
    // used in every table's DAO getter below; the other names at the end return these getters.
    if (dialogFileDao != null) {
      return dialogFileDao;
    } else {
      synchronized(this) {
        if(dialogFileDao == null) {
          // Passes this database to the DAO, so its queries go through the same open helper and
          // invalidation tracker as every other DAO built here.
          dialogFileDao = new DbDialogFileDao_Impl(this);
        }
        // Returns the field as read under the lock, so a thread that lost the race gets the
        // instance the winning thread stored.
        return dialogFileDao;
      }
    }
  }

  /**
   * Same double-checked pattern; creation locks on this, as every getter here does.
   */
  @Override
  public DbImageDao dbImageDao() {
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new DbImageDao_Impl(this);
        }
        return imageDao;
      }
    }
  }

  /**
   * Same double-checked pattern, for the DAO that getDeviceDao also returns.
   */
  @Override
  public DbLastPurchasesDao dbLastPurchasesDao() {
    if (lastPurchasesDao != null) {
      return lastPurchasesDao;
    } else {
      synchronized(this) {
        if(lastPurchasesDao == null) {
          lastPurchasesDao = new DbLastPurchasesDao_Impl(this);
        }
        return lastPurchasesDao;
      }
    }
  }

  /**
   * Same double-checked pattern, stored in questionSequenceDao and shared with getSessionDao.
   */
  @Override
  public DbQuestionsDao questionDao() {
    if (questionSequenceDao != null) {
      return questionSequenceDao;
    } else {
      synchronized(this) {
        if(questionSequenceDao == null) {
          questionSequenceDao = new DbQuestionsDao_Impl(this);
        }
        return questionSequenceDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The implementation class here is
   * DbReceiptDao_ConsumerScanDatabase_Impl, not a plain _Impl class.
   */
  @Override
  public DbReceiptDao dbReceiptDao() {
    if (receiptDao != null) {
      return receiptDao;
    } else {
      synchronized(this) {
        if(receiptDao == null) {
          receiptDao = new DbReceiptDao_ConsumerScanDatabase_Impl(this);
        }
        return receiptDao;
      }
    }
  }

  /**
   * Same double-checked pattern, for the DAO of the name-keyed resource_table.
   */
  @Override
  public DbResourceDao resourceDao() {
    if (resourceDao != null) {
      return resourceDao;
    } else {
      synchronized(this) {
        if(resourceDao == null) {
          resourceDao = new DbResourceDao_Impl(this);
        }
        return resourceDao;
      }
    }
  }

  /**
   * Same double-checked pattern, stored in submittedShopRunDao.
   */
  @Override
  public DbShopTripDataDao dbShopTripDataDao() {
    if (submittedShopRunDao != null) {
      return submittedShopRunDao;
    } else {
      synchronized(this) {
        if(submittedShopRunDao == null) {
          submittedShopRunDao = new DbShopTripDataDao_Impl(this);
        }
        return submittedShopRunDao;
      }
    }
  }

  /**
   * Alias: returns the cached dialog-file DAO, so changing one caller's DAO type means changing
   * this return type too.
   */
  @Override
  public DbDialogFileDao getAnswerDao() {
    return dbDialogFileDao();
  }

  /**
   * Second alias for the same dialog-file DAO instance.
   */
  @Override
  public DbDialogFileDao imageFileDao() {
    return dbDialogFileDao();
  }

  /**
   * Alias for the shared image DAO instance.
   */
  @Override
  public DbImageDao getCategoryDao() {
    return dbImageDao();
  }

  /**
   * Second alias for the same image DAO instance.
   */
  @Override
  public DbImageDao imageJobDao() {
    return dbImageDao();
  }

  /**
   * Alias for the shared last-purchases DAO instance.
   */
  @Override
  public DbLastPurchasesDao getDeviceDao() {
    return dbLastPurchasesDao();
  }

  /**
   * Alias for the shared question DAO instance.
   */
  @Override
  public DbQuestionsDao getSessionDao() {
    return questionDao();
  }

  /**
   * Builds its own ReceiptDaoImpl with the same double-checked pattern and the same lock on this.
   * Creating it therefore briefly blocks creation of any other DAO, but not the lock-free reads.
   */
  @Override
  public ReceiptDao getResponseDao() {
    if (responseDao != null) {
      return responseDao;
    } else {
      synchronized(this) {
        if(responseDao == null) {
          responseDao = new ReceiptDaoImpl(this);
        }
        return responseDao;
      }
    }
  }

  /**
   * Alias: returns the same ReceiptDaoImpl instance as getResponseDao, not the DbReceiptDao from
   * dbReceiptDao.
   */
  @Override
  public ReceiptDao getReceiptDao() {
    return getResponseDao();
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM below block.
    super.assertNotMainThread();
    // Opening the writable database here may run createAllTables or a migration first, if the file
    // is new or at an older version.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction begins inside the try. If any DELETE throws, endTransaction in finally
      // runs without setTransactionSuccessful and rolls back, so the tables are emptied together
      // or not at all.
      super.beginTransaction();
      // No foreign keys are declared between these tables, so the order of the seven deletes does
      // not matter for constraints.
      _db.execSQL("DELETE FROM `resource_table`");
      _db.execSQL("DELETE FROM `image_table`");
      _db.execSQL("DELETE FROM `dialogFiles`");
      _db.execSQL("DELETE FROM `question_sequence`");
      _db.execSQL("DELETE FROM `submitted_shopruns`");
      _db.execSQL("DELETE FROM `receipt`");
      _db.execSQL("DELETE FROM `last_purchases`");
      // Marks the work for commit. Without this call, endTransaction would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. The steps that follow sit in finally, so they also run after a
      // failed delete.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies the logged changes into the main file so VACUUM
      // can reclaim the freed pages. The returned cursor is closed at once because only the side
      // effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // it is still active after the nested endTransaction, so the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Room calls this once during initialization to learn which tables to watch for changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS tables are created, so there are no shadow tables to map back to
    // content tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same seven tables that createAllTables makes. A table left out here would not
    // notify observers when it is written to.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "resource_table","image_table","dialogFiles","question_sequence","submitted_shopruns","receipt","last_purchases");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 6 is the schema version. A file at a different stored version goes
    // through Room's migration path instead of createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the database file is created. resource_table is keyed by its NOT NULL
        // name column rather than an integer id, so inserting a duplicate name conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `resource_table` (`checksum` TEXT, `name` TEXT NOT NULL, `version` INTEGER, `group` TEXT, `is_downloaded` INTEGER NOT NULL, `is_uptodate` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconPath` TEXT, `checkSum` TEXT, `iconPack` TEXT, `scheduledForDelete` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dialogFiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `File` TEXT, `FileType` TEXT, `ReduxObject` TEXT, `Version` TEXT, `LastUpdated` TEXT, `PreviousUpdated` TEXT, `ReduxObjectQuestions` TEXT, `last_downloaded_checksum` TEXT, `FileName` TEXT, `last_enriched_checksum` TEXT, `scheduled_for_deletion` INTEGER NOT NULL)");
        // A unique index stops two dialogFiles rows from sharing the same non-null checksum.
        // SQLite still allows many rows whose checksum is NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dialogFiles_last_downloaded_checksum` ON `dialogFiles` (`last_downloaded_checksum`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `question_sequence` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Qname` TEXT, `Qtype` INTEGER, `CalledByQType` INTEGER, `CalledByPrioLevel` INTEGER, `QuestionListCurrentDoneCount` INTEGER, `QuestionListCurrentMaxCount` INTEGER, `QuestionListProgressbarActiveName` TEXT, `QuestionListProgressbarDoneCount` INTEGER, `QuestionListProgressbarMaxCount` INTEGER, `ReduxObjectAtEnd` TEXT, `WebServiceResponse` TEXT, `WebServiceFailed` INTEGER, `ActiveQuestionLists` TEXT, `SubmitAnswerInput` TEXT, `Output1SubQuest` TEXT, `Output2QuestList` TEXT, `Output3NextQuest` TEXT, `OutputHighestPrioLevel` INTEGER, `OutputLowestPrioLevel` INTEGER, `CalledBy` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `submitted_shopruns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `xml` TEXT, `sync_status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `receipt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdAt` TEXT, `transmittedAt` TEXT, `data` TEXT, `imageUuid` TEXT, `shopRunId` TEXT, `fullSizeImagePath` TEXT, `fullSizeImageOrientation` INTEGER NOT NULL, `fullSizeImageTransmitted` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_purchases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `name` TEXT, `iconPackName` TEXT, `iconName` TEXT, `shopTripTime` INTEGER, `startDate` INTEGER, `endDate` INTEGER)");
        // Room's bookkeeping table. Its single row, always written with id 42, holds the schema
        // identity hash that RoomOpenHelper compares with the first hash passed below each time
        // the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42, so the table never holds more than that
        // one hash row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '514441a813c4b9eac3fe0a2a6ae6de7d')");
      }

      // Room uses this for destructive migration: it drops every table, then recreates them
      // through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps the drop from failing when an older file lacks one of these tables.
        _db.execSQL("DROP TABLE IF EXISTS `resource_table`");
        _db.execSQL("DROP TABLE IF EXISTS `image_table`");
        _db.execSQL("DROP TABLE IF EXISTS `dialogFiles`");
        _db.execSQL("DROP TABLE IF EXISTS `question_sequence`");
        _db.execSQL("DROP TABLE IF EXISTS `submitted_shopruns`");
        _db.execSQL("DROP TABLE IF EXISTS `receipt`");
        _db.execSQL("DROP TABLE IF EXISTS `last_purchases`");
        // mCallbacks is null when the builder added no callbacks. Each callback is told the data
        // was destroyed.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only passes the event on to builder
      // callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time the file is opened, after creation or any migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the invalidation tracker and the callbacks below can use the open
        // database.
        mDatabase = _db;
        // Sets up the tracker's change-tracking state on this connection. Observers only see
        // changes from this point on.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before any migration. No FTS tables are created here, so there are no sync triggers
      // of this schema's own to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Empty because no FTS triggers need recreating after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in turn, builds the expected layout and compares it with the layout read
      // from the file. The first mismatch returns a failed result, and Room reports it as an error
      // when the database is opened.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsResourceTable = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, SQL type, NOT NULL flag, position in the primary key (0 means
        // not part of it), default value and origin. checksum is nullable and not in the key.
        _columnsResourceTable.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // name is NOT NULL and is the only primary-key column, at position 1. This matches PRIMARY
        // KEY(`name`) in createAllTables.
        _columnsResourceTable.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceTable.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceTable.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceTable.put("is_downloaded", new TableInfo.Column("is_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceTable.put("is_uptodate", new TableInfo.Column("is_uptodate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected resource_table has no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResourceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceTable = new TableInfo("resource_table", _columnsResourceTable, _foreignKeysResourceTable, _indicesResourceTable);
        // Reads the table layout as it actually exists in the open file.
        final TableInfo _existingResourceTable = TableInfo.read(_db, "resource_table");
        // Two layouts are equal only if table name, columns and foreign keys match. A column whose
        // type or NOT NULL flag differs from the one expected here fails the check.
        if (! _infoResourceTable.equals(_existingResourceTable)) {
          // Returns at once, so the tables after this one are not checked. The message shows the
          // expected and found layouts side by side.
          return new RoomOpenHelper.ValidationResult(false, "resource_table(com.cyvinex.consumerscan.db.model.DbResource).\n"
                  + " Expected:\n" + _infoResourceTable + "\n"
                  + " Found:\n" + _existingResourceTable);
        }
        // image_table: id is the autoincrement key and NOT NULL, and scheduledForDelete is the
        // only other NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsImageTable = new HashMap<String, TableInfo.Column>(5);
        _columnsImageTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTable.put("iconPath", new TableInfo.Column("iconPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTable.put("checkSum", new TableInfo.Column("checkSum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTable.put("iconPack", new TableInfo.Column("iconPack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTable.put("scheduledForDelete", new TableInfo.Column("scheduledForDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageTable = new TableInfo("image_table", _columnsImageTable, _foreignKeysImageTable, _indicesImageTable);
        final TableInfo _existingImageTable = TableInfo.read(_db, "image_table");
        if (! _infoImageTable.equals(_existingImageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "image_table(com.cyvinex.consumerscan.db.model.DbImage).\n"
                  + " Expected:\n" + _infoImageTable + "\n"
                  + " Found:\n" + _existingImageTable);
        }
        // dialogFiles has twelve columns. Only id and scheduled_for_deletion are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDialogFiles = new HashMap<String, TableInfo.Column>(12);
        _columnsDialogFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("File", new TableInfo.Column("File", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("FileType", new TableInfo.Column("FileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("ReduxObject", new TableInfo.Column("ReduxObject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("Version", new TableInfo.Column("Version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("PreviousUpdated", new TableInfo.Column("PreviousUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("ReduxObjectQuestions", new TableInfo.Column("ReduxObjectQuestions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("last_downloaded_checksum", new TableInfo.Column("last_downloaded_checksum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("FileName", new TableInfo.Column("FileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("last_enriched_checksum", new TableInfo.Column("last_enriched_checksum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDialogFiles.put("scheduled_for_deletion", new TableInfo.Column("scheduled_for_deletion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDialogFiles = new HashSet<TableInfo.ForeignKey>(0);
        // This is the only table that expects an index.
        final HashSet<TableInfo.Index> _indicesDialogFiles = new HashSet<TableInfo.Index>(1);
        // Expects the unique ascending index named in createAllTables. The name, uniqueness flag
        // and column must match what the file holds.
        _indicesDialogFiles.add(new TableInfo.Index("index_dialogFiles_last_downloaded_checksum", true, Arrays.asList("last_downloaded_checksum"), Arrays.asList("ASC")));
        final TableInfo _infoDialogFiles = new TableInfo("dialogFiles", _columnsDialogFiles, _foreignKeysDialogFiles, _indicesDialogFiles);
        final TableInfo _existingDialogFiles = TableInfo.read(_db, "dialogFiles");
        if (! _infoDialogFiles.equals(_existingDialogFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "dialogFiles(com.cyvinex.consumerscan.db.model.DbDialogFile).\n"
                  + " Expected:\n" + _infoDialogFiles + "\n"
                  + " Found:\n" + _existingDialogFiles);
        }
        // question_sequence has twenty-one columns, all nullable except the id key.
        final HashMap<String, TableInfo.Column> _columnsQuestionSequence = new HashMap<String, TableInfo.Column>(21);
        _columnsQuestionSequence.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("Qname", new TableInfo.Column("Qname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("Qtype", new TableInfo.Column("Qtype", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("CalledByQType", new TableInfo.Column("CalledByQType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("CalledByPrioLevel", new TableInfo.Column("CalledByPrioLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("QuestionListCurrentDoneCount", new TableInfo.Column("QuestionListCurrentDoneCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("QuestionListCurrentMaxCount", new TableInfo.Column("QuestionListCurrentMaxCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("QuestionListProgressbarActiveName", new TableInfo.Column("QuestionListProgressbarActiveName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("QuestionListProgressbarDoneCount", new TableInfo.Column("QuestionListProgressbarDoneCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("QuestionListProgressbarMaxCount", new TableInfo.Column("QuestionListProgressbarMaxCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("ReduxObjectAtEnd", new TableInfo.Column("ReduxObjectAtEnd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("WebServiceResponse", new TableInfo.Column("WebServiceResponse", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("WebServiceFailed", new TableInfo.Column("WebServiceFailed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("ActiveQuestionLists", new TableInfo.Column("ActiveQuestionLists", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("SubmitAnswerInput", new TableInfo.Column("SubmitAnswerInput", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("Output1SubQuest", new TableInfo.Column("Output1SubQuest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("Output2QuestList", new TableInfo.Column("Output2QuestList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("Output3NextQuest", new TableInfo.Column("Output3NextQuest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("OutputHighestPrioLevel", new TableInfo.Column("OutputHighestPrioLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("OutputLowestPrioLevel", new TableInfo.Column("OutputLowestPrioLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionSequence.put("CalledBy", new TableInfo.Column("CalledBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionSequence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionSequence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionSequence = new TableInfo("question_sequence", _columnsQuestionSequence, _foreignKeysQuestionSequence, _indicesQuestionSequence);
        final TableInfo _existingQuestionSequence = TableInfo.read(_db, "question_sequence");
        if (! _infoQuestionSequence.equals(_existingQuestionSequence)) {
          return new RoomOpenHelper.ValidationResult(false, "question_sequence(com.cyvinex.consumerscan.db.model.DbQuestions).\n"
                  + " Expected:\n" + _infoQuestionSequence + "\n"
                  + " Found:\n" + _existingQuestionSequence);
        }
        // submitted_shopruns has three columns. sync_status is NOT NULL, so every row must carry a
        // status value.
        final HashMap<String, TableInfo.Column> _columnsSubmittedShopruns = new HashMap<String, TableInfo.Column>(3);
        _columnsSubmittedShopruns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubmittedShopruns.put("xml", new TableInfo.Column("xml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubmittedShopruns.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubmittedShopruns = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubmittedShopruns = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubmittedShopruns = new TableInfo("submitted_shopruns", _columnsSubmittedShopruns, _foreignKeysSubmittedShopruns, _indicesSubmittedShopruns);
        final TableInfo _existingSubmittedShopruns = TableInfo.read(_db, "submitted_shopruns");
        if (! _infoSubmittedShopruns.equals(_existingSubmittedShopruns)) {
          return new RoomOpenHelper.ValidationResult(false, "submitted_shopruns(com.cyvinex.consumerscan.db.model.DbShopTripData).\n"
                  + " Expected:\n" + _infoSubmittedShopruns + "\n"
                  + " Found:\n" + _existingSubmittedShopruns);
        }
        // receipt has nine columns. fullSizeImageOrientation and fullSizeImageTransmitted are NOT
        // NULL, so inserts must supply them.
        final HashMap<String, TableInfo.Column> _columnsReceipt = new HashMap<String, TableInfo.Column>(9);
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
        final TableInfo _infoReceipt = new TableInfo("receipt", _columnsReceipt, _foreignKeysReceipt, _indicesReceipt);
        final TableInfo _existingReceipt = TableInfo.read(_db, "receipt");
        if (! _infoReceipt.equals(_existingReceipt)) {
          return new RoomOpenHelper.ValidationResult(false, "receipt(com.cyvinex.consumerscan.db.model.DbReceipt).\n"
                  + " Expected:\n" + _infoReceipt + "\n"
                  + " Found:\n" + _existingReceipt);
        }
        // last_purchases has eight columns, all nullable except id, including its three integer
        // time columns.
        final HashMap<String, TableInfo.Column> _columnsLastPurchases = new HashMap<String, TableInfo.Column>(8);
        _columnsLastPurchases.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastPurchases.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastPurchases.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastPurchases.put("iconPackName", new TableInfo.Column("iconPackName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastPurchases.put("iconName", new TableInfo.Column("iconName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastPurchases.put("shopTripTime", new TableInfo.Column("shopTripTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastPurchases.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastPurchases.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastPurchases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastPurchases = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastPurchases = new TableInfo("last_purchases", _columnsLastPurchases, _foreignKeysLastPurchases, _indicesLastPurchases);
        final TableInfo _existingLastPurchases = TableInfo.read(_db, "last_purchases");
        if (! _infoLastPurchases.equals(_existingLastPurchases)) {
          return new RoomOpenHelper.ValidationResult(false, "last_purchases(com.cyvinex.consumerscan.db.model.DbLastPurchases).\n"
                  + " Expected:\n" + _infoLastPurchases + "\n"
                  + " Found:\n" + _existingLastPurchases);
        }
        // Reached only when all seven tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "514441a813c4b9eac3fe0a2a6ae6de7d", "a408bf274ae4efce8d6ae5eb6e163ca2");
    // configuration.name is the database file name. Room's in-memory builder leaves it null, which
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the builder decides which SQLite helper
    // implementation opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Room calls this during initialization with the spec instances given to the builder. The map
   * goes unused because the list returned is empty.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist, so leaving version 6 depends only on migrations passed to the
    // builder. ConsumerScanDatabase passes none and falls back to destructive migration.
    return Arrays.asList();
  }

  /**
   * Empty set: no auto-migration spec classes have to be supplied to the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Room checks during initialization that every converter class listed here has an instance added
   * to the builder. It fails if one is missing.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface, with the list of converter classes each DAO needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // One entry per DAO. All lists are empty: every column is stored as text or a number, so no
    // DAO needs a type converter.
    _typeConvertersMap.put(DbResourceDao.class, Collections.<Class<?>>emptyList());
    // Empty lists add no converter requirements for these DAOs.
    _typeConvertersMap.put(DbImageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DbDialogFileDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DbQuestionsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DbShopTripDataDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DbReceiptDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DbLastPurchasesDao.class, Collections.<Class<?>>emptyList());
    // ReceiptDao's requirements come from ReceiptDaoImpl itself, so any class it reports must be
    // registered on the builder.
    _typeConvertersMap.put(ReceiptDao.class, ReceiptDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}

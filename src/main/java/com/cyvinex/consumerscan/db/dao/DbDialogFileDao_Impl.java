/*
 * Implements DbDialogFileDao against a RoomDatabase. The constructor builds reusable statement
 * holders for the whole-row insert, delete and update and for each fixed write query. Each write
 * method binds its arguments and runs inside a transaction that commits only when
 * setTransactionSuccessful is reached. Reads borrow a pooled RoomSQLiteQuery, walk the returned
 * cursor into strings or partly filled DbDialogFile objects, then close the cursor and release the
 * query in a finally block. Every string parameter is bound as NULL when it is null, so null never
 * reaches bindString.
 */
package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbDialogFile;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DbDialogFileDao_Impl implements DbDialogFileDao {
  /**
   * The database that every statement and query in this class runs against; its transaction
   * methods wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole DbDialogFile row with INSERT OR REPLACE; both insert and insertAll use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDbDialogFile;

  /**
   * Deletes the row whose id equals the entity's id; no other field is compared.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbDialogFile;

  /**
   * Overwrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDbDialogFile;

  /**
   * Each SharedSQLiteStatement field holds one compiled statement, handed out by acquire and
   * returned by release, so the query is not recompiled on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllUsers;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduledForDeletion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEligibleFiles;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileName;

  public DbDialogFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbDialogFile = new EntityInsertionAdapter<DbDialogFile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new DbDialogFile with id 0 gets a key
        // assigned by SQLite. An id of 5 is written as 5 and, under OR REPLACE, overwrites any
        // existing row 5.
        return "INSERT OR REPLACE INTO `dialogFiles`(`id`,`File`,`FileType`,`ReduxObject`,`Version`,`LastUpdated`,`PreviousUpdated`,`ReduxObjectQuestions`,`last_downloaded_checksum`,`FileName`,`last_enriched_checksum`,`scheduled_for_deletion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDialogFile value) {
        // Placeholders are bound by position, so indexes 1 to 12 must follow the column order in
        // the INSERT column list above; reordering one side without the other stores values in the
        // wrong columns.
        stmt.bindLong(1, value.getId());
        // bindString rejects null, so each nullable string goes through bindNull instead and is
        // stored as SQL NULL.
        if (value.getFile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFile());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileType());
        }
        if (value.getReduxObject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReduxObject());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastUpdated());
        }
        if (value.getPreviousUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPreviousUpdated());
        }
        if (value.getReduxObjectQuestions() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReduxObjectQuestions());
        }
        if (value.getLastDownloadedChecksum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastDownloadedChecksum());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileName());
        }
        if (value.getLastEnrichedChecksum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastEnrichedChecksum());
        }
        // scheduled_for_deletion is stored as an integer; the queries treat 1 as flagged and 0 as
        // live.
        stmt.bindLong(12, value.getScheduledForDeletion());
      }
    };
    this.__deletionAdapterOfDbDialogFile = new EntityDeletionOrUpdateAdapter<DbDialogFile>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so an entity whose id no row has deletes nothing.
        return "DELETE FROM `dialogFiles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDialogFile value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDbDialogFile = new EntityDeletionOrUpdateAdapter<DbDialogFile>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint failure throws, setTransactionSuccessful is skipped and
        // the transaction rolls back. An id that matches no row updates nothing without error.
        return "UPDATE OR ABORT `dialogFiles` SET `id` = ?,`File` = ?,`FileType` = ?,`ReduxObject` = ?,`Version` = ?,`LastUpdated` = ?,`PreviousUpdated` = ?,`ReduxObjectQuestions` = ?,`last_downloaded_checksum` = ?,`FileName` = ?,`last_enriched_checksum` = ?,`scheduled_for_deletion` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDialogFile value) {
        stmt.bindLong(1, value.getId());
        if (value.getFile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFile());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileType());
        }
        if (value.getReduxObject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReduxObject());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastUpdated());
        }
        if (value.getPreviousUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPreviousUpdated());
        }
        if (value.getReduxObjectQuestions() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReduxObjectQuestions());
        }
        if (value.getLastDownloadedChecksum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastDownloadedChecksum());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileName());
        }
        if (value.getLastEnrichedChecksum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastEnrichedChecksum());
        }
        stmt.bindLong(12, value.getScheduledForDeletion());
        // Index 13 feeds the WHERE clause with the same id bound at index 1, so the row keeps its
        // key and only its other columns change.
        stmt.bindLong(13, value.getId());
      }
    };
    // Statement for removeAllUsers, which deletes every row of dialogFiles with no condition.
    this.__preparedStmtOfRemoveAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from dialogFiles";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScheduledForDeletion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single placeholder for the checksum; all rows that share that checksum are flagged by
        // one execution.
        final String _query = "UPDATE dialogFiles SET scheduled_for_deletion = 1 WHERE last_downloaded_checksum = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEligibleFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM dialogFiles where scheduled_for_deletion=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new name and the second the old one; updateFileName binds
        // them in that order.
        final String _query = "UPDATE dialogFiles SET FileName = ? WHERE FileName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbDialogFile dbDialogFile) {
    // Each write runs in its own transaction. setTransactionSuccessful marks it for commit, and
    // endTransaction in finally commits, or rolls back if the adapter threw first.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbDialogFile.insert(dbDialogFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DbDialogFile> dbDialogFiles) {
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a failure on any element rolls back the ones already
      // written; an empty list writes nothing and still commits.
      __insertionAdapterOfDbDialogFile.insert(dbDialogFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbDialogFile dbDialogFile) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbDialogFile.handle(dbDialogFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDialogFile(final DbDialogFile dbDialogFile) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDbDialogFile.handle(dbDialogFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllUsers() {
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it returns to its holder even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllUsers.release(_stmt);
    }
  }

  @Override
  public void updateScheduledForDeletion(final String checkSum) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduledForDeletion.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null checksum binds NULL, and last_downloaded_checksum = NULL is never true in SQL, so
      // no row is flagged.
      if (checkSum == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, checkSum);
      }
      // Example: with rows whose checksums are A, A and B, passing A sets scheduled_for_deletion
      // to 1 on both A rows and leaves B untouched; deleteEligibleFiles then removes the flagged
      // pair.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScheduledForDeletion.release(_stmt);
    }
  }

  @Override
  public void deleteEligibleFiles() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEligibleFiles.acquire();
    __db.beginTransaction();
    try {
      // Removes only rows whose flag is exactly 1; rows with any other flag value stay.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEligibleFiles.release(_stmt);
    }
  }

  @Override
  public List<String> getAllDialogFiles() {
    final String _sql = "SELECT last_downloaded_checksum  FROM dialogFiles";
    // Zero arguments because the query has no placeholders; release in finally hands the pooled
    // RoomSQLiteQuery back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount sizes the list to the row count up front; an empty table returns an empty list,
      // not null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column; a row with a NULL checksum adds a null entry.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDialogFile> getLocalFilesAndChecksum() {
    final String _sql = "SELECT last_downloaded_checksum,FileName, id,scheduled_for_deletion  FROM dialogFiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name, so their order in the SELECT does not matter.
      // getColumnIndexOrThrow raises IllegalArgumentException if a name is absent from the result.
      final int _cursorIndexOfLastDownloadedChecksum = _cursor.getColumnIndexOrThrow("last_downloaded_checksum");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfScheduledForDeletion = _cursor.getColumnIndexOrThrow("scheduled_for_deletion");
      final List<DbDialogFile> _result = new ArrayList<DbDialogFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbDialogFile _item;
        // A fresh DbDialogFile is built for each row. Only the checksum, file name, id and flag
        // are set, and every other field keeps what the no-argument constructor gave it.
        _item = new DbDialogFile();
        final String _tmpLastDownloadedChecksum;
        _tmpLastDownloadedChecksum = _cursor.getString(_cursorIndexOfLastDownloadedChecksum);
        _item.setLastDownloadedChecksum(_tmpLastDownloadedChecksum);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpScheduledForDeletion;
        _tmpScheduledForDeletion = _cursor.getInt(_cursorIndexOfScheduledForDeletion);
        _item.setScheduledForDeletion(_tmpScheduledForDeletion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDialogFile> getAllDialogFilesWithData() {
    final String _sql = "SELECT id,fileName,scheduled_for_deletion,last_downloaded_checksum FROM dialogFiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The columns are in a different order than in getLocalFilesAndChecksum, but the lookups are
      // by name, so the order does not change how each item is filled.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfScheduledForDeletion = _cursor.getColumnIndexOrThrow("scheduled_for_deletion");
      final int _cursorIndexOfLastDownloadedChecksum = _cursor.getColumnIndexOrThrow("last_downloaded_checksum");
      final List<DbDialogFile> _result = new ArrayList<DbDialogFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbDialogFile _item;
        _item = new DbDialogFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final int _tmpScheduledForDeletion;
        _tmpScheduledForDeletion = _cursor.getInt(_cursorIndexOfScheduledForDeletion);
        _item.setScheduledForDeletion(_tmpScheduledForDeletion);
        final String _tmpLastDownloadedChecksum;
        _tmpLastDownloadedChecksum = _cursor.getString(_cursorIndexOfLastDownloadedChecksum);
        _item.setLastDownloadedChecksum(_tmpLastDownloadedChecksum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getLocalChecksum() {
    final String _sql = "SELECT last_downloaded_checksum FROM dialogFiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDialogFile> getTypes() {
    final String _sql = "SELECT id,FileName,FileType,scheduled_for_deletion FROM dialogFiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // This projection includes FileType but not the checksum, so the checksum on these items is
      // left unset.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("FileType");
      final int _cursorIndexOfScheduledForDeletion = _cursor.getColumnIndexOrThrow("scheduled_for_deletion");
      final List<DbDialogFile> _result = new ArrayList<DbDialogFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbDialogFile _item;
        _item = new DbDialogFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final int _tmpScheduledForDeletion;
        _tmpScheduledForDeletion = _cursor.getInt(_cursorIndexOfScheduledForDeletion);
        _item.setScheduledForDeletion(_tmpScheduledForDeletion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getFileOfType(final String fileType) {
    final String _sql = "SELECT File FROM dialogFiles where FileType = ? AND scheduled_for_deletion = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileType binds NULL, which FileType = NULL never matches, so the method returns null.
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first row is read, and no row gives null. With several live rows of the same
      // type, the one returned depends on SQLite's row order, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getImageFolderNamesForDeletion() {
    // Reads checksums of rows that are both flagged and of type iconpack. Called after
    // updateScheduledForDeletion and before deleteEligibleFiles, it lists which iconpack rows that
    // purge will remove.
    final String _sql = "SELECT last_downloaded_checksum FROM dialogFiles WHERE scheduled_for_deletion = 1 AND FileType = 'iconpack'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getFileNames() {
    final String _sql = "SELECT FileName FROM dialogFiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // One entry per row; rows without a FileName yield null entries.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateFileName(final String newFileName, final String oldFileName) {
    // Example: rows named a, a and b with updateFileName("c", "a") leave c, c and b; a null
    // newFileName would set FileName to NULL on the matched rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (newFileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, newFileName);
      }
      _argIndex = 2;
      // A null old name binds NULL, and "= NULL" matches no row, so nothing is renamed.
      if (oldFileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, oldFileName);
      }
      // executeUpdateDelete returns the number of renamed rows, which this method discards; zero
      // matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileName.release(_stmt);
    }
  }
}

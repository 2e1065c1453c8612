/*
 * Implements DbImageDao on a RoomDatabase. The constructor builds the statement holders, each
 * write is wrapped in a transaction that rolls back if it throws, and each read closes its cursor
 * and releases its pooled query in finally. Images are removed in two steps:
 * updateScheduledForDeletion first flags them by checksum, then deleteEligibleFiles purges them
 * together. In between, getImagePath skips the flagged rows.
 */
package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbImage;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DbImageDao_Impl implements DbImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDbImage;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEligibleFiles;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduledForDeletion;

  public DbImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbImage = new EntityInsertionAdapter<DbImage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so SQLite assigns the key; a nonzero id replaces
        // any row that has that id.
        return "INSERT OR REPLACE INTO `image_table`(`id`,`iconPath`,`checkSum`,`iconPack`,`scheduledForDelete`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbImage value) {
        // Positions 1 to 5 follow the column list above; nullable strings take bindNull because
        // bindString rejects null.
        stmt.bindLong(1, value.getId());
        if (value.getIconPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIconPath());
        }
        if (value.getCheckSum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckSum());
        }
        if (value.getIconPack() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconPack());
        }
        // The flag is an int; 1 marks the row for the next deleteEligibleFiles.
        stmt.bindLong(5, value.getScheduledForDelete());
      }
    };
    this.__deletionAdapterOfDbImage = new EntityDeletionOrUpdateAdapter<DbImage>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the entity's path, checksum and pack are not compared.
        return "DELETE FROM `image_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbImage value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteEligibleFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM image_table where scheduledForDelete=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScheduledForDeletion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All images sharing the checksum are flagged by one execution of this statement.
        final String _query = "UPDATE image_table SET scheduledForDelete = 1 WHERE checkSum = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbImage dbImage) {
    // setTransactionSuccessful is reached only when insert returns, so endTransaction rolls back a
    // failed insert.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbImage.insert(dbImage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbImage dbImage) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbImage.handle(dbImage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEligibleFiles() {
    // The statement is acquired before the transaction and released after it, inside finally, so
    // the compiled statement returns to its holder on any outcome.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEligibleFiles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEligibleFiles.release(_stmt);
    }
  }

  @Override
  public void updateScheduledForDeletion(final String checkSum) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduledForDeletion.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null checksum binds NULL; checkSum = NULL is never true, so nothing is flagged.
      if (checkSum == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, checkSum);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScheduledForDeletion.release(_stmt);
    }
  }

  @Override
  public List<DbImage> getAllImages() {
    // SELECT * returns every column, so each DbImage comes back fully populated;
    // getColumnIndexOrThrow throws IllegalArgumentException if any of the five names is missing
    // from the result.
    final String _sql = "SELECT * FROM image_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIconPath = _cursor.getColumnIndexOrThrow("iconPath");
      final int _cursorIndexOfCheckSum = _cursor.getColumnIndexOrThrow("checkSum");
      final int _cursorIndexOfIconPack = _cursor.getColumnIndexOrThrow("iconPack");
      final int _cursorIndexOfScheduledForDelete = _cursor.getColumnIndexOrThrow("scheduledForDelete");
      // Presized to the row count; an empty table yields an empty list.
      final List<DbImage> _result = new ArrayList<DbImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbImage _item;
        _item = new DbImage();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpIconPath;
        _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        _item.setIconPath(_tmpIconPath);
        final String _tmpCheckSum;
        _tmpCheckSum = _cursor.getString(_cursorIndexOfCheckSum);
        _item.setCheckSum(_tmpCheckSum);
        final String _tmpIconPack;
        _tmpIconPack = _cursor.getString(_cursorIndexOfIconPack);
        _item.setIconPack(_tmpIconPack);
        final int _tmpScheduledForDelete;
        _tmpScheduledForDelete = _cursor.getInt(_cursorIndexOfScheduledForDelete);
        _item.setScheduledForDelete(_tmpScheduledForDelete);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getImagePath(final String pack) {
    final String _sql = "SELECT iconPath FROM image_table where iconPack = ? and scheduledForDelete = 0";
    // One argument slot for the pack placeholder; a null pack binds NULL and matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pack == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pack);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Returns the first unflagged path for the pack, or null when there is none; with several
      // such rows, the choice follows SQLite's unspecified row order.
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
}

/*
 * Implements the DbShopTripDataDao operations on the submitted_shopruns table, whose rows hold an
 * xml string and an integer sync_status. Rows are inserted with sync_status as given.
 * updateShopTripData can mark a row by setting sync_status to 1 wherever xml equals its argument,
 * and removeAllUsers then purges only the rows with sync_status 1. Each write runs in its own
 * transaction, and the read returns every row whatever its status.
 */
package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbShopTripData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DbShopTripDataDao_Impl implements DbShopTripDataDao {
  /**
   * All statements are bound to this database, and each write opens its transaction on it.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfDbShopTripData;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbShopTripData;
  private final SharedSQLiteStatement __preparedStmtOfUpdateShopTripData;
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllUsers;
  public DbShopTripDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbShopTripData = new EntityInsertionAdapter<DbShopTripData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL, so a new entry is stored without an explicit id, while a
        // non-zero id overwrites the row with that id.
        return "INSERT OR REPLACE INTO `submitted_shopruns`(`id`,`xml`,`sync_status`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbShopTripData value) {
        stmt.bindLong(1, value.getId());
        if (value.getXml() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getXml());
        }
        // sync_status is bound as a plain number; only the value 1 is treated specially, by the
        // update and purge statements.
        stmt.bindLong(3, value.getSync_status());
      }
    };
    this.__deletionAdapterOfDbShopTripData = new EntityDeletionOrUpdateAdapter<DbShopTripData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `submitted_shopruns` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbShopTripData value) {
        // Only id identifies the row to delete; the xml and sync_status of the passed object play
        // no part.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateShopTripData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the full xml text, so every row with identical xml is marked, and a row whose
        // xml differs by any character is not.
        final String _query = "Update submitted_shopruns SET sync_status= 1 WHERE xml=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only rows already marked with sync_status 1, so unmarked entries survive.
        final String _query = "delete from submitted_shopruns where sync_status = 1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbShopTripData data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbShopTripData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbShopTripData data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbShopTripData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends DbShopTripData> shopTripData) {
    __db.beginTransaction();
    try {
      // Deletes each entry by id in one transaction; a failure on any element also rolls back the
      // entries deleted before it.
      __deletionAdapterOfDbShopTripData.handleMultiple(shopTripData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateShopTripData(final String sql) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShopTripData.acquire();
    __db.beginTransaction();
    try {
      // The argument is compared with the xml column; null binds NULL and marks no row, since xml
      // = NULL is never true.
      if (sql == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, sql);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShopTripData.release(_stmt);
    }
  }

  @Override
  public void removeAllUsers() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllUsers.acquire();
    __db.beginTransaction();
    try {
      // The changed-row count is ignored; with no marked rows this deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllUsers.release(_stmt);
    }
  }

  @Override
  public List<DbShopTripData> getAllResources() {
    // Reads rows of every sync_status, so callers must check sync_status themselves to tell
    // pending entries from marked ones.
    final String _sql = "SELECT * FROM submitted_shopruns";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfXml = _cursor.getColumnIndexOrThrow("xml");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("sync_status");
      final List<DbShopTripData> _result = new ArrayList<DbShopTripData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbShopTripData _item;
        _item = new DbShopTripData();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setXml(_cursor.getString(_cursorIndexOfXml));
        _item.setSync_status(_cursor.getInt(_cursorIndexOfSyncStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed in finally even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

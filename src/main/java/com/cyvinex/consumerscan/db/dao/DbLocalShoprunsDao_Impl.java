/*
 * Stores shop-run records (xml payload, file name, sync flag, category) in the shopruns table
 * through Room and reads them back. Inserts go through an adapter that replaces any row with the
 * same nonzero id, and deletes match on id. Two shared prepared statements mark rows as sent by
 * xml and purge sent rows. Each write runs between beginTransaction and endTransaction, and
 * commits only if setTransactionSuccessful was reached. The read builds a new entity for every
 * cursor row.
 */
package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbLocalShopruns;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed DbLocalShoprunsDao on the shopruns table of MyScanDatabase. Like
 * DbShopTripDataDao_Impl, it does not follow the interface's update and delete texts (which name a
 * shopTripData column this table does not have): updateShopTripData marks the rows with the given
 * xml as sent (sync_status 1), and removeAllUsers deletes only rows so marked.
 */
@SuppressWarnings("unchecked")
public final class DbLocalShoprunsDao_Impl implements DbLocalShoprunsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDbLocalShopruns;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbLocalShopruns;

  /**
   * Compiled once and reused across calls, so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateShopTripData;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllUsers;

  public DbLocalShoprunsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbLocalShopruns = new EntityInsertionAdapter<DbLocalShopruns>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite picks a new id; for example, id 0 inserts a
        // fresh row, while id 7 replaces the existing row 7.
        return "INSERT OR REPLACE INTO `shopruns`(`id`,`xml`,`fileName`,`sync_status`,`category`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLocalShopruns value) {
        // The id is a primitive and is bound every time; parameter indexes follow the column list
        // above.
        stmt.bindLong(1, value.getId());
        if (value.getXml() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getXml());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        // sync_status is a primitive and always bound; a new shop run carries 0 (not sent).
        stmt.bindLong(4, value.getSync_status());
        if (value.getCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategory());
        }
      }
    };
    this.__deletionAdapterOfDbLocalShopruns = new EntityDeletionOrUpdateAdapter<DbLocalShopruns>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `shopruns` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLocalShopruns value) {
        // Only the id is bound, so a stale object with the right id still deletes the row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateShopTripData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row whose xml equals the argument is marked, so duplicate payloads are all flagged
        // at once.
        final String _query = "Update shopruns SET sync_status= 1 WHERE xml=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows already marked as sent are deleted; pending shop runs stay.
        final String _query = "delete from shopruns where sync_status = 1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbLocalShopruns data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbLocalShopruns.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends DbLocalShopruns> data) {
    __db.beginTransaction();
    try {
      // One transaction for the whole list: a failure on any row keeps none of them.
      __insertionAdapterOfDbLocalShopruns.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbLocalShopruns data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbLocalShopruns.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateShopTripData(final String xml) {
    // The statement is acquired before the transaction opens and released in the finally block,
    // after endTransaction, so it goes back to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShopTripData.acquire();
    __db.beginTransaction();
    try {
      // A null xml binds NULL, and in SQL xml = NULL matches no row, so nothing is marked.
      if (xml == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, xml);
      }
      // The count of changed rows is discarded, so callers cannot tell whether any row matched.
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
      // Only rows already set to sync_status 1 by updateShopTripData are removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllUsers.release(_stmt);
    }
  }

  @Override
  public List<DbLocalShopruns> getAllResources() {
    final String _sql = "SELECT * FROM shopruns";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read opens no transaction of its own.
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails fast if the table lacks a column, instead of reading a wrong
      // index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfXml = _cursor.getColumnIndexOrThrow("xml");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("sync_status");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      // Every row regardless of sync_status; callers run removeAllUsers first to drop sent ones.
      final List<DbLocalShopruns> _result = new ArrayList<DbLocalShopruns>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbLocalShopruns _item;
        _item = new DbLocalShopruns();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setXml(_cursor.getString(_cursorIndexOfXml));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setSync_status(_cursor.getInt(_cursorIndexOfSyncStatus));
        _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}

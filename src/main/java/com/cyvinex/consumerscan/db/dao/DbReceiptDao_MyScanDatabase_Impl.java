/*
 * Maps DbReceipt objects to rows of the receipt table and back through Room statements. Writes go
 * through four prepared pieces built once in the constructor: an insert-or-replace adapter, a
 * delete-by-id adapter, and two shared statements keyed on shopRunId, one that deletes and one
 * that sets shopRunId to 1. Every write runs inside its own database transaction and is committed
 * only when setTransactionSuccessful is reached, so a failure partway leaves no change. The three
 * queries share one column-to-field mapping and differ only in their WHERE clause: rows with
 * shopRunId 1, rows whose shopRunId differs from a given value, or all rows.
 */
package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbReceipt;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DbReceiptDao_MyScanDatabase_Impl implements DbReceiptDao {
  /**
   * All adapters and statements below are bound to this database, and each write opens and closes
   * a transaction on it.
   */
  private final RoomDatabase __db;
  /**
   * Built once and reused for every insert call; its statement replaces a conflicting row instead
   * of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDbReceipt;
  /**
   * Deletes match on id only, so the other fields of the passed receipt are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbReceipt;
  /**
   * Handed out by acquire and reused after release; a method must release what it acquires so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteReceiptWithId;
  private final SharedSQLiteStatement __preparedStmtOfUpdateShoprunStatus;
  public DbReceiptDao_MyScanDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbReceipt = new EntityInsertionAdapter<DbReceipt>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is stored without an
        // explicit id value, while an id such as 7 is written as given and, with OR REPLACE,
        // overwrites the existing row with id 7.
        return "INSERT OR REPLACE INTO `receipt`(`id`,`createdAt`,`transmittedAt`,`data`,`imageUuid`,`shopRunId`,`fullSizeImagePath`,`fullSizeImageOrientation`,`fullSizeImageTransmitted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbReceipt value) {
        // Placeholders are 1-based and follow the column order of the INSERT; nullable strings
        // bind NULL explicitly because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreatedAt());
        }
        if (value.getTransmittedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransmittedAt());
        }
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        if (value.getImageUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUuid());
        }
        if (value.getShopRunId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShopRunId());
        }
        if (value.getFullSizeImagePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFullSizeImagePath());
        }
        // These two values are bound with bindLong and have no null branch, so their columns
        // always receive a number.
        stmt.bindLong(8, value.getFullSizeImageOrientation());
        stmt.bindLong(9, value.getFullSizeImageTransmitted());
      }
    };
    this.__deletionAdapterOfDbReceipt = new EntityDeletionOrUpdateAdapter<DbReceipt>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `receipt` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbReceipt value) {
        // Only the id is bound; an id with no matching row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteReceiptWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on shopRunId, so one call removes every receipt carrying that value, not a
        // single receipt.
        final String _query = "Delete FROM receipt where shopRunId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShoprunStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every receipt with the given shopRunId to the value 1, which is the value
        // getAllReceiptsWithStatusSent selects on.
        final String _query = "UPDATE receipt SET shopRunId = 1  WHERE shopRunId= ? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbReceipt receipt) {
    // endTransaction in finally rolls back unless setTransactionSuccessful ran, so an exception
    // thrown by the insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbReceipt.insert(receipt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DbReceipt> receipts) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any insert throws, none of the list is kept.
      // For example, a list of 3 where the third insert fails stores 0 rows.
      __insertionAdapterOfDbReceipt.insert(receipts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbReceipt receipt) {
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handle is discarded.
      __deletionAdapterOfDbReceipt.handle(receipt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<DbReceipt> receipts) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the same id-based delete once per receipt, all inside this single
      // transaction.
      __deletionAdapterOfDbReceipt.handleMultiple(receipts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReceiptWithId(final String shopRunId) {
    // Acquired before the transaction and released in finally after it ends, so the statement
    // returns for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReceiptWithId.acquire();
    __db.beginTransaction();
    try {
      // A null shopRunId binds NULL, and shopRunId = NULL is never true in SQL, so nothing is
      // deleted.
      if (shopRunId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, shopRunId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReceiptWithId.release(_stmt);
    }
  }

  @Override
  public int updateShoprunStatus(final String oldShoprunId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShoprunStatus.acquire();
    __db.beginTransaction();
    try {
      if (oldShoprunId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, oldShoprunId);
      }
      // executeUpdateDelete gives the number of changed rows. For example, three receipts with
      // shopRunId "a" give 3, and those rows then show up in getAllReceiptsWithStatusSent.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShoprunStatus.release(_stmt);
    }
  }

  @Override
  public List<DbReceipt> getAllReceiptsWithStatusSent() {
    // Fixed query with no placeholders, hence an argument count of 0 in acquire.
    final String _sql = "SELECT * FROM receipt where shopRunId = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once per query rather than per row; getColumnIndexOrThrow
      // throws if the table lacks a column, so a schema mismatch surfaces before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfTransmittedAt = _cursor.getColumnIndexOrThrow("transmittedAt");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfImageUuid = _cursor.getColumnIndexOrThrow("imageUuid");
      final int _cursorIndexOfShopRunId = _cursor.getColumnIndexOrThrow("shopRunId");
      final int _cursorIndexOfFullSizeImagePath = _cursor.getColumnIndexOrThrow("fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = _cursor.getColumnIndexOrThrow("fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = _cursor.getColumnIndexOrThrow("fullSizeImageTransmitted");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setTransmittedAt(_cursor.getString(_cursorIndexOfTransmittedAt));
        _item.setData(_cursor.getString(_cursorIndexOfData));
        _item.setImageUuid(_cursor.getString(_cursorIndexOfImageUuid));
        _item.setShopRunId(_cursor.getString(_cursorIndexOfShopRunId));
        _item.setFullSizeImagePath(_cursor.getString(_cursorIndexOfFullSizeImagePath));
        _item.setFullSizeImageOrientation(_cursor.getInt(_cursorIndexOfFullSizeImageOrientation));
        _item.setFullSizeImageTransmitted(_cursor.getInt(_cursorIndexOfFullSizeImageTransmitted));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbReceipt> getAllReceipts(final String shopRunId) {
    // Rows whose shopRunId is NULL are left out as well, since NULL != ? is never true; for the
    // same reason a null argument returns an empty list.
    final String _sql = "SELECT * FROM receipt where shopRunId != ?";
    // One placeholder, so the pooled query is acquired with an argument count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shopRunId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopRunId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfTransmittedAt = _cursor.getColumnIndexOrThrow("transmittedAt");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfImageUuid = _cursor.getColumnIndexOrThrow("imageUuid");
      final int _cursorIndexOfShopRunId = _cursor.getColumnIndexOrThrow("shopRunId");
      final int _cursorIndexOfFullSizeImagePath = _cursor.getColumnIndexOrThrow("fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = _cursor.getColumnIndexOrThrow("fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = _cursor.getColumnIndexOrThrow("fullSizeImageTransmitted");
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setTransmittedAt(_cursor.getString(_cursorIndexOfTransmittedAt));
        _item.setData(_cursor.getString(_cursorIndexOfData));
        _item.setImageUuid(_cursor.getString(_cursorIndexOfImageUuid));
        _item.setShopRunId(_cursor.getString(_cursorIndexOfShopRunId));
        _item.setFullSizeImagePath(_cursor.getString(_cursorIndexOfFullSizeImagePath));
        _item.setFullSizeImageOrientation(_cursor.getInt(_cursorIndexOfFullSizeImageOrientation));
        _item.setFullSizeImageTransmitted(_cursor.getInt(_cursorIndexOfFullSizeImageTransmitted));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public List<DbReceipt> getAllReceiptsFromOldTable() {
    // Reads every row of receipt with no filter, using the same mapping as the two queries above.
    final String _sql = "SELECT * FROM receipt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfTransmittedAt = _cursor.getColumnIndexOrThrow("transmittedAt");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfImageUuid = _cursor.getColumnIndexOrThrow("imageUuid");
      final int _cursorIndexOfShopRunId = _cursor.getColumnIndexOrThrow("shopRunId");
      final int _cursorIndexOfFullSizeImagePath = _cursor.getColumnIndexOrThrow("fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = _cursor.getColumnIndexOrThrow("fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = _cursor.getColumnIndexOrThrow("fullSizeImageTransmitted");
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setTransmittedAt(_cursor.getString(_cursorIndexOfTransmittedAt));
        _item.setData(_cursor.getString(_cursorIndexOfData));
        _item.setImageUuid(_cursor.getString(_cursorIndexOfImageUuid));
        _item.setShopRunId(_cursor.getString(_cursorIndexOfShopRunId));
        _item.setFullSizeImagePath(_cursor.getString(_cursorIndexOfFullSizeImagePath));
        _item.setFullSizeImageOrientation(_cursor.getInt(_cursorIndexOfFullSizeImageOrientation));
        _item.setFullSizeImageTransmitted(_cursor.getInt(_cursorIndexOfFullSizeImageTransmitted));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

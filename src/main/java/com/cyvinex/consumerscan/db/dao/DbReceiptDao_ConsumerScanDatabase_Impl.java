/*
 * Reads and writes the `receipt` table through a Room database on behalf of DbReceiptDao. Inserts
 * replace clashing rows, deletes go by id or by shopRunId, one update rewrites shopRunId to 1, and
 * three queries turn cursor rows into DbReceipt objects. Each write runs between beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception before the success mark rolls the
 * change back. Reads close their cursor and release their pooled query in finally. The value 1 in
 * shopRunId links updateShoprunStatus, which writes it, to getAllReceiptsWithStatusSent, which
 * selects on it.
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

public final class DbReceiptDao_ConsumerScanDatabase_Impl implements DbReceiptDao {
  /**
   * Database every statement and query runs against; also supplies the transaction calls wrapped
   * around each write.
   */
  private final RoomDatabase __db;

  /**
   * Binds a DbReceipt into the INSERT OR REPLACE statement; used for both single and list inserts.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDbReceipt;

  /**
   * Binds only the id of a DbReceipt into a DELETE, so delete and deleteAll match rows by id
   * alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbReceipt;

  /**
   * Reusable compiled statement for deleting by shopRunId; acquire and release must stay paired or
   * the shared statement is not returned.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteReceiptWithId;

  /**
   * Reusable compiled statement that moves rows from one shopRunId to 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateShoprunStatus;

  public DbReceiptDao_ConsumerScanDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbReceipt = new EntityInsertionAdapter<DbReceipt>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, so a receipt whose id was never set does
        // not carry 0 into the row; OR REPLACE makes a row that clashes on a unique key, such as
        // an existing id, be overwritten rather than failing.
        return "INSERT OR REPLACE INTO `receipt`(`id`,`createdAt`,`transmittedAt`,`data`,`imageUuid`,`shopRunId`,`fullSizeImagePath`,`fullSizeImageOrientation`,`fullSizeImageTransmitted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbReceipt value) {
        // Slot numbers follow the column list above: 1 is id, 2 to 7 the text columns, 8 and 9 the
        // two int columns.
        stmt.bindLong(1, value.getId());
        // Each nullable text column binds NULL explicitly when its getter returns null rather than
        // passing null to bindString.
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
        // Orientation and the transmitted flag are primitive ints, so they are always bound as
        // numbers and never as NULL.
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
        // Only the id is bound; a DbReceipt whose other fields differ from the stored row still
        // deletes it.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteReceiptWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with that shopRunId; with a null argument the comparison is against
        // NULL, which matches no row in SQL.
        String _query = "Delete FROM receipt where shopRunId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShoprunStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: rows with shopRunId "A" become 1 after a call with "A"; those rows are then
        // what getAllReceiptsWithStatusSent returns.
        String _query = "UPDATE receipt SET shopRunId = 1  WHERE shopRunId= ? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(DbReceipt receipt) {
    // Single-row insert gets its own transaction so a failed bind or write leaves the table
    // unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbReceipt.insert(receipt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<DbReceipt> dbReceipts) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction; an exception on any element rolls back the
      // ones before it too.
      __insertionAdapterOfDbReceipt.insert(dbReceipts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DbReceipt dbReceipts) {
    __db.beginTransaction();
    try {
      // Deletes the one row whose id matches; a receipt with no stored row simply removes nothing.
      __deletionAdapterOfDbReceipt.handle(dbReceipts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<DbReceipt> dbReceipts) {
    __db.beginTransaction();
    try {
      // Each receipt in the list is deleted by id inside the same transaction, so the batch
      // succeeds or fails as a whole.
      __deletionAdapterOfDbReceipt.handleMultiple(dbReceipts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReceiptWithId(String shoprunId) {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it stays valid for the whole write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReceiptWithId.acquire();
    __db.beginTransaction();
    try {
      // Binding happens on every call because the shared statement may still hold the previous
      // call's argument.
      if (shoprunId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, shoprunId);
      }
      // The count of deleted rows is dropped; callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReceiptWithId.release(_stmt);
    }
  }

  @Override
  public int updateShoprunStatus(String shoprunId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShoprunStatus.acquire();
    __db.beginTransaction();
    try {
      if (shoprunId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, shoprunId);
      }
      // Number of rows rewritten to 1; 0 when no row had that shopRunId or the argument was null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The return inside try still runs the finally block, so the transaction ends and the
      // statement is released before the caller gets the count.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShoprunStatus.release(_stmt);
    }
  }

  @Override
  public List<DbReceipt> getAllReceiptsWithStatusSent() {
    // Selects only rows already marked with 1 by updateShoprunStatus.
    final String _sql = "SELECT * FROM receipt where shopRunId = 1";
    // Pooled query with zero arguments; it must be released after use, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query; getColumnIndexOrThrow throws if the
      // table lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfTransmittedAt = _cursor.getColumnIndexOrThrow("transmittedAt");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfImageUuid = _cursor.getColumnIndexOrThrow("imageUuid");
      final int _cursorIndexOfShopRunId = _cursor.getColumnIndexOrThrow("shopRunId");
      final int _cursorIndexOfFullSizeImagePath = _cursor.getColumnIndexOrThrow("fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = _cursor.getColumnIndexOrThrow("fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = _cursor.getColumnIndexOrThrow("fullSizeImageTransmitted");
      // List capacity is preset from the row count so the loop adds without resizing.
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        final int _tmpId;
        // id is read back with getInt even though it was bound with bindLong on insert.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        // Text columns are copied straight into setters, so a NULL stored in any of them comes
        // back as null on the DbReceipt.
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        _tmpTransmittedAt = _cursor.getString(_cursorIndexOfTransmittedAt);
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        _tmpImageUuid = _cursor.getString(_cursorIndexOfImageUuid);
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        _tmpShopRunId = _cursor.getString(_cursorIndexOfShopRunId);
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        _tmpFullSizeImagePath = _cursor.getString(_cursorIndexOfFullSizeImagePath);
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = _cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = _cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are freed even when a column lookup throws, so the pooled query is
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbReceipt> getAllReceipts(String shoprunId) {
    // Returns rows whose shopRunId differs from the argument; rows whose shopRunId is NULL are
    // left out, and a null argument returns no rows because any comparison with NULL is not true.
    // Example: with "A", rows holding "B" or 1 are returned, rows holding "A" are not.
    final String _sql = "SELECT * FROM receipt where shopRunId != ?";
    // One argument slot; _argIndex is 1-based, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shoprunId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shoprunId);
    }
    // Reads run without a transaction, unlike every write in this class.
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
      // Row mapping repeats the one in getAllReceiptsWithStatusSent field for field; a change to
      // DbReceipt columns must be made in all three queries.
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        _tmpTransmittedAt = _cursor.getString(_cursorIndexOfTransmittedAt);
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        _tmpImageUuid = _cursor.getString(_cursorIndexOfImageUuid);
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        _tmpShopRunId = _cursor.getString(_cursorIndexOfShopRunId);
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        _tmpFullSizeImagePath = _cursor.getString(_cursorIndexOfFullSizeImagePath);
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = _cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = _cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as the other queries: close the cursor first, then release the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbReceipt> getAllReceiptsFromOldTable() {
    // No filter, so every row is returned whatever its shopRunId, including NULL.
    final String _sql = "SELECT * FROM receipt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // An empty table yields an empty list, never null.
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
      // Mapping here must stay in step with the column list in the insert statement and the other
      // two queries.
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        _tmpTransmittedAt = _cursor.getString(_cursorIndexOfTransmittedAt);
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        _tmpImageUuid = _cursor.getString(_cursorIndexOfImageUuid);
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        _tmpShopRunId = _cursor.getString(_cursorIndexOfShopRunId);
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        _tmpFullSizeImagePath = _cursor.getString(_cursorIndexOfFullSizeImagePath);
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = _cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = _cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing the query returns it to the shared pool, so it must not be touched after this
      // method returns.
      _cursor.close();
      _statement.release();
    }
  }
}

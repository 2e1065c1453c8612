/*
 * Maps DbPurchaseHistory objects to and from rows of purchase_history through one Room database
 * handle. Writes go through a single insertion adapter built in the constructor, which holds the
 * INSERT OR REPLACE statement and binds the eight entity fields. The read runs a fixed SELECT,
 * looks up each column's index by name, then copies every cursor row into a new entity.
 */
package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbPurchaseHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed DbPurchaseHistoryDao on the purchase_history table of MyScanDatabase. Each write
 * runs in its own transaction, and each read releases its cursor and pooled query in finally.
 */
@SuppressWarnings("unchecked")
public final class DbPurchaseHistoryDao_Impl implements DbPurchaseHistoryDao {
  /**
   * The database passed in at construction; every transaction and query of this class runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert, so the SQL is compiled from one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDbPurchaseHistory;

  public DbPurchaseHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery's statement and calls bind for each entity, so the SQL
    // column list and the bind positions must change together.
    this.__insertionAdapterOfDbPurchaseHistory = new EntityInsertionAdapter<DbPurchaseHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new id; a row with the same
        // nonzero id is replaced.
        return "INSERT OR REPLACE INTO `purchase_history`(`id`,`type`,`name`,`iconPackName`,`iconName`,`shopTripTime`,`startDate`,`endDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPurchaseHistory value) {
        // Bind indexes 1 to 8 follow the column list above.
        stmt.bindLong(1, value.getId());
        // A null String field is bound as SQL NULL, which getString in getAllPurchases turns back
        // into null.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getIconPackName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconPackName());
        }
        if (value.getIconName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconName());
        }
        if (value.getShopTripTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShopTripTime());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndDate());
        }
      }
    };
  }

  @Override
  public void insert(final DbPurchaseHistory purchase) {
    // setTransactionSuccessful is reached only if the insert returns without throwing; otherwise
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbPurchaseHistory.insert(purchase);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths, so the transaction is always ended even when the insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DbPurchaseHistory> purchases) {
    __db.beginTransaction();
    try {
      // One transaction for the whole list: a failure on any row keeps none of them.
      __insertionAdapterOfDbPurchaseHistory.insert(purchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbPurchaseHistory> getAllPurchases() {
    // Highest id first, so the most recently stored entry comes first.
    final String _sql = "SELECT * FROM purchase_history ORDER BY id DESC";
    // Pooled query with 0 arguments, since the SQL has no placeholders; it must be released after
    // use, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, for example after a schema change.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIconPackName = _cursor.getColumnIndexOrThrow("iconPackName");
      final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
      final int _cursorIndexOfShopTripTime = _cursor.getColumnIndexOrThrow("shopTripTime");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      // Empty, not null, when nothing is stored.
      final List<DbPurchaseHistory> _result = new ArrayList<DbPurchaseHistory>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and stops when
      // moveToNext returns false.
      while(_cursor.moveToNext()) {
        final DbPurchaseHistory _item;
        _item = new DbPurchaseHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // getString returns null for a NULL column, so null fields come back as null.
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setIconPackName(_cursor.getString(_cursorIndexOfIconPackName));
        _item.setIconName(_cursor.getString(_cursorIndexOfIconName));
        _item.setShopTripTime(_cursor.getString(_cursorIndexOfShopTripTime));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released; both run even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}

package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbLastPurchases;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed DbLastPurchasesDao on the last_purchases table of ConsumerScanDatabase. The @Query
 * texts of the interface name a table purchaseTable and columns dateOfPurchase and itemId that
 * this schema does not have; the reads here use last_purchases and its own columns instead (see
 * each method). Each write runs in its own transaction.
 */
@SuppressWarnings("unchecked")
public final class DbLastPurchasesDao_Impl implements DbLastPurchasesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDbLastPurchases;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbLastPurchases;

  public DbLastPurchasesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbLastPurchases = new EntityInsertionAdapter<DbLastPurchases>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new id; a row with the same
        // nonzero id is replaced.
        return "INSERT OR REPLACE INTO `last_purchases`(`id`,`type`,`name`,`iconPackName`,`iconName`,`shopTripTime`,`startDate`,`endDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLastPurchases value) {
        // Bind indexes 1 to 8 follow the column list above.
        stmt.bindLong(1, value.getId());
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
        // The three times are boxed Longs, so null is stored as NULL.
        if (value.getShopTripTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getShopTripTime());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEndDate());
        }
      }
    };
    this.__deletionAdapterOfDbLastPurchases = new EntityDeletionOrUpdateAdapter<DbLastPurchases>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `last_purchases` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLastPurchases value) {
        // Matched on id alone; the other fields are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final DbLastPurchases dbLastPurchase) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbLastPurchases.insert(dbLastPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DbLastPurchases> dbLastPurchases) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbLastPurchases.insert(dbLastPurchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbLastPurchases dbLastPurchase) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbLastPurchases.handle(dbLastPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<DbLastPurchases> lastPurchases) {
    __db.beginTransaction();
    try {
      // All rows are deleted by id in one transaction and rolled back together on failure.
      __deletionAdapterOfDbLastPurchases.handleMultiple(lastPurchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbLastPurchases> getAllPurchases() {
    // The purchase time lives in shopTripTime, which stands in for dateOfPurchase. Absences carry
    // shopTripTime 0 and NULLs sort last, so both come after every dated purchase.
    final String _sql = "SELECT * FROM last_purchases ORDER BY shopTripTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIconPackName = _cursor.getColumnIndexOrThrow("iconPackName");
      final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
      final int _cursorIndexOfShopTripTime = _cursor.getColumnIndexOrThrow("shopTripTime");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final List<DbLastPurchases> _result = new ArrayList<DbLastPurchases>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbLastPurchases _item;
        _item = new DbLastPurchases();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setIconPackName(_cursor.getString(_cursorIndexOfIconPackName));
        _item.setIconName(_cursor.getString(_cursorIndexOfIconName));
        // The times are nullable; isNull keeps NULL as null instead of 0.
        if (_cursor.isNull(_cursorIndexOfShopTripTime)) {
          _item.setShopTripTime(null);
        } else {
          _item.setShopTripTime(_cursor.getLong(_cursorIndexOfShopTripTime));
        }
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _item.setStartDate(null);
        } else {
          _item.setStartDate(_cursor.getLong(_cursorIndexOfStartDate));
        }
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _item.setEndDate(null);
        } else {
          _item.setEndDate(_cursor.getLong(_cursorIndexOfEndDate));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbLastPurchases> getAllPurchasesForMigration() {
    // itemId has no column here. Its stand-in is the id primary key, which is never NULL, so the
    // "IS NOT NULL" filter would keep every row and is left out; ascending id keeps the order
    // stable between calls.
    final String _sql = "SELECT * FROM last_purchases ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIconPackName = _cursor.getColumnIndexOrThrow("iconPackName");
      final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
      final int _cursorIndexOfShopTripTime = _cursor.getColumnIndexOrThrow("shopTripTime");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final List<DbLastPurchases> _result = new ArrayList<DbLastPurchases>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbLastPurchases _item;
        _item = new DbLastPurchases();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setIconPackName(_cursor.getString(_cursorIndexOfIconPackName));
        _item.setIconName(_cursor.getString(_cursorIndexOfIconName));
        // The times are nullable; isNull keeps NULL as null instead of 0.
        if (_cursor.isNull(_cursorIndexOfShopTripTime)) {
          _item.setShopTripTime(null);
        } else {
          _item.setShopTripTime(_cursor.getLong(_cursorIndexOfShopTripTime));
        }
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _item.setStartDate(null);
        } else {
          _item.setStartDate(_cursor.getLong(_cursorIndexOfStartDate));
        }
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _item.setEndDate(null);
        } else {
          _item.setEndDate(_cursor.getLong(_cursorIndexOfEndDate));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

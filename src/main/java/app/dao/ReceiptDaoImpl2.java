/*
 * Maps Receipt2 objects to and from the receipt table of the RoomDatabase given to the
 * constructor. The constructor builds one insertion adapter, one deletion adapter and several
 * shared statements, and the write methods reuse them across calls, each running its work in a try
 * with D() last and j() in finally. Read methods build a fresh query per call, bind an optional
 * shop-run id, and copy every row field by field into a new Receipt2 before closing the cursor and
 * releasing the query. The SQL uses transmittedAt values 1 and 2 and shopRunId values 1 and 2 as
 * fixed markers: markTransmittedByShopRun and detachShopRun write them, and getCompletedByShopRun,
 * deleteTransmittedByShopRun and getByShopRunIn select on them.
 */
package app.dao;

import android.database.Cursor;

import h0.EntityDeletionOrUpdateAdapter;
import h0.EntityInsertionAdapter;
import h0.RoomDatabase;
import h0.RoomSQLiteQuery;
import h0.SharedSQLiteStatement;

import j0.CursorUtil;
import j0.DBUtil;

import l0.SupportSQLiteStatement;

import entity.Receipt2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReceiptDaoImpl2 implements ReceiptDao {
  /**
   * Every adapter and statement field is built against this same instance in the constructor, and
   * each instance method calls d() on it before running any SQL.
   */
  private final RoomDatabase database;

  /**
   * Used by insertAll; its SQL is INSERT OR REPLACE, so a receipt that conflicts with an existing
   * row's key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Receipt2> receiptInsertionAdapter;

  /**
   * Used by deleteAll and delete; it binds only the id, so a Receipt2 with just the right id set
   * is enough to remove a row.
   */
  private final EntityDeletionOrUpdateAdapter<Receipt2> receiptDeletionAdapter;

  private final SharedSQLiteStatement deleteByShopRunStatement;

  /**
   * Used by deleteTransmittedByShopRun.
   */
  private final SharedSQLiteStatement deleteTransmittedStatement;

  /**
   * Used by detachShopRun, which moves a run's rows to shopRunId 1.
   */
  private final SharedSQLiteStatement resetShopRunIdStatement;

  /**
   * Used by markTransmittedByShopRun, which sets transmittedAt to 2 for a run.
   */
  private final SharedSQLiteStatement markTransmittedStatement;

  /**
   * Each anonymous subclass overrides e() to return its SQL, and the two adapters also override
   * i() to fill the parameters from one Receipt2.
   */
  public ReceiptDaoImpl2(RoomDatabase database) {
    this.database = database;
    this.receiptInsertionAdapter = new EntityInsertionAdapter<Receipt2>(database) {
      @Override
      public String e() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id unchanged, so id 0 goes in as
        // NULL and id 7 as 7. The nine placeholders match the nine listed columns in the same
        // order.
        return "INSERT OR REPLACE INTO `receipt` (`id`,`createdAt`,`transmittedAt`,`data`,`imageUuid`,`shopRunId`,`fullSizeImagePath`,`fullSizeImageOrientation`,`fullSizeImageTransmitted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(SupportSQLiteStatement statement, Receipt2 entity) {
        // Parameter numbers follow the column order in e(): 1 is id, 2 createdAt through 7
        // fullSizeImagePath, 8 the orientation and 9 the transmitted flag; changing one list
        // without the other writes values into the wrong columns.
        statement.O(1, entity.getId());
        // Each nullable String field goes to h0 when null and to u otherwise, so u here never
        // receives a null.
        if (entity.getCreatedAt() == null) {
          statement.h0(2);
        } else {
          statement.u(2, entity.getCreatedAt());
        }
        if (entity.getTransmittedAt() == null) {
          statement.h0(3);
        } else {
          statement.u(3, entity.getTransmittedAt());
        }
        if (entity.getData() == null) {
          statement.h0(4);
        } else {
          statement.u(4, entity.getData());
        }
        if (entity.getImageUuid() == null) {
          statement.h0(5);
        } else {
          statement.u(5, entity.getImageUuid());
        }
        if (entity.getShopRunId() == null) {
          statement.h0(6);
        } else {
          statement.u(6, entity.getShopRunId());
        }
        if (entity.getFullSizeImagePath() == null) {
          statement.h0(7);
        } else {
          statement.u(7, entity.getFullSizeImagePath());
        }
        // Like id, these two values go to O with no null check.
        statement.O(8, entity.getFullSizeImageOrientation());
        statement.O(9, entity.getFullSizeImageTransmitted());
      }
    };
    this.receiptDeletionAdapter = new EntityDeletionOrUpdateAdapter<Receipt2>(database) {
      @Override
      public String e() {
        // Parameter 1 is the only one, filled from getId() in i(); a receipt whose id matches no
        // row deletes nothing.
        return "DELETE FROM `receipt` WHERE `id` = ?";
      }

      @Override
      public void i(SupportSQLiteStatement statement, Receipt2 entity) {
        statement.O(1, entity.getId());
      }
    };
    this.deleteByShopRunStatement = new SharedSQLiteStatement(database) {
      @Override
      public String e() {
        final String query = "Delete FROM receipt where shopRunId= ?";
        return query;
      }
    };
    this.deleteTransmittedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String e() {
        // Only transmittedAt = 1 matches: in a run whose rows hold 1, 2 and NULL, only the row
        // holding 1 is deleted, and rows set to 2 by markTransmittedStatement stay.
        final String query = "Delete FROM receipt where shopRunId= ? and transmittedAt=1";
        return query;
      }
    };
    this.resetShopRunIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String e() {
        // Every row of the given run is moved to shopRunId 1, which getByShopRunIn selects; rows
        // with shopRunId 42, for example, end up with shopRunId 1 and no longer match a later
        // lookup by 42.
        final String query = "UPDATE receipt SET shopRunId = 1  WHERE shopRunId= ? ";
        return query;
      }
    };
    this.markTransmittedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String e() {
        // Marks the whole run with transmittedAt 2, a value getCompletedByShopRun accepts but
        // deleteTransmittedStatement does not remove.
        final String query = "UPDATE receipt SET transmittedAt = 2  WHERE shopRunId= ? ";
        return query;
      }
    };
  }

  /**
   * Returns Collections.emptyList(), which is immutable, so a caller that adds to it gets
   * UnsupportedOperationException.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<Receipt2> receipts) {
    this.database.d();
    this.database.e();
    try {
      receiptInsertionAdapter.j(receipts);
      this.database.D();
    } finally {
      this.database.j();
    }
  }

  @Override
  public void deleteAll(List<Receipt2> receipts) {
    this.database.d();
    this.database.e();
    try {
      receiptDeletionAdapter.k(receipts);
      this.database.D();
    } finally {
      this.database.j();
    }
  }

  @Override
  public List<Receipt2> getByShopRun(String shopRunId) {
    final String query = "SELECT * FROM receipt where shopRunId= ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.j(query, 1);
    if (shopRunId == null) {
      statement.h0(1);
    } else {
      statement.u(1, shopRunId);
    }
    this.database.d();
    final Cursor cursor = DBUtil.b(database, statement, false, null);
    // Everything after the cursor opens is inside the try, so the cursor is closed and the query
    // released even if a column lookup or a setter throws.
    try {
      // Column positions are resolved by name once, before the loop, and reused for every row, so
      // the mapping does not depend on the order in which SELECT * returns columns.
      final int _cursorIndexOfId = CursorUtil.e(cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.e(cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.e(cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.e(cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.e(cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.e(cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.e(cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.e(cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.e(cursor, "fullSizeImageTransmitted");
      // The list is presized to the row count; with no rows the loop body never runs and an empty
      // list is returned, never null.
      final List<Receipt2> _result = new ArrayList<Receipt2>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Receipt2 _item;
        _item = new Receipt2();
        final int _tmpId;
        // id, orientation and the transmitted flag are read with getInt and no isNull check, while
        // every String column checks isNull first and yields null for a NULL value.
        _tmpId = cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on every exit path.
      cursor.close();
      statement.release();
    }
  }

  @Override
  public void delete(Receipt2 receipt) {
    this.database.d();
    this.database.e();
    try {
      receiptDeletionAdapter.j(receipt);
      this.database.D();
    } finally {
      this.database.j();
    }
  }

  @Override
  public List<Receipt2> getCompletedByShopRun(String shopRunId) {
    final String query = "SELECT * FROM receipt where shopRunId= ? and transmittedAt IN (1,2)";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.j(query, 1);
    if (shopRunId == null) {
      statement.h0(1);
    } else {
      statement.u(1, shopRunId);
    }
    this.database.d();
    final Cursor cursor = DBUtil.b(database, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.e(cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.e(cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.e(cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.e(cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.e(cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.e(cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.e(cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.e(cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.e(cursor, "fullSizeImageTransmitted");
      final List<Receipt2> _result = new ArrayList<Receipt2>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Receipt2 _item;
        _item = new Receipt2();
        final int _tmpId;
        _tmpId = cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public int markTransmittedByShopRun(String shopRunId) {
    this.database.d();
    final SupportSQLiteStatement _stmt = markTransmittedStatement.b();
    if (shopRunId == null) {
      _stmt.h0(1);
    } else {
      _stmt.u(1, shopRunId);
    }
    this.database.e();
    try {
      // The value is kept until D() has returned, so it is returned only from a try that reached
      // D(); if x() or D() throws, the exception propagates instead.
      final int _result = _stmt.x();
      this.database.D();
      return _result;
    } finally {
      // j() runs before _stmt is passed to h, and both run on success and on failure.
      this.database.j();
      markTransmittedStatement.h(_stmt);
    }
  }

  @Override
  public void deleteTransmittedByShopRun(String shopRunId) {
    this.database.d();
    final SupportSQLiteStatement _stmt = deleteTransmittedStatement.b();
    if (shopRunId == null) {
      _stmt.h0(1);
    } else {
      _stmt.u(1, shopRunId);
    }
    this.database.e();
    try {
      _stmt.x();
      this.database.D();
    } finally {
      this.database.j();
      deleteTransmittedStatement.h(_stmt);
    }
  }

  @Override
  public List<Receipt2> getAll() {
    final String query = "SELECT * FROM receipt";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.j(query, 0);
    this.database.d();
    final Cursor cursor = DBUtil.b(database, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.e(cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.e(cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.e(cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.e(cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.e(cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.e(cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.e(cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.e(cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.e(cursor, "fullSizeImageTransmitted");
      // Same presized list and field-by-field mapping as getByShopRun.
      final List<Receipt2> _result = new ArrayList<Receipt2>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Receipt2 _item;
        _item = new Receipt2();
        final int _tmpId;
        _tmpId = cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public List<Receipt2> getByShopRunIn() {
    final String query = "SELECT * FROM receipt where shopRunId IN (1,2)";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.j(query, 0);
    this.database.d();
    final Cursor cursor = DBUtil.b(database, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.e(cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.e(cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.e(cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.e(cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.e(cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.e(cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.e(cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.e(cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.e(cursor, "fullSizeImageTransmitted");
      final List<Receipt2> _result = new ArrayList<Receipt2>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Receipt2 _item;
        _item = new Receipt2();
        final int _tmpId;
        _tmpId = cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public List<Receipt2> getByOtherShopRun(String shopRunId) {
    // Returns rows of every other run; rows with a NULL shopRunId are left out, since NULL != x is
    // never true in SQL.
    final String query = "SELECT * FROM receipt where shopRunId != ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.j(query, 1);
    if (shopRunId == null) {
      statement.h0(1);
    } else {
      statement.u(1, shopRunId);
    }
    this.database.d();
    final Cursor cursor = DBUtil.b(database, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.e(cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.e(cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.e(cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.e(cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.e(cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.e(cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.e(cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.e(cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.e(cursor, "fullSizeImageTransmitted");
      final List<Receipt2> _result = new ArrayList<Receipt2>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Receipt2 _item;
        _item = new Receipt2();
        final int _tmpId;
        _tmpId = cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public int detachShopRun(String shopRunId) {
    this.database.d();
    final SupportSQLiteStatement _stmt = resetShopRunIdStatement.b();
    if (shopRunId == null) {
      _stmt.h0(1);
    } else {
      _stmt.u(1, shopRunId);
    }
    this.database.e();
    try {
      final int _result = _stmt.x();
      this.database.D();
      return _result;
    } finally {
      this.database.j();
      resetShopRunIdStatement.h(_stmt);
    }
  }
}

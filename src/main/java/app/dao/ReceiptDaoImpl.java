/*
 * Reads and writes the receipt table behind ReceiptDao through one RoomDatabase. Each read builds
 * a pooled RoomSQLiteQuery, binds at most one shopRunId argument, walks the cursor and copies
 * every row into a new DbReceipt, column by column, then closes the cursor and releases the query
 * in finally. Writes go either through entity adapters, which insert or replace whole rows and
 * delete by id, or through shared one-parameter statements keyed on shopRunId, each run in its own
 * transaction. The values written by markTransmittedByShopRun and detachShopRun are the same
 * literals that getCompletedByShopRun, deleteTransmittedByShopRun and getByShopRunIn filter on.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbReceipt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps receipt rows to DbReceipt and back. Every write follows the same
 * assertNotSuspendingTransaction(), beginTransaction(), try { work; setTransactionSuccessful(); }
 * finally { endTransaction(); } pattern. setTransactionSuccessful() is reached only when the work
 * completes without throwing, so it must stay the last step inside try.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDaoImpl implements ReceiptDao {
  // The single database that every adapter, shared statement, query and transaction in this class
  // runs against; the adapters are built on this same instance in the constructor, so their
  // statements take part in the transactions opened here.
  private final RoomDatabase database;

  // Holds the INSERT OR REPLACE statement and binds each DbReceipt into it; only insertAll uses
  // it.
  private final EntityInsertionAdapter<DbReceipt> receiptInsertAdapter;

  // Deletes by primary key; deleteAll uses it for lists and delete uses it for a single receipt.
  private final EntityDeletionOrUpdateAdapter<DbReceipt> receiptDeleteAdapter;

  private final SharedSQLiteStatement deleteByShopRunAdapter;

  // Each SharedSQLiteStatement holds one compiled statement that a method takes with acquire() and
  // hands back with release(); the write methods do the release in finally, so the statement is
  // returned on every path.
  private final SharedSQLiteStatement deleteTransmittedByShopRunAdapter;

  // Used by detachShopRun.
  private final SharedSQLiteStatement moveToShopRunAdapter;

  // Used by markTransmittedByShopRun.
  private final SharedSQLiteStatement markTransmittedByShopRunAdapter;

  // Only wires each adapter and shared statement to the passed database; their SQL comes from
  // createQuery() and runs only when one of the methods below uses them.
  public ReceiptDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.receiptInsertAdapter = new EntityInsertionAdapter<DbReceipt>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes in bind() below, 1 through 9 (for example
        // fullSizeImageOrientation is 8). nullif turns an id of 0 into NULL. A nonzero id that
        // matches an existing row replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `receipt` (`id`,`createdAt`,`transmittedAt`,`data`,`imageUuid`,`shopRunId`,`fullSizeImagePath`,`fullSizeImageOrientation`,`fullSizeImageTransmitted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Binds one DbReceipt into the INSERT above. Each index must match its column's position in
      // the column list.
      @Override
      public void bind(SupportSQLiteStatement statement,
                  DbReceipt receipt) {
        // getId() is an int widened to long here. Every index from 1 to 9 is bound on each call,
        // either to a value or to NULL, so no binding left from the previous receipt in a list can
        // carry over to the next one.
        statement.bindLong(1, receipt.getId());
        // Each nullable String is tested first. A null takes the bindNull branch and is never
        // passed to bindString.
        if (receipt.getCreatedAt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, receipt.getCreatedAt());
        }
        if (receipt.getTransmittedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, receipt.getTransmittedAt());
        }
        if (receipt.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, receipt.getData());
        }
        if (receipt.getImageUuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, receipt.getImageUuid());
        }
        if (receipt.getShopRunId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, receipt.getShopRunId());
        }
        if (receipt.getFullSizeImagePath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, receipt.getFullSizeImagePath());
        }
        // Orientation and the transmitted flag are ints in DbReceipt, so they are always bound as
        // numbers, with no null branch.
        statement.bindLong(8, receipt.getFullSizeImageOrientation());
        statement.bindLong(9, receipt.getFullSizeImageTransmitted());
      }
    };
    this.receiptDeleteAdapter = new EntityDeletionOrUpdateAdapter<DbReceipt>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so every other field of the passed DbReceipt is ignored.
        return "DELETE FROM `receipt` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
                  DbReceipt receipt) {
        // The DELETE has a single placeholder, so only the id is bound. A receipt whose id matches
        // no row deletes nothing and raises no error.
        statement.bindLong(1, receipt.getId());
      }
    };
    this.deleteByShopRunAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM receipt where shopRunId= ?";
        return _query;
      }
    };
    this.deleteTransmittedByShopRunAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows of the run that markTransmittedByShopRun has set to 2 do not match this filter and
        // stay in the table.
        final String _query = "Delete FROM receipt where shopRunId= ? and transmittedAt=1";
        return _query;
      }
    };
    this.moveToShopRunAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites shopRunId to the literal 1 on every row of the bound shop run; 1 is one of the
        // values getByShopRunIn filters on. Example: three rows with shopRunId "7" and a call with
        // "7" leave three rows with shopRunId 1, and the call returns 3.
        final String _query = "UPDATE receipt SET shopRunId = 1  WHERE shopRunId= ? ";
        return _query;
      }
    };
    this.markTransmittedByShopRunAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets transmittedAt to 2 on every row of the bound shop run, whatever its current value.
        // Example: a run with rows at transmittedAt NULL, 1 and 2 ends with all three at 2 and the
        // call returns 3; afterwards getCompletedByShopRun lists all three and
        // deleteTransmittedByShopRun removes none of them.
        final String _query = "UPDATE receipt SET transmittedAt = 2  WHERE shopRunId= ? ";
        return _query;
      }
    };
  }

  // All rows go through one block. If any row throws, setTransactionSuccessful() is skipped for
  // the whole list. Two entries with the same nonzero id leave only the later one stored, because
  // of OR REPLACE.
  @Override
  public void insertAll(List<DbReceipt> itmes) {
    // Room's check against running inside a suspending transaction is made here, before any
    // transaction is opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds and executes one insert for each list element on the adapter's statement. An empty
      // list still opens and commits a transaction that changes nothing.
      receiptInsertAdapter.insert(itmes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<DbReceipt> itmes) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the id-based DELETE once for each element. The row counts that handleMultiple adds up
      // are not returned, so callers cannot tell how many ids matched; a duplicate entry simply
      // finds no row the second time.
      receiptDeleteAdapter.handleMultiple(itmes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DbReceipt> getByShopRun(String shopRun) {
    // SQL equality never holds against NULL, so a null shopRun binds NULL and returns an empty
    // list, and rows whose shopRunId is NULL are never returned.
    final String _sql = "SELECT * FROM receipt where shopRunId= ?";
    // Takes a pooled query object sized for one argument; release() in the finally below hands it
    // back after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (shopRun == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, shopRun);
    }
    database.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and without copying the cursor, so every row is
    // read from this cursor inside the try.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order of SELECT *. A missing column throws here, and the finally
      // still closes the cursor and releases the query.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageTransmitted");
      // getCount() only presizes the list. An empty result gives an empty list, never null.
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        final int _tmpId;
        // id is read with getInt and no null check, matching the int id that bind() writes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        // Every String column follows this pattern. isNull is checked first, so a NULL column
        // becomes a null field instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (_cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = _cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (_cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = _cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (_cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = _cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (_cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = _cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        // The two int columns are read without an isNull check.
        _tmpFullSizeImageOrientation = _cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = _cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps run whether
      // the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(DbReceipt items) {
    // Uses the same transaction wrapping as deleteAll, for one receipt. Only its id is used, and a
    // receipt that is not in the table leaves the table unchanged.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      receiptDeleteAdapter.handle(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DbReceipt> getCompletedByShopRun(String shopRun) {
    // Works like getByShopRun but keeps only rows whose transmittedAt is 1 or 2. Rows with NULL or
    // any other value are left out, and a null shopRun again gives an empty list.
    final String _sql = "SELECT * FROM receipt where shopRunId= ? and transmittedAt IN (1,2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (shopRun == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, shopRun);
    }
    database.assertNotSuspendingTransaction();
    // Cursor handling and row mapping below are identical to getByShopRun, so a change to the
    // receipt columns has to be made in each read method.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageTransmitted");
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (_cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = _cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (_cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = _cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (_cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = _cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (_cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = _cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = _cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = _cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      // No ORDER BY is given, so the list follows whatever order SQLite returns rows in.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binding happens before beginTransaction(), and only executeUpdateDelete() runs inside try.
  // release(_stmt) comes after endTransaction() in finally, so the shared statement is handed back
  // on every path. The result of executeUpdateDelete() is returned unchanged.
  @Override
  public int markTransmittedByShopRun(String shopRunId) {
    database.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder here, and the finally below gives it back on
    // both the success and the exception path.
    final SupportSQLiteStatement _stmt = markTransmittedByShopRunAdapter.acquire();
    if (shopRunId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, shopRunId);
    }
    // Each nullable argument in the write methods follows the same rule: a null value binds
    // through bindNull and never through bindString.
    database.beginTransaction();
    try {
      // This is the number of rows the UPDATE matched. It is 0 when the shop run has no rows or
      // when shopRunId is null, because = NULL matches nothing.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      markTransmittedByShopRunAdapter.release(_stmt);
    }
  }

  // Deletes only rows with transmittedAt 1. The result of executeUpdateDelete() is discarded.
  @Override
  public void deleteTransmittedByShopRun(String shopRun) {
    database.assertNotSuspendingTransaction();
    // Binds the same way as markTransmittedByShopRun, so a null shopRun deletes nothing.
    final SupportSQLiteStatement _stmt = deleteTransmittedByShopRunAdapter.acquire();
    if (shopRun == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, shopRun);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteTransmittedByShopRunAdapter.release(_stmt);
    }
  }

  @Override
  public List<DbReceipt> getAll() {
    // There is no WHERE clause and no argument, so the pooled query is acquired with 0 bindings.
    // Every row comes back, including rows with a NULL shopRunId, and an empty table gives an
    // empty list.
    final String _sql = "SELECT * FROM receipt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageTransmitted");
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbReceipt _item;
        // Each row yields a fresh DbReceipt, so no two list elements share an object.
        _item = new DbReceipt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (_cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = _cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (_cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = _cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (_cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = _cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (_cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = _cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbReceipt> getByShopRunIn() {
    // Filters on the fixed shopRunId values 1 and 2 with no bound argument; 1 is the value that
    // detachShopRun writes.
    final String _sql = "SELECT * FROM receipt where shopRunId IN (1,2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageTransmitted");
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (_cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = _cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (_cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = _cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (_cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = _cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (_cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = _cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbReceipt> getByOtherShopRun(String shopRun) {
    // Inequality with NULL is never true, so a null argument returns an empty list, and rows whose
    // shopRunId is NULL are left out even for a non-null argument. Example: rows with shopRunId
    // "5", "6" and NULL and a call with "5" return only the "6" row.
    final String _sql = "SELECT * FROM receipt where shopRunId != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (shopRun == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, shopRun);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfTransmittedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "transmittedAt");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfImageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUuid");
      final int _cursorIndexOfShopRunId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopRunId");
      final int _cursorIndexOfFullSizeImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImagePath");
      final int _cursorIndexOfFullSizeImageOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageOrientation");
      final int _cursorIndexOfFullSizeImageTransmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "fullSizeImageTransmitted");
      final List<DbReceipt> _result = new ArrayList<DbReceipt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbReceipt _item;
        _item = new DbReceipt();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpTransmittedAt;
        if (_cursor.isNull(_cursorIndexOfTransmittedAt)) {
          _tmpTransmittedAt = null;
        } else {
          _tmpTransmittedAt = _cursor.getString(_cursorIndexOfTransmittedAt);
        }
        _item.setTransmittedAt(_tmpTransmittedAt);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final String _tmpImageUuid;
        if (_cursor.isNull(_cursorIndexOfImageUuid)) {
          _tmpImageUuid = null;
        } else {
          _tmpImageUuid = _cursor.getString(_cursorIndexOfImageUuid);
        }
        _item.setImageUuid(_tmpImageUuid);
        final String _tmpShopRunId;
        if (_cursor.isNull(_cursorIndexOfShopRunId)) {
          _tmpShopRunId = null;
        } else {
          _tmpShopRunId = _cursor.getString(_cursorIndexOfShopRunId);
        }
        _item.setShopRunId(_tmpShopRunId);
        final String _tmpFullSizeImagePath;
        if (_cursor.isNull(_cursorIndexOfFullSizeImagePath)) {
          _tmpFullSizeImagePath = null;
        } else {
          _tmpFullSizeImagePath = _cursor.getString(_cursorIndexOfFullSizeImagePath);
        }
        _item.setFullSizeImagePath(_tmpFullSizeImagePath);
        final int _tmpFullSizeImageOrientation;
        _tmpFullSizeImageOrientation = _cursor.getInt(_cursorIndexOfFullSizeImageOrientation);
        _item.setFullSizeImageOrientation(_tmpFullSizeImageOrientation);
        final int _tmpFullSizeImageTransmitted;
        _tmpFullSizeImageTransmitted = _cursor.getInt(_cursorIndexOfFullSizeImageTransmitted);
        _item.setFullSizeImageTransmitted(_tmpFullSizeImageTransmitted);
        _result.add(_item);
      }
      // The returned list is a new ArrayList that the caller owns. The cursor and the query are
      // already released by the time the caller sees it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int detachShopRun(String shopRunId) {
    database.assertNotSuspendingTransaction();
    // Uses the statement that rewrites shopRunId to 1 for every row of the given run. The returned
    // count is the number of rows matched, which is 0 for null or for a run with no rows.
    final SupportSQLiteStatement _stmt = moveToShopRunAdapter.acquire();
    if (shopRunId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, shopRunId);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      moveToShopRunAdapter.release(_stmt);
    }
  }

  // Returns an empty list, because every column mapped here is a String or an int that is bound
  // and read directly with no conversion class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

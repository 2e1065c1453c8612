/*
 * Implements DbResourceDao by mapping DbResource objects to resource_table rows and back. The
 * constructor builds an insert-or-replace adapter, a delete adapter keyed on name, and a shared
 * statement that empties the table. Each write runs in its own transaction and commits only when
 * it completes. Booleans are stored as 1 or 0, and a NULL version is read back as a null Integer
 * rather than a number.
 */
package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbResource;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DbResourceDao_Impl implements DbResourceDao {
  /**
   * The adapters are bound to this database, and each write opens its transaction on it.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfDbResource;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbResource;
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllUsers;
  public DbResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbResource = new EntityInsertionAdapter<DbResource>(__db) {
      @Override
      public String createQuery() {
        // No nullif is applied here: every column value, checksum included, is written exactly as
        // given, and OR REPLACE overwrites any row that conflicts on a unique key.
        return "INSERT OR REPLACE INTO `resource_table`(`checksum`,`name`,`version`,`group`,`is_downloaded`,`is_uptodate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbResource value) {
        if (value.getChecksum() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChecksum());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // version is an object that may be null, so it is checked before being bound as a long.
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVersion());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroup());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0.
        _tmp = value.isIs_downloaded() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isIs_uptodate() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfDbResource = new EntityDeletionOrUpdateAdapter<DbResource>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by name alone; a resource with a null name binds NULL, which equals
        // nothing, so no row is deleted.
        return "DELETE FROM `resource_table` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbResource value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__preparedStmtOfRemoveAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from resource_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbResource dbResource) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbResource.insert(dbResource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbResource dbResource) {
    __db.beginTransaction();
    try {
      // handle returns the deleted-row count, which is dropped here.
      __deletionAdapterOfDbResource.handle(dbResource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllUsers() {
    // Acquired before the transaction and released in finally, so the shared statement stays
    // reusable even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllUsers.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause the table ends empty; on an already empty table this changes nothing
      // and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllUsers.release(_stmt);
    }
  }

  @Override
  public List<DbResource> getAllResources() {
    final String _sql = "SELECT * FROM resource_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once per query; a missing column throws before any row is mapped.
      final int _cursorIndexOfChecksum = _cursor.getColumnIndexOrThrow("checksum");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("is_downloaded");
      final int _cursorIndexOfIsUptodate = _cursor.getColumnIndexOrThrow("is_uptodate");
      final List<DbResource> _result = new ArrayList<DbResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbResource _item;
        _item = new DbResource();
        final String _tmpChecksum;
        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        _item.setChecksum(_tmpChecksum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final Integer _tmpVersion;
        // isNull is checked first so that a NULL version becomes null and not a number from
        // getInt.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _item.setGroup(_tmpGroup);
        final boolean _tmpIs_downloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
        // Any non-zero value reads as true, so a stored 2 comes back as true and is rebound as 1
        // on the next insert.
        _tmpIs_downloaded = _tmp != 0;
        _item.setIs_downloaded(_tmpIs_downloaded);
        final boolean _tmpIs_uptodate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUptodate);
        _tmpIs_uptodate = _tmp_1 != 0;
        _item.setIs_uptodate(_tmpIs_uptodate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally so the cursor and the pooled query are freed even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}

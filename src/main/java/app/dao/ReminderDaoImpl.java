package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import h0.EntityDeletionOrUpdateAdapter;
import h0.EntityInsertionAdapter;
import h0.RoomDatabase;
import h0.RoomSQLiteQuery;
import h0.SharedSQLiteStatement;

import j0.CursorUtil;
import j0.DBUtil;

import l0.SupportSQLiteStatement;

import entity.DbReminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reminder table access. Writes run inside try with D() last, and j() in finally runs on every
 * path.
 */
public final class ReminderDaoImpl implements ReminderDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DbReminder> reminderInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DbReminder> reminderDeletionAdapter;

  private final SharedSQLiteStatement updateScheduleStatement;

  public ReminderDaoImpl(RoomDatabase database) {
    this.database = database;
    this.reminderInsertionAdapter = new EntityInsertionAdapter<DbReminder>(database) {
      @Override
      public String e() {
        // OR REPLACE lets an existing id overwrite its row. nullif turns an id of 0 into NULL, so
        // 0 is never stored.
        return "INSERT OR REPLACE INTO `reminder` (`id`,`day`,`hour`,`minute`,`scheduled`,`workerId`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void i(SupportSQLiteStatement statement, DbReminder entity) {
        // Positions 1 to 7 follow the column list. day, hour, minute and scheduled are ints and
        // always bound, while workerId and description may be bound as NULL.
        statement.O(1, entity.getId());
        statement.O(2, entity.getDay());
        statement.O(3, entity.getHour());
        statement.O(4, entity.getMinute());
        statement.O(5, entity.getScheduled());
        if (entity.getWorkerId() == null) {
          statement.h0(6);
        } else {
          statement.u(6, entity.getWorkerId());
        }
        if (entity.getDescription() == null) {
          statement.h0(7);
        } else {
          statement.u(7, entity.getDescription());
        }
      }
    };
    this.reminderDeletionAdapter = new EntityDeletionOrUpdateAdapter<DbReminder>(database) {
      @Override
      public String e() {
        return "DELETE FROM `reminder` WHERE `id` = ?";
      }

      @Override
      public void i(SupportSQLiteStatement statement, DbReminder entity) {
        statement.O(1, entity.getId());
      }
    };
    this.updateScheduleStatement = new SharedSQLiteStatement(database) {
      @Override
      public String e() {
        final String query = "UPDATE reminder SET scheduled = ?, workerId = ? WHERE id= ?";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<DbReminder>> observeAll() {
    // Rows come back sorted by id, highest first.
    final String query = "SELECT * FROM reminder order by id desc";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.j(query, 0);
    // The same query serves every run of the callable. Each run opens and closes its own cursor.
    return database.m().e(new String[]{"reminder"}, false, new Callable<List<DbReminder>>() {
      // The query is shared by every run of the callable, so it is only released once the callable is collected.
      @Override
      protected void finalize() {
        statement.release();
      }

      @Override
      public List<DbReminder> call() {
        final Cursor _cursor = DBUtil.b(database, statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfDay = CursorUtil.e(_cursor, "day");
          final int _cursorIndexOfHour = CursorUtil.e(_cursor, "hour");
          final int _cursorIndexOfMinute = CursorUtil.e(_cursor, "minute");
          final int _cursorIndexOfScheduled = CursorUtil.e(_cursor, "scheduled");
          final int _cursorIndexOfWorkerId = CursorUtil.e(_cursor, "workerId");
          final int _cursorIndexOfDescription = CursorUtil.e(_cursor, "description");
          // Sized to the row count, so the list does not grow while it fills.
          final List<DbReminder> _result = new ArrayList<DbReminder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbReminder _item;
            _item = new DbReminder();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            _item.setDay(_tmpDay);
            final int _tmpHour;
            _tmpHour = _cursor.getInt(_cursorIndexOfHour);
            _item.setHour(_tmpHour);
            final int _tmpMinute;
            _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
            _item.setMinute(_tmpMinute);
            final int _tmpScheduled;
            _tmpScheduled = _cursor.getInt(_cursorIndexOfScheduled);
            _item.setScheduled(_tmpScheduled);
            final String _tmpWorkerId;
            if (_cursor.isNull(_cursorIndexOfWorkerId)) {
              _tmpWorkerId = null;
            } else {
              _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
            }
            _item.setWorkerId(_tmpWorkerId);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query stays open for the next run.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void insert(DbReminder e) {
    this.database.d();
    this.database.e();
    try {
      reminderInsertionAdapter.k(e);
      this.database.D();
    } finally {
      this.database.j();
    }
  }

  @Override
  public void delete(DbReminder e) {
    this.database.d();
    this.database.e();
    try {
      reminderDeletionAdapter.j(e);
      this.database.D();
    } finally {
      this.database.j();
    }
  }
}

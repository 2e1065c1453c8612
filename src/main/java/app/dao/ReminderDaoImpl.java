/*
 * Stores and reads reminders in the reminder table through Room, using an insertion adapter, a
 * deletion adapter and an update statement created once in the constructor. getAllReminders
 * returns LiveData whose callable reruns one shared query, highest id first, when Room's
 * invalidation tracker sees the reminder table change. Each row is copied into a new DbReminder
 * field by field, and the scheduled column carries the entity's state.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbReminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reminder table access. Writes run inside try with setTransactionSuccessful() last, and
 * endTransaction() in finally runs on every path.
 */
public final class ReminderDaoImpl implements ReminderDao {
  private final RoomDatabase database;

  /**
   * Its SQL is INSERT OR REPLACE with nullif(?, 0): a reminder with id 0 is sent with a NULL id,
   * and one that conflicts with an existing row replaces that row.
   */
  private final EntityInsertionAdapter<DbReminder> reminderInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DbReminder> reminderDeletionAdapter;

  private final SharedSQLiteStatement updateScheduleStatement;

  public ReminderDaoImpl(RoomDatabase database) {
    this.database = database;
    this.reminderInsertionAdapter = new EntityInsertionAdapter<DbReminder>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `reminder` (`id`,`day`,`hour`,`minute`,`scheduled`,`workerId`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbReminder entity) {
        // Positions follow the column list in createQuery(); position 5 writes getState() into the
        // scheduled column, which call() in getAllReminders reads back through setState.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDay());
        statement.bindLong(3, entity.getHour());
        statement.bindLong(4, entity.getMinute());
        statement.bindLong(5, entity.getState());
        // workerId and description may be null and are then bound as SQL NULL; the int fields go
        // through bindLong with no null check.
        if (entity.getWorkerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getWorkerId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
      }
    };
    // Deletes by id alone, so only getId() of the passed reminder matters; an id with no row
    // deletes nothing.
    this.reminderDeletionAdapter = new EntityDeletionOrUpdateAdapter<DbReminder>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminder` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbReminder entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateScheduleStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE reminder SET scheduled = ?, workerId = ? WHERE id= ?";
        return query;
      }
    };
  }

  /**
   * Returns an immutable empty list, so adding to it throws UnsupportedOperationException.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<DbReminder>> getAllReminders() {
    // order by id desc puts the highest id first: ids 2, 5 and 3 come back as 5, 3, 2.
    final String query = "SELECT * FROM reminder order by id desc";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"reminder"}, false, new Callable<List<DbReminder>>() {
      // The query is shared by every run of the callable, so it is only released once the callable is collected.
      @Override
      protected void finalize() {
        statement.release();
      }

      @Override
      public List<DbReminder> call() {
        // Each run opens its own cursor and closes it in finally, even when mapping throws.
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
          final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
          final int _cursorIndexOfScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // The list is presized to the row count; an empty table yields an empty list, not null.
          final List<DbReminder> _result = new ArrayList<DbReminder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbReminder _item;
            _item = new DbReminder();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpDay;
            // day, hour, minute and scheduled are read with getInt and no isNull check; only
            // workerId and description can come back null.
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
            _item.setState(_tmpScheduled);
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
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void insert(DbReminder e) {
    // assertNotSuspendingTransaction runs before beginTransaction, so if it throws, no transaction
    // has been opened.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      reminderInsertionAdapter.insert(e);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(DbReminder e) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle binds only the id, as set up in reminderDeletionAdapter.
      reminderDeletionAdapter.handle(e);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}

/*
 * Declares reminder access: a LiveData list of all reminders, plus single-reminder insert and
 * delete.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.cyvinex.consumerscan.db.model.DbReminder;

import java.util.List;

public interface ReminderDao {

    LiveData<List<DbReminder>> getAllReminders();

    void insert(DbReminder e);

    void delete(DbReminder e);

}

package app.dao;

import androidx.lifecycle.LiveData;

import entity.DbReminder;

import java.util.List;

/**
 * Reminder storage: a live list of all reminders, plus insert and delete.
 */
public interface ReminderDao {

    LiveData<List<DbReminder>> observeAll();

    void insert(DbReminder e);

    void delete(DbReminder e);

}

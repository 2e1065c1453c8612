/*
 * Turns a reminder form into weekly WorkManager jobs and database rows, and exposes the stored
 * reminders for the list. scheduleReminders finds the next date and time for each checked day and
 * enqueues a 168-hour periodic ReminderWork with that start delay. It then records the work id
 * through createReminder so that a later delete can cancel the work. Database writes run on the IO
 * dispatcher in viewModelScope, and getReminders hands back the DAO's LiveData.
 */
package app.reminder.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.reminder.model.DayItem
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReminder
import com.cyvinex.consumerscan.reminders.domain.ReminderWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ReminderViewModel : ViewModel() {

    companion object {

    }

    fun scheduleReminders(
        days: ArrayList<DayItem>,
        hours: Int,
        minutes: Int,
        context: Context,
        notificationTitle: String,
        notificationMessage: String,
        description: String
    ) {
        // Unchecked days are skipped. Each checked day gets its own work request and its own row.
        days.forEach { timeDay ->
            if (timeDay.isChecked) {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, hours)
                calendar.set(Calendar.MINUTE, minutes)
                // Seconds are zeroed, but milliseconds keep their current value.
                calendar.set(Calendar.SECOND, 0)

                // A later weekday this week, or today with the hour not yet past, is set within
                // the current week. The full chosen time is compared with now.
                if (timeDay.day > Calendar.getInstance()
                        .get(Calendar.DAY_OF_WEEK) || ( timeDay.day == Calendar.getInstance().get(Calendar.DAY_OF_WEEK) && calendar.after(Calendar.getInstance())) ) {
                    // Day numbers use Calendar's DAY_OF_WEEK scale (Sunday 1 to Saturday 7). On a
                    // Wednesday (4), Friday (6) adds 6 - 4 = 2 days.
                    calendar.add(Calendar.DAY_OF_MONTH, timeDay.day - Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
                } else {
                    // On a Wednesday (4), Monday (2) adds 2 + 7 - 4 = 5 days, landing on next
                    // Monday. Today's weekday with its time already past adds exactly 7 days.
                    calendar.add(Calendar.DAY_OF_MONTH, timeDay.day + (7 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK)))
                }

                val data = Data.Builder()
                data.putString("title", notificationTitle)
                // An empty description falls back to notificationMessage as the notification text.
                data.putString("message", description.ifEmpty {notificationMessage})

                // Weekly repeating work, first run at the chosen day and time
                val playerWorker =
                    PeriodicWorkRequest.Builder(
                        ReminderWork::class.java,
                        168, TimeUnit.HOURS
                    )
                        .setInitialDelay(
                            TimeUnit.MILLISECONDS.toMinutes(calendar.timeInMillis - Calendar.getInstance().timeInMillis),
                            TimeUnit.MINUTES
                        )
                        .setInputData(data.build())
                        .build()

                WorkManager.getInstance(context).enqueue(playerWorker)

                // The request id is saved in the row so ReminderFragment2 can cancel the work with
                // cancelWorkById.
                createReminder(timeDay.day, hours, minutes, playerWorker.id.toString(), description)
            }
        }
    }

    /**
     * Returns before the insert runs, because the write is launched on the IO dispatcher.
     */
    fun createReminder(day: Int, hours: Int, minutes: Int, workerId: String, description: String) {
        val reminder = DbReminder()
        reminder.day = day
        reminder.hour = hours
        reminder.minute = minutes
        reminder.state = 1
        reminder.workerId = workerId
        reminder.description = description
        viewModelScope.launch(Dispatchers.IO) {
            MyScanDatabase.getInstanceOfMyScan().dbReminderDao().insert(reminder)
        }
    }

    /**
     * Returns at once; the row is deleted on the IO dispatcher later.
     */
    fun delete(reminder: DbReminder) {
        viewModelScope.launch(Dispatchers.IO) {
            MyScanDatabase.getInstanceOfMyScan().dbReminderDao().delete(reminder)
        }
    }

    /**
     * Returns the DAO's allReminders LiveData unchanged; ReminderFragment2 observes it to refresh
     * the list.
     */
    fun getReminders(): LiveData<List<DbReminder>> {
        return MyScanDatabase.getInstanceOfMyScan().dbReminderDao().allReminders
    }
}

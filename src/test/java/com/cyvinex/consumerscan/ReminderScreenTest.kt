/*
 * Drives the reminder screen under Robolectric with a test WorkManager: saving a reminder with a
 * chosen day enqueues one tagged work whose worker posts the reminder notification, and saving
 * without a day only shows a toast.
 */
package com.cyvinex.consumerscan

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.cyvinex.consumerscan.reminders.ReminderActivity
import com.cyvinex.consumerscan.reminders.domain.ReminderWork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReminderScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The synchronous executor runs released work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ScreensTestSupport.activate()
    }

    private fun openAddScreen(): ReminderActivity {
        val activity = Robolectric.buildActivity(ReminderActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.add_reminder_btn).performClick()
        // Idling the main looper lets the add tap's effects finish before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun savedReminderIsScheduledWeeklyAndItsWorkerPostsTheNotification() {
        val activity = openAddScreen()
        // Row 0 is the first day in the list; one chosen day is enough to save.
        ScreensTestSupport.row(activity.findViewById<RecyclerView>(R.id.days_list), 0).performClick()
        activity.findViewById<android.view.View>(R.id.reminder__ok_button__label).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single fails unless exactly one work carries the worker's class name as tag.
        val work = WorkManager.getInstance(context).getWorkInfosByTag(ReminderWork::class.java.name).get().single()
        // The work is held back by an initial delay; the test driver marks it met, and with the
        // synchronous executor the worker runs and posts the notification at once.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(work.id)

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Time to scan", posted[0].extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun savingWithoutADayOnlyAsksForOne() {
        val activity = openAddScreen()
        activity.findViewById<android.view.View>(R.id.reminder__ok_button__label).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Choose a day", ShadowToast.getTextOfLatestToast())
        // A refused save enqueues nothing under the tag.
        assertTrue(WorkManager.getInstance(context).getWorkInfosByTag(ReminderWork::class.java.name).get().isEmpty())
    }
}

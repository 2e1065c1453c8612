/*
 * Hosts the reminder screen. On a fresh start it sets the layout and puts a ReminderFragment2 into
 * the container. It also builds day labels: a select-day prompt first, then the weekdays from
 * Sunday.
 */
package com.cyvinex.consumerscan.reminders

import android.os.Bundle
import app.reminder.ui.ReminderFragment2
import com.google.android.material.R
import com.cyvinex.consumerscan.activities.BaseActivity

class ReminderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493099)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ReminderFragment2.createInstance())
                    .commitNow()
        }
    }

    /**
     * The prompt sits at index 0, so Sunday is 1 and Saturday is 7.
     */
    val labels: Array<String> = arrayOf(getTranslation("add_reminder__select_day__label"),
            getTranslation("add_reminder__sunday__label"),
            getTranslation("add_reminder__monday__label"),
            getTranslation("add_reminder__tuesday__label"),
            getTranslation("add_reminder__wednesday__label"),
            getTranslation("add_reminder__thursday__label"),
            getTranslation("add_reminder__friday__label"),
            getTranslation("add_reminder__saturday__label"))
}

package com.cyvinex.consumerscan.reminders.ui.main

import android.content.Context
import android.util.AttributeSet
import android.widget.TimePicker

/**
 * The time picker of the add-reminder screen; the screen uses the platform TimePicker members.
 */
class TimePickerUI @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TimePicker(context, attrs)

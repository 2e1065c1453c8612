package app.reminder.model

/**
 * One weekday row of the add-reminder screen: day follows Calendar.DAY_OF_WEEK (Sunday = 1), label
 * is the translated name, isChecked is toggled by the day picker and read when saving.
 */
class DayItem(val day: Int, val label: String) {
    var isChecked: Boolean = false
}

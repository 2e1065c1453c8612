/*
 * Reparses a date-time string written in a given pattern and prints it again in the locale's short
 * date and short time style.
 */
package app.date

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateConverter {

    fun convertDateTime(
        dateTimeString: String,
        existingFormat: String,
        locale: Locale?,
    ): String {
        // A null locale falls back to the device default for both parsing and output.
        val inputFormat = SimpleDateFormat(existingFormat, locale ?: Locale.getDefault())
        // SimpleDateFormat.parse throws ParseException when the text does not match the pattern,
        // and that exception is not caught here.
        val date = inputFormat.parse(dateTimeString)

        return if (date != null) {
            val outputFormatDate =
                DateFormat.getDateTimeInstance(
                    DateFormat.SHORT,
                    DateFormat.SHORT,
                    locale ?: Locale.getDefault()
                )
            outputFormatDate.format(date)
        } else {
            dateTimeString
        }
    }
}

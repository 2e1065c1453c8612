package app.presenter

import java.text.ParseException
import java.util.Date

/**
 * The absence screen's presenter (app.absence.AbsencePresenterImp): the reason is set from the
 * chosen list position before submitAbsence is called with the two date texts.
 */
interface AbsencePresenter {
    fun setReason(reason: String, index: Int)
    fun getReason(): String
    fun submitAbsence(fromDate: String, toDate: String, absencePrefix: String)

    @Throws(ParseException::class)
    fun parseDate(dateString: String): Date
}

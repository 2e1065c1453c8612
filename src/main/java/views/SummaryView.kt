package views

import app.survey.AnswerQuestion2

/**
 * Summary screen as app.absence.SummaryPresenter drives it. showError closes the screen; the
 * presenter calls it once an answer was handed on.
 */
interface SummaryView {
    fun showSummary(summaryData: AnswerQuestion2)
    fun showError()
}

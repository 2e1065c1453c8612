package app.contract

import app.survey.Answer

/**
 * What ItemListActivity asks of its item-list presenter (app.absence.QuestionPresenter2).
 */
interface QuestionCallbacks {
    fun onCreate()
    /** Multi-select: an answer was checked (or came back from the search screen). */
    fun onAnswerSelected(answer: Answer)
    /** Multi-select: an answer was unchecked. */
    fun onAnswerDeselected(answer: Answer)
    /** Single select: the tapped answer is sent at once. */
    fun submitSingleAnswer(answer: Answer)
    /** A button: the checked answers are sent. */
    fun submitAllAnswers()
    fun goBack()
    fun exportRedux()
}

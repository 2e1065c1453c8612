package views

import app.survey.Question

/**
 * Screen contract of ItemListActivity for app.absence.QuestionPresenter2.
 */
interface ItemListView {
    fun hideContent()
    fun showContent()
    fun onFinishRequested()
    fun getSearchText(): String
    fun onQuestionLoaded(questionItemList: Question)
    fun scrollToItem(position: Int)
    /** Multi-select with a mandatory selection: the buttons show once something is checked. */
    fun showContinueButton()
    fun hideContinueButton()
    /** Closes the screen once the answer was sent. */
    fun finish()
}

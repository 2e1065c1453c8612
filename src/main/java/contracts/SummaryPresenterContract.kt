package contracts

/**
 * What the summary screen asks of its presenter (app.absence.SummaryPresenter).
 */
interface SummaryPresenterContract {
    fun showSummary()
    fun exportRedux()
    fun onButtonClicked(buttonId: String)
    fun goBack()
}

package presenter

/** The full-screen message's page header, and the texts of its info dialog. */
interface InfoViewPresenter {
    fun show()
    fun showInfoHeader()
    fun showInfoMessage()
    fun showInfoButtonLabel()
}

package presenter

/** The full-screen message's page header. */
interface InfoViewPresenter {
    fun show()
}

package viewModel

/**
 * The page and help-dialog part of a question presenter: loadPage once the page is shown, the
 * other two while the help dialog is built.
 */
interface PagePresenter {
    fun loadPage()
    fun loadHelpHeader()
    fun loadHelpMessage()
}

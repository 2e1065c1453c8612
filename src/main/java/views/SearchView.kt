package views

/**
 * Question screens whose presenter sets a header text (Message, ScanArticle, TreeList: there the
 * label of the info dialog's button).
 */
interface SearchView {
    fun setPageHeader(pageHeader: String)
}

package views

import app.survey.QuestionAttributes
import app.survey.Screen
import com.cyvinex.consumerscan.model.treelist.Child

/**
 * Screen contract of TreeListActivity for app.absence.TreelistPresenter.
 */
interface TreelistView {
    /** Listens for the tree written to "emptyFile". */
    fun registerReceiver()
    fun toggleKeyboard(show: Boolean)
    /** Tree mode: the header page, then the tree. */
    fun showScreen(questionAttributes: QuestionAttributes?)
    fun finishWithResult()
    fun hideEmptyView()
    /** Search (tiles) mode. */
    fun showSearchView(questionAttributes: QuestionAttributes?)
    /** One level deeper, on the back stack. */
    fun showTreeFragment(items: List<Child>?)
    /** Search results, replacing the shown list. */
    fun showList(items: List<Child>?)
    fun clearFragmentStack()
    /** The top level (null: read from "emptyFile"), with the text shown when nothing is found. */
    fun showTreeList(items: List<Child>?, emptyLabel: String?)
    fun hideKeyboard()
    fun showMessage(message: String)
    fun setInfoIconVisible(visible: Boolean)
    fun bindInfo(screen: Screen?)
    fun readFileText(name: String?): String
}

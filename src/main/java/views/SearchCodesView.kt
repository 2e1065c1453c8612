package views

import com.cyvinex.consumerscan.model.QuestionResponseModel
import com.cyvinex.consumerscan.model.treelist.Child

/**
 * Screen contract of TreeListSearchCodesActivity for TreelistSearchCodePresenterImp.
 */
interface SearchCodesView {
    /** Opens the full tree list (for an answer given earlier through it). */
    fun onTreeListRequested()
    /** Closes the screen once the answer was sent. */
    fun onCloseRequested()
    /** One level deeper, on the back stack. */
    fun showChildFragment(children: List<Child>?)
    fun showResponse(responseModel: QuestionResponseModel)
    /** The list found for the search codes, replacing the shown one. */
    fun addChildFragment(children: List<Child>?)
}

package app.survey

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

/**
 * Host of the initial household user selection (InitialUserSelectionFragment with its
 * SimpleAnswerAdapter): a tapped user is saved at once, and back cancels the selection.
 */
interface AnswerListener {
    fun onCancel()
    fun newHhUser(): AnswerResponseObject
    fun onHhUserSaved(tempHHUser: AnswerResponseObject)
    fun onHhUserSelected(tempHHUser: AnswerResponseObject)
}

package app.answers

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

/**
 * Host of a household user list (AnswerListAdapter) that keeps the pending choice, the temp user,
 * until the user saves it.
 */
interface AnswerListener {
    fun onItemSelected(item: AnswerResponseObject)
    fun getTempUser(): AnswerResponseObject?
    fun setTempUser(tempHHUser: AnswerResponseObject)
    fun onClear()
}

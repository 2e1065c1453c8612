package app.view

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

/**
 * The profile screen (MyProfileActivity) as its presenter (app.absence.HouseholdPresenter) sees
 * it: the household members are loaded, or another member was saved as the current user.
 */
interface MyProfileView {
    fun updateProfileView()
    fun onUserChanged(answerResponseObject: AnswerResponseObject)
}

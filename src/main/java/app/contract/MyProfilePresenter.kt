package app.contract

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

/**
 * The profile screen's presenter (app.absence.HouseholdPresenter): the household members, the
 * current user and the one picked in the dialog before it is saved (the temp user).
 */
interface MyProfilePresenter {
    var answers: ArrayList<AnswerResponseObject>
    fun loadAnswers()
    fun getTempUser(): AnswerResponseObject?
    fun setTempUser(tempHHUser: AnswerResponseObject)
    fun getCurrentUser(): AnswerResponseObject?
    fun getAddress(): String
    fun saveAnswer(answerResponseObject: AnswerResponseObject)
}

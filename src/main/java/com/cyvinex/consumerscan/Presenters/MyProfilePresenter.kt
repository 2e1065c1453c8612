package com.cyvinex.consumerscan.Presenters

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

import java.util.ArrayList

interface MyProfilePresenter {
    fun extractHouseHoldFileData()
    /**
     * The current and the temp user are kept apart, each with its own save method.
     */
    fun getCurrentHHUser(): AnswerResponseObject?
    fun getTempHHUser(): AnswerResponseObject
    fun getUsers(): ArrayList<AnswerResponseObject>
    fun saveNewHHUser(answerResponseObject: AnswerResponseObject)
    fun saveTempHHUser(tempHHUser: AnswerResponseObject)
    fun getHHUserAddress(): String
}

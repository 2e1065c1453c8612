package com.cyvinex.consumerscan.Presenters

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

import java.util.ArrayList

interface MyProfilePresenter {
    fun extractHouseHoldFileData()
    /**
     * currentHHUser and tempHHUser are separate properties, each with its own save method.
     */
    val currentHHUser: AnswerResponseObject
    val tempHHUser: AnswerResponseObject
    val users: ArrayList<AnswerResponseObject>
    fun saveNewHHUser(answerResponseObject: AnswerResponseObject)
    fun saveTempHHUser(tempHHUser: AnswerResponseObject)
    fun getHHUserAddress(): String
}

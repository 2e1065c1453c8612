/*
 * Callbacks that a profile screen gets for a general refresh or a new user object.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

interface MyProfileView {
    fun updateUI()
    fun updateUiWithNewUser(answerResponseObject: AnswerResponseObject?)
}

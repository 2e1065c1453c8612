package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.GetQuestionInputField
import com.cyvinex.consumerscan.model.SubtypeAttributesInputField
import java.util.Date

/**
 * Screen contract for input-field questions (InputFieldPresenterImp). One show*Screen call picks
 * the input for the subtype; a null value opens it empty, and the flag tells whether the typed
 * input is in use (false when the earlier answer was the predefined option).
 */
interface InputFieldView {
    fun initUI(getQuestionInputField: GetQuestionInputField)
    fun showNumberScreen(subtypeAttributes: SubtypeAttributesInputField, value: String?, inputFieldUsed: Boolean)
    fun showTextScreen(subtypeAttributes: SubtypeAttributesInputField, value: String?, inputFieldUsed: Boolean)
    fun showDateScreen(date: Date?)
    fun showDateTimeScreen(date: Date?)
    fun showTimeScreen(date: Date?)
    /** Restores the predefined answer chosen earlier. */
    fun setAnswerInput()
    fun isAnswerSelected(): Boolean
    fun getNumberInput(): String
    fun getTextInput(): String
    fun getDateTime(): Date
    fun exitQuestion()
}

package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.GetQuestionItemList

/**
 * Screen contract for item-list questions (ItemlistPresenterImp): the presenter hands over the
 * sorted question, toggles the submit button for mandatory multi-select lists, reads the typed
 * search term and closes the screen.
 */
interface ItemlistView {
    fun updateUI(getQuestionItemList: GetQuestionItemList)
    fun showSubmitButton()
    fun hideSubmitButton()
    /** The text typed in the search field, sent with single-select answers. */
    val searchTerm: String?
    fun exitQuestion()
}

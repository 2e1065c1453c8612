/*
 * Callbacks that a tree-list question screen implements: showing children, empty states, common
 * attributes and the info toggle, refreshing from a response model, hiding the keyboard, exiting
 * or removing itself, and reading a named file as text.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.CommonAttributes
import com.cyvinex.consumerscan.model.QuestionResponseModel
import com.cyvinex.consumerscan.model.treelist.Child

interface TreelistView {
    fun showChildren(children: List<Child>)
    fun showCommonAttributes(commonAttributes: CommonAttributes)
    fun hideEmptyText()
    fun showInfoIconAndText(isShown: Boolean)
    fun updateUI(responseModel : QuestionResponseModel)
    fun updateNonSerchView(responseModel : QuestionResponseModel)
    fun showEmptyView(children: List<Child>, emptyText: String)
    fun showTreeListView(children: List<Child>)
    fun hideKeyboard()
    /**
     * Returns a String for the given file name; the interface sets no format and no failure
     * result.
     */
    fun getFileData(fileName:String): String

    fun exitQuestion()
    fun removeFragment()
}

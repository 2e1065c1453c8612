package views

import com.cyvinex.consumerscan.model.Button

/**
 * Message screen as MessagePresenterImp drives it. setMessageType picks the full-screen layout or
 * the dialog; onDismiss closes the screen after the answer.
 */
interface MessageView {
    fun setCheckBox(label: String, initialState: Boolean?)
    fun setHeader(header: String)
    fun loadMessageImage(imageUrl: String?)
    fun setMessageText(text: String?)
    fun setCaption(caption: String)
    fun setSubCaption(caption: String)
    fun setTitleText(titleText: String)
    fun setMessageType(messageType: String)
    fun showInfoText(infoText: String?)
    fun setLoading(loading: Boolean)
    fun onDismiss()
    fun setPageTitle(pageHeader: String)
    fun setButtons(buttonItemList: List<Button>)
}

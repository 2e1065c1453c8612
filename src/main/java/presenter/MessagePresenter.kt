package presenter

/**
 * What the message screen asks of its presenter (MVPImplementations.MessagePresenterImp): start and
 * resume when created, bindView and loadContent once the layout for the message type is set.
 */
interface MessagePresenter {
    fun start()
    fun resume()
    fun bindView()
    fun loadContent()
    fun onBackPressed()
    fun onForwardClicked()
    fun onButtonClicked(buttonId: String, checked: Boolean)
}

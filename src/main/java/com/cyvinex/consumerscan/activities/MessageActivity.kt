/*
 * Shows one message, given as a "questionString" intent extra, either as a full-screen page or as
 * a dialog over the activity, and sends the user's choice back through a presenter. onCreate sets
 * a first layout and, if the extra is present, handleIntent builds a MessagePresenterImp from the
 * React instance manager and that string, then starts and resumes it. The presenter calls back
 * through the MessageView methods, and setMessageType picks the layout. It points the shared view
 * fields (message text, checkbox, sub-caption, button holders) at the activity's or the dialog's
 * widgets before asking the presenter to bind and load content. Button taps go to the presenter
 * once, and the info icon opens an InfoDialog filled by InfoViewPresenter callbacks.
 */
package com.cyvinex.consumerscan.activities

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvinex.consumerscan.MVPImplementations.MessagePresenterImp
import com.cyvinex.consumerscan.model.Button as ButtonItem
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.InfoDialog
import com.cyvinex.consumerscan.views.InfoTextView
import com.squareup.picasso.Picasso
import presenter.InfoViewPresenter
import presenter.MessagePresenter
import html.MessageImageGetter
import html.MessageTagHandler
import views.MessageView
import views.SearchView

class MessageActivity : BaseActivity(), View.OnClickListener, SearchView, MessageView, InfoTextView {


    /**
     * Set by onButtonClick and not cleared anywhere in this class, so only the first button tap
     * reaches the presenter.
     */
    private var clicked: Boolean = false

    private lateinit var headerView: TextView

    /**
     * Reassigned by initViews or initDialogViews, so it points at whichever layout setMessageType
     * chose.
     */
    lateinit var subCaptionView: TextView

    private lateinit var captionView: TextView

    /**
     * Assigned only in initDialogViews, which hides it until setTitleText makes it visible.
     */
    private lateinit var titleView: TextView

    private lateinit var messageText: TextView

    /**
     * Assigned in handleIntent; the click, back and button handlers all forward to it.
     */
    lateinit var mMessagePresenter: MessagePresenter

    private lateinit var mInfoViewPresenter: InfoViewPresenter

    private lateinit var msgCheckBox: CheckBox

    private lateinit var messageImage: ImageView

    /**
     * Created only for the non-full-screen message type and dismissed in onDestroy.
     */
    private var dialog: Dialog? = null

    private lateinit var backButton: ImageView

    private var hasInfoText = false

    /**
     * A new instance is made on each info tap; the showInfo callbacks do nothing while it is null.
     */
    private var infoDialog: InfoDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below Android O the screen is locked to portrait; newer versions keep whatever
        // orientation the manifest or theme sets.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.main_view)
        // Registers this activity with QuestionModule before any presenter is built from the
        // intent.
        QuestionModule.setBaseActivity(this)

        if (intent.hasExtra("questionString")) {
            handleIntent(intent)
        }

        updateNavigationViews()
    }

    private fun handleIntent(startIntent: Intent) {
        if (startIntent.hasExtra("questionString")) {

            // When QuestionModule reports the app is not alive, the activity closes instead of
            // building a presenter.
            if (QuestionModule.isAppAlive()) {
                val reactHost = (this.application as ConsumerScan).reactInstanceManager

                val questionStr = startIntent.getStringExtra("questionString")

                // The info presenter is read from the message presenter after start() and before
                // resume().
                mMessagePresenter = MessagePresenterImp(this, reactHost, questionStr)
                mMessagePresenter.start()
                mInfoViewPresenter = (mMessagePresenter as MessagePresenterImp).infoViewPresenter
                mMessagePresenter.resume()
            } else {
                finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
    }

    private fun initViews() {
        val robotoBold = Typeface.createFromAsset(assets, "fonts/Insight_web_Bold.ttf")
        backButton = findViewById(R.id.image_btn_back)

        msgCheckBox = findViewById(R.id.msg_checkbox)

        messageImage = findViewById(R.id.msg_photo)
        messageText = findViewById(R.id.msg_text)

        headerView = findViewById(R.id.msgHeader)

        captionView = findViewById(R.id.msgCaption)


        subCaptionView = findViewById(R.id.msgSubCaption)

        // Link movement makes links in the HTML message clickable; the dialog version uses
        // scrolling movement instead.
        messageText.movementMethod = LinkMovementMethod.getInstance()

        captionView.typeface = robotoBold
        // The info icon's visibility is fixed here from hasInfoText, so showInfoText has to have
        // run already.
        findViewById<View>(R.id.ic_info).visibility = if (hasInfoText) View.VISIBLE else View.GONE
        // These holders point at the full-screen containers; initDialogViews repoints them so
        // addButton works for either layout.
        leftBtnHolder = findViewById(R.id.leftBtnHolder)
        rightBtnHolder = findViewById(R.id.rightBtnHolder)
        commonBtnHolder = findViewById(R.id.btn_container_fullscreen)

    }

    /**
     * Rebinds the shared view fields to the dialog's widgets; the header, caption, image and back
     * button fields are not set on this path.
     */
    private fun initDialogViews(dialog: Dialog) {

        msgCheckBox = dialog.findViewById(R.id.msg_checkbox)
        messageText = dialog.findViewById(R.id.dialog_msg_text)
        titleView = dialog.findViewById(R.id.dialog_msg_title)
        titleView.visibility = View.GONE
        subCaptionView = dialog.findViewById(R.id.msgSubCaption)
        messageText.movementMethod = ScrollingMovementMethod()
        leftBtnHolder = dialog.findViewById(R.id.leftBtnHolder)
        rightBtnHolder = dialog.findViewById(R.id.rightBtnHolder)
        commonBtnHolder = dialog.findViewById(R.id.btn_container_popup)

    }

    private fun setupClickListeners() {
        backButton.setOnClickListener(this)
        findViewById<View>(R.id.msg_forward_btn).setOnClickListener(this)
        findViewById<View>(R.id.ic_info).setOnClickListener(this)
    }

    override fun onBackPressed() {
        mMessagePresenter.onBackPressed()
    }

    /**
     * Routes the three views registered in setupClickListeners; the back image takes the same path
     * as the system back key.
     */
    override fun onClick(view: View) {
        when (view.getId()) {

            R.id.image_btn_back -> onBackPressed()
            R.id.msg_forward_btn -> mMessagePresenter.onForwardClicked()
            R.id.ic_info -> showInfoDialog()
        }
    }

    private fun showInfoDialog() {
        // Created before the presenter calls so the showInfo callbacks below have a dialog to
        // write into.
        infoDialog = InfoDialog(this)
        mInfoViewPresenter.showInfoHeader()
        mInfoViewPresenter.showInfoMessage()
        mInfoViewPresenter.showInfoButtonLabel()
        infoDialog?.show()
    }

    override fun showInfoHeader(header: String?) {
        infoDialog?.showInfoHeader(header)
    }

    override fun showInfoMsg(msg: String?) {
        infoDialog?.showInfoMsg(msg)
    }

    override fun showInfoButtonLabel(label: String?) {
        infoDialog?.showInfoButtonLabel(label)
    }

    override fun onNewIntent(intent: Intent) {
        // Finishes this instance and starts a new one with the incoming intent, so the message is
        // rebuilt from the new question string instead of reusing the current presenter.
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    // Renames list item tags so they reach the custom tag handler instead of the built-in one
    fun replaceListItems(source: String?): String? {
        if (source == null) {
            return null
        }
        // For example "<li>a</li>" becomes "<li1>a</li1>".
        return source.replace("<li", "<li1").replace("</li>", "</li1>")
    }

    /**
     * Waits for a layout pass on the image view, then loads the URL with Picasso resized to the
     * given width and height and centre-cropped.
     */
    class MessageImageLayoutListener(private val imageUrl: String?, private val width: Int, private val height: Int, private val activity: MessageActivity) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

            val load = Picasso.get().load(imageUrl).resize(width, height).centerCrop()
            val imageView = activity.messageImage
            load.into(imageView)

            // Global layout fires repeatedly, so the listener removes itself after the first call
            // to load the image only once.
            activity.messageImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

    }

    override fun setCheckBox(label: String, initialState: Boolean?) {
        msgCheckBox.visibility = View.VISIBLE
        msgCheckBox.text = label
        // A null initial state leaves the checkbox's current checked value unchanged.
        if (initialState != null) {
            msgCheckBox.isChecked = initialState
        }
    }

    override fun setHeader(header: String) {
        headerView.text = header
    }

    override fun loadMessageImage(imageUrl: String?) {
        // The image view only exists once the full screen layout has been set up
        if (this::messageImage.isInitialized) {
            messageImage.visibility = View.VISIBLE
            // The screen size is the resize target; on a 1080 by 1920 screen the image is resized
            // to 1080 by 1920 and centre-cropped.
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            val screenWidth = displayMetrics.widthPixels
            messageImage.viewTreeObserver.addOnGlobalLayoutListener(MessageImageLayoutListener(imageUrl, screenWidth, screenHeight, this))
        }

    }

    override fun setMessageText(text: String?) {
        if (text != null) {
            val imageGetter = MessageImageGetter(messageText, this)
            // List tags are renamed first so MessageTagHandler sees them, and embedded images are
            // fetched through MessageImageGetter into messageText.
            val spanned = Html.fromHtml(replaceListItems(text), Html.FROM_HTML_MODE_LEGACY, imageGetter, MessageTagHandler()) as Spannable
            messageText.text = spanned
            messageText.visibility = android.view.View.VISIBLE
        }
    }

    override fun setCaption(caption: String) {
        captionView.visibility = View.VISIBLE
        captionView.text = Html.fromHtml("" + caption, 0)
    }


    override fun setSubCaption(caption: String) {
        subCaptionView.visibility = View.VISIBLE
        subCaptionView.text = Html.fromHtml("" + caption, 0)
    }

    override fun setTitleText(titleText: String) {
        titleView.visibility = View.VISIBLE
        titleView.text = Html.fromHtml("" + titleText, 0)
    }

    override fun setMessageType(messageType: String) {
        // "FullScreen" is matched ignoring case; every other value, empty included, shows the
        // dialog instead.
        if (messageType.equals("FullScreen", true)) {
            // The layout and its views must exist before bindView and loadContent, since the
            // presenter's callbacks write into those views.
            setContentView(R.layout.message_full_screen)
            initViews()
            setupClickListeners()
            mMessagePresenter.bindView()
            mInfoViewPresenter.show()
            mMessagePresenter.loadContent()
        } else {
            // The preference only chooses the dialog theme: full-screen grey background or no
            // background.
            if (TillrollPreferences.isBackgroundGrey()) {
                dialog = Dialog(this, R.style.Theme_FullScreenDialog)
            } else {
                dialog = Dialog(this, R.style.Theme_NoBackgroundDialog)
            }
            // Not cancelable, so back presses and outside taps do not close the dialog; closing is
            // left to the presenter's flow.
            dialog?.setCancelable(false)
            dialog?.setContentView(R.layout.dialog_message)
            initDialogViews(dialog!!)
            mMessagePresenter.bindView()
            mMessagePresenter.loadContent()
            dialog?.show()
        }

    }

    override fun setPageHeader(text: String) {
        headerView.text = text
    }

    /**
     * Called before the layout is set, so initViews shows the info icon: only for info text that
     * is neither null nor empty.
     */
    override fun showInfoText(infoText: String?) {
        hasInfoText = infoText != null && !infoText.equals("", true)
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun onDismiss() {
        finishActivity()
    }

    /**
     * Set by initViews or initDialogViews; setButtons must come after one of them.
     */
    lateinit var leftBtnHolder: LinearLayout
    lateinit var rightBtnHolder: LinearLayout
    lateinit var commonBtnHolder: LinearLayout
    override fun setPageTitle(pageHeader: String) {
        headerView.text = pageHeader
    }

    /**
     * Maps style "raised" to WhiteButtonStyle and "flat", null or any other style to FlatButton.
     * Type "Left" or "Right" goes into that holder with wrap width and full height; a null type or
     * "Centered" wraps in the common holder; "Wide" fills the common holder; any other type is
     * created but never added.
     */
    private fun addButton(buttonItem: ButtonItem) {
        // The typeface is loaded from assets again for each button.
        val robotoBold = Typeface.createFromAsset(assets, "fonts/arial.ttf")
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        val button: Button
        if (buttonItem.getStyle() != null && buttonItem.getStyle().equals("raised", true)) {
            button = Button(ContextThemeWrapper(this, R.style.WhiteButtonStyle), null, R.style.WhiteButtonStyle)
        } else if (buttonItem.getStyle() != null && buttonItem.getStyle().equals("flat", true)) {
            button = Button(ContextThemeWrapper(this, R.style.FlatButton), null, R.style.FlatButton)
        } else {
            button = Button(ContextThemeWrapper(this, R.style.FlatButton), null, R.style.FlatButton)
        }
        button.text = buttonItem.getLabel()
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
        button.typeface = robotoBold
        button.setOnClickListener { v ->
            onButtonClick(this, buttonItem, v)
        }

        if (buttonItem.getType() != null && buttonItem.getType().equals("Left", true)) {
            leftBtnHolder.addView(button, layoutParams)
            leftBtnHolder.visibility = View.VISIBLE
        } else if (buttonItem.getType() != null && buttonItem.getType().equals("Right", true)) {
            rightBtnHolder.addView(button, layoutParams)
            rightBtnHolder.visibility = View.VISIBLE
        } else if (buttonItem.getType() == null || buttonItem.getType().equals("Centered", true)) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            commonBtnHolder.addView(button, params)
            commonBtnHolder.visibility = View.VISIBLE
        } else if (buttonItem.getType() != null && buttonItem.getType().equals("Wide", true)) {

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            commonBtnHolder.visibility = View.VISIBLE
            commonBtnHolder.addView(button, params)
        }
    }

    override fun setButtons(buttonItemList: List<ButtonItem>) {
        // Only lists of one or two buttons are shown; an empty list or one with three or more adds
        // nothing.
        if (buttonItemList.size == 1) {
            addButton(buttonItemList[0])
        } else if (buttonItemList.size == 2) {
            addButton(buttonItemList[0])
            addButton(buttonItemList[1])
        }
    }

    /**
     * Sends the button id with the checkbox's checked state, whether or not the checkbox was made
     * visible.
     */
    private fun onButtonClick(activity: MessageActivity, buttonItem: ButtonItem, view: View) {
        if (!activity.clicked) {
            activity.clicked = true
            with(activity) {
                mMessagePresenter.onButtonClicked(buttonItem.getButtonId(), msgCheckBox.isChecked)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_scrollview, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.write_scroll_view -> {
                // With storage permission granted, emits an "ExportRedux" event to JavaScript
                // through the current React context; otherwise asks for the permission and emits
                // nothing.
                if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    (application as ConsumerScan).reactInstanceManager.currentReactContext!!
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            .emit("ExportRedux", "")
                } else {
                    checkStoragePermission(this)
                }
            }
        }
        // The base class still handles every item, including the one above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Cancels the inherited timeoutTimer, if set, each time the activity returns to the
        // foreground.
        timeoutTimer?.cancel()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity is torn down so its window does not outlive
        // the activity.
        dialog?.dismiss()
        super.onDestroy()
    }
}

/*
 * Runs the search-codes screen for a tree-list question. onCreate builds a presenter from the
 * "questionString" extra and the application's React instance manager, and the presenter calls
 * back through SearchCodesView to fill in header texts, the info-dialog button and child
 * fragments. Tapping the search field or the footer button opens TreeListActivity for a result,
 * and a successful result makes the presenter fetch search codes again. Presenter and question are
 * set only when the extra is present and QuestionModule reports the app alive; otherwise presenter
 * stays null and every later presenter?. call does nothing.
 */
package com.cyvinex.consumerscan.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.ActivityTreeListSearchCodesBinding
import app.fragments.SelectContract
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.MVPImplementations.TreelistSearchCodePresenterImp
import com.cyvinex.consumerscan.Presenters.TreelistSearchCodePresenter
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.model.QuestionResponseModel
import com.cyvinex.consumerscan.model.treelist.Child
import com.cyvinex.consumerscan.react.QuestionModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.microsoft.appcenter.analytics.Analytics
import views.SearchCodesView

class TreeListSearchCodesActivity : BaseActivity(), SearchCodesView, SelectContract.ItemSelectListener, View.OnClickListener {

    private lateinit var binding: ActivityTreeListSearchCodesBinding
    private var presenter: TreelistSearchCodePresenter? = null
    private var question: String? = null
    private var searchField: EditText? = null
    private var dialogButton: Button? = null
    private var dialogText: TextView? = null
    private var dialogTitle: TextView? = null
    /**
     * Loaded from an asset font in onCreate before the presenter is created, so the dialog title
     * and sc_description receive it rather than null.
     */
    private var boldTypeface: Typeface? = null


    /**
     * Caches the given dialog's views in the fields, overwriting any earlier dialog's views, so
     * each new dialog must be bound before its fields are used. The scrolling movement method lets
     * long info text scroll inside the message view.
     */
    private fun bindDialogViews(dialog: Dialog){
        dialogButton = dialog.findViewById<View>(R.id.dg_button) as Button
        dialogText = dialog.findViewById<View>(R.id.dg_message_txt) as TextView
        dialogTitle = dialog.findViewById<View>(R.id.dg_title_txt) as TextView
        dialogText?.movementMethod = ScrollingMovementMethod()
        dialogTitle?.typeface = boldTypeface
    }


    @SuppressLint("RestrictedApi")
    private fun openTreeList() {
        // Request code 100 is the value onActivityResult checks. CLEAR_TOP reuses an existing
        // TreeListActivity instance in the task, and the current question, which may be null, is
        // forwarded under the same "questionString" key this activity reads.
        val i = Intent(applicationContext, TreeListActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("questionString", question)
        startActivityForResult(i, 100, null)
    }

    private fun showResponseDialog(activity: TreeListSearchCodesActivity, responseModel: QuestionResponseModel, view: View){
        val responseDialog = Dialog(activity)
        responseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the button wired below closes it.
        responseDialog.setCancelable(false)
        responseDialog.setContentView(R.layout.dialog_generic)
        bindDialogViews(responseDialog)
        dialogText?.visibility = View.VISIBLE
        dialogText?.text = Html.fromHtml("" + responseModel.commonAttributes.infoText, Html.FROM_HTML_MODE_LEGACY)
        dialogButton?.visibility = View.VISIBLE
        dialogButton?.text = responseModel.commonAttributes.infoButton
        dialogButton?.setOnClickListener{ view ->
            dismissDialog(responseDialog, view)
        }
        responseDialog.show()
    }

    private fun dismissDialog(dialog: Dialog, view: View){
        dialog.dismiss()
    }

    override fun onTreeListRequested() {
        openTreeList()
    }

    override fun onCloseRequested() {
        closeActivity()
    }

    /**
     * Unlike addChildFragment, this records the replace on the back stack under the tag
     * "TreeListFragment". The grid flag comes from the presenter and is null when no presenter
     * exists.
     */
    override fun showChildFragment(children: List<Child>?) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                SelectContract.create(children, presenter?.showGridView()),
                "TreeListFragment"
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Each header element is changed only when its value is non-null, so a null value keeps
     * whatever the layout or an earlier response set. subCaption alone also toggles visibility,
     * showing or hiding the info text and search icon together.
     */
    override fun showResponse(responseModel: QuestionResponseModel) {
        if (responseModel.subtypeAttributesTreelist.searchFieldEmptyText != null) {
            val editText = findViewById<View>(R.id.sc_search_edittext) as EditText
            editText.hint = responseModel.subtypeAttributesTreelist.searchFieldEmptyText
        }
        if (responseModel.commonAttributes.subCaption != null) {
            findViewById<View>(R.id.sc_info_text).visibility = View.VISIBLE
            findViewById<View>(R.id.sc_search_icon).visibility = View.VISIBLE
            val infoText = findViewById<View>(R.id.sc_info_text) as TextView
            infoText.text = Html.fromHtml("" + responseModel.commonAttributes.subCaption, Html.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<View>(R.id.sc_info_text).visibility = View.GONE
            findViewById<View>(R.id.sc_search_icon).visibility = View.GONE
        }
        if (responseModel.commonAttributes.pageHeader != null) {
            val title = findViewById<View>(R.id.sc_title_text) as TextView
            title.text = responseModel.commonAttributes.pageHeader
        }
        if (responseModel.commonAttributes.caption != null) {
            val desc = findViewById<View>(R.id.sc_description) as TextView
            desc.text = Html.fromHtml("" + responseModel.commonAttributes.caption, Html.FROM_HTML_MODE_LEGACY)
        }
        (findViewById<View>(R.id.sc_description) as TextView).setTypeface(boldTypeface, Typeface.NORMAL)
        // The info button is only shown when infoText is non-null, so the dialog it opens always
        // has HTML to render.
        if (responseModel.commonAttributes.infoText != null) {
            binding.responseButton.visibility = View.VISIBLE
            binding.responseButton.setOnClickListener{ view ->
                showResponseDialog(this@TreeListSearchCodesActivity, responseModel, view)
            }
        } else binding.responseButton.visibility = View.GONE
    }

    /**
     * Builds a text dump for analytics. For a null or empty list it records the exception text;
     * otherwise it writes each child's toString on its own line. For example, two children give
     * "Child Data" followed by two lines. Both the error and the dump are sent as one App Center
     * event named "createFromParcel".
     */
    fun reportChildDataError(e: Exception, children: List<Child?>?) {
        val logMsg = StringBuilder()
        logMsg.append("Child Data ").append("\n")
        if (children == null || children.isEmpty()) {
            e.printStackTrace()
            logMsg.append("Empty or Null with error ").append(e)
        } else {
            for (item in children) {
                logMsg.append(item.toString()).append("\n")
            }
        }
        val data1: MutableMap<String, String> = HashMap<String, String>()
        e.printStackTrace()
        data1["Error"] = e.toString()
        data1["Children Data"] = logMsg.toString()
        Analytics.trackEvent("createFromParcel", data1)
    }

    /**
     * Replaces the fragment without a back-stack entry, so it is used for the first list rather
     * than for drilling down.
     */
    override fun addChildFragment(children: List<Child>?) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                SelectContract.create(children, presenter?.showGridView())
            )
            .commit()
    }

    /**
     * Acts only on the code 100 request from openTreeList with RESULT_OK; a cancelled tree list
     * leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // activity call after tree list selected
        if (requestCode == 100 && resultCode == RESULT_OK) {
            presenter?.getSearchCodes()
        }
    }

    /**
     * super is not called: the back press informs the presenter, then closeActivity runs in place
     * of the default handling.
     */
    override fun onBackPressed() {
        presenter?.onBackEvent()
        closeActivity()
    }

    /**
     * The EditText check runs before the id switch, so the search field opens the tree list
     * whatever its id. Any other view, including the back button, is treated as a back press.
     */
    override fun onClick(v: View) {
        if(v is EditText){
            openTreeList()
        }else when (v.id) {
            R.id.footer_button -> openTreeList()
            else -> onBackPressed()
        }
    }

    /**
     * The binding is inflated first because showResponse and showChildFragment, which the
     * presenter may call during sentInitTreeListRequest, use binding and fragment_container.
     * Without the extra the app is restarted, but the listeners below are still attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTreeListSearchCodesBinding.inflate(layoutInflater)
        setContentView(binding.root)


        boldTypeface =
            Typeface.createFromAsset(this.assets, "fonts/Insight_web_Bold.ttf")

        // Registers this instance with the React bridge before any request is sent; onNewIntent
        // repeats the registration.
        QuestionModule.setBaseActivity(this)
        if (intent.hasExtra("questionString")) {
            if (QuestionModule.isAppAlive()) {
                question = intent.getStringExtra("questionString")
                presenter = TreelistSearchCodePresenterImp(
                    this,
                    (application as ConsumerScan).reactInstanceManager, question
                )
                presenter!!.sentInitTreeListRequest()
            } else {
                this.finish()
            }
        } else {
            CSUtils.restartApp(applicationContext)
        }
        binding.footerButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        searchField = findViewById<View>(R.id.sc_search_edittext) as EditText
        searchField?.setOnClickListener(this)
        updateNavigationViews()    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    /**
     * setIntent makes later getIntent calls see the new intent. A "treelist" extra is passed to
     * the presenter, and any other intent finishes this instance and starts that intent again.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        super.onNewIntent(intent)
        QuestionModule.setBaseActivity(this)
        dismissProgressDialog()
        if (intent.hasExtra("treelist")) {
            presenter?.showQuestion(intent.getStringExtra("treelist"))
        } else {
            finish()
            startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // With write permission granted, an "ExportRedux" event with an empty payload is
            // emitted to JavaScript. Nothing is emitted if the React context is not yet created.
            // Without permission, BaseActivity's checkStoragePermission is called instead of
            // exporting.
            R.id.item_export -> if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                val reactContext = (application as ConsumerScan).reactInstanceManager.currentReactContext
                if (reactContext != null) {
                    val emitter =
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    emitter?.emit("ExportRedux", "")
                }
            } else {
                checkStoragePermission(this)
            }
            else -> {}
        }
        // The superclass result is returned for every item, including after export.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        // Lets the presenter refresh whenever the screen returns to the foreground, including
        // after TreeListActivity closes.
        presenter?.onResumed()
    }

    /**
     * Selections from the SelectContract fragment go straight to the presenter; a null item is
     * passed through unchanged.
     */
    override fun onItemSelected(item: Child?) {
        presenter?.onChildClicked(item)
    }
}

/*
 * Runs one tree-list question screen and connects it with a React Native layer through device
 * events. The init block parses the question JSON on an IO thread, then on the main thread picks
 * tiles or tree mode, sets up the views and emits "TreeListSearch" and "NowIdle". Typed search
 * text goes out as "TreeListSearch" events, and showQuestion loads panel data through
 * listView.readFileText, then either walks the preset tree path or shows the list. Selecting a
 * branch pushes its name on pathStack and opens it; selecting a leaf builds a SearchQuestion2,
 * emits "SubmitAnswer" and finishes the view. Nearly every method reads questionResponse, so the
 * init coroutine must finish before callbacks arrive.
 */
package app.absence

import android.content.Context
import android.util.Base64
import app.survey.QuestionAttributes
import app.survey.PanelDataHolder
import app.survey.SearchQuestion2
import com.cyvinex.consumerscan.model.treelist.Child
import com.cyvinex.consumerscan.model.treelist.TreeListResult
import presenters.TreeListPresenter
import presenters.TreeLoader
import views.SearchView
import views.TreelistView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.microsoft.appcenter.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import java.util.Stack

/**
 * The Context passed in must also implement CoroutineScope, TreelistView and SearchView. The
 * casts below throw ClassCastException at construction if it does not.
 */
class TreelistPresenter(con: Context, reactInstanceManager: ReactInstanceManager, questionString: String?): TreeListPresenter {
    /**
     * Assigned only inside the init coroutine; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var questionResponse: QuestionAttributes
    /**
     * Set by showQuestion and cleared after an answer is submitted, so a second submitAnswer call
     * does nothing.
     */
    private var treeData: PanelDataHolder? = null
    private val scope: CoroutineScope = con as CoroutineScope
    private val listView: TreelistView = con as TreelistView
    private val searchView: SearchView = con as SearchView
    private val reactManager: ReactInstanceManager  = reactInstanceManager
    /**
     * Raised by each selection, lowered by popSearchPath and reset to 0 by init and showQuestion;
     * it is sent as the search level and gates analytics.
     */
    private var clickCount: Int = 0
    private var tilesMode: Boolean = false
    private var searchEnabled: Boolean = false
    /**
     * Becomes true in markIdle at the end of applyTreeFilter; nothing here sets it back to false.
     */
    private var idle: Boolean = false
    /**
     * Names of the branches the user opened, oldest at the bottom; it is sent as the tree path of
     * the answer.
     */
    private val pathStack: Stack<String> = Stack()
    /**
     * Last text from onSearchTextChanged; showQuestion compares its argument against it, and
     * submitAnswer sends it Base64-encoded.
     */
    private var searchString: String = ""

    /**
     * All three handlers read questionResponse, so they need the init coroutine to have run.
     */
    val presenterCallback: TreeLoader = object: TreeLoader  {
        override fun prepareInfo() {
            listView.showMessage(questionResponse.commonAttributes.infoText)
        }

        override fun onEnabledChanged() {
            // A null or empty infoText hides the icon.
            listView.setInfoIconVisible(!questionResponse.commonAttributes.infoText.isNullOrEmpty())
        }

        override fun resetInfo() {
            searchView.setPageHeader(questionResponse.commonAttributes.infoButton)
        }
    }

    /**
     * Returns the live stack, so changes by a caller also change the submitted tree path.
     */
    val pathStackProperty: Stack<String>
        get() = this.pathStack

    val isTilesModeFlag: Boolean
        get() = this.tilesMode

    private fun logSearchAnalytics() {
        // Tracks only after more than four selections: a clickCount of 5 sends an event, 4 does
        // not.
        if (clickCount> 4){
            Analytics.trackEvent(("Search Term  "+searchString+" and click count "+clickCount+" "+ TillrollPreferences.getPackageId() +"    "+ TillrollPreferences.getFileDialog()+"    "+ TillrollPreferences.getCountry()+"    "))
        }
    }

    init {
        // Parsing runs on the IO dispatcher; all view calls move to Main.
        scope.launch(Dispatchers.IO) {
            questionResponse = CSUtils.gson.fromJson(questionString, QuestionAttributes::class.java)

            withContext(Dispatchers.Main) {
                clickCount = 0
                pathStack.clear()
                // Stores the persist questions in preferences, and submitAnswer reads them back
                // from there.
                if (questionResponse.answerInput != null && questionResponse.answerInput.getPersistQuestions()!= null) {
                    TillrollPreferences.setPersistQuestions(questionResponse.answerInput.getPersistQuestions())
                }
                // A missing searchField means tiles mode. Any value other than "No"
                // (case-insensitive) also means tiles mode.
                tilesMode = questionResponse.subtypeAttributes.searchField?.let { !it.equals("No", true) } ?: true
                // A style of exactly "Tiles" (case-sensitive) turns search on and forces tree
                // mode, overriding searchField.
                if (questionResponse.subtypeAttributes.style!= null && questionResponse.subtypeAttributes.style.equals("Tiles", false)) {
                    searchEnabled = true
                   tilesMode = false
                } else {
                    searchEnabled = false
                }
                updateTitle()
                emitSearchState()
                // The receiver is registered only in tree mode.
                if (!tilesMode) {
                    listView.registerReceiver()
                }
                if (tilesMode) {
                    listView.showSearchView(questionResponse)
                } else {
                    listView.showScreen(questionResponse)
                }
                listView.toggleKeyboard(tilesMode)
                // "NowIdle" is emitted after the views are set up, and it is skipped when there is
                // no React context.
                val context = reactManager.getCurrentReactContext()
                if (context != null) {
                    context.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("NowIdle", "")
                }
            }
        }
    }

    // Opens the tree level by level along the keys of the preset path, then marks the presenter idle.
    private fun applyTreeFilter() {
        // Each key goes one level deeper only if it is found. A missing key leaves itemList
        // unchanged, and the next key is looked up at the same level: with path A, X, B where X is
        // absent, A opens, X is skipped and B is searched among A's children.
        var treeList = questionResponse.answerInput.getTreePath()
        // Requires showQuestion to have set treeData first.
        var itemList = treeData!!.panelData.children
        // The root level is shown first, and each matched key adds one more fragment.
        listView.showTreeFragment(itemList)
        for (key in treeList) {
            var toFind = Child()
            toFind.setName(key)
            // contains() checks Child equality against an item with only the name set. The loop
            // then fetches the real item so its children can be used.
            if (itemList.contains(toFind)) {
                for (item in itemList) {
                    if (item.name == key) {
                        itemList = item.children
                        listView.showTreeFragment(itemList)
                        break
                    }
                }
            }
        }
        // markIdle clears answerInput, so later showQuestion calls no longer take the filter
        // branch.
        markIdle()
    }

    private fun submitAnswer(item: Child) {
        if (treeData != null && treeData!!.panelData != null) {
            val answerItem: TreeListResult = TreeListResult()
            val searchQuestion2: SearchQuestion2 = SearchQuestion2()
            // String concatenation turns a null name or code into the text "null".
            answerItem.setResultText("" + item.name)
            answerItem.setResultValue("" + item.code)
            // A non-empty icon wins over iconBk. If both are null or empty, no icon is set.
            if (item.icon!= null && item.icon!= "") {
                answerItem.setResultIcon("" + item.icon)
            } else if (item.iconBk!= null && item.iconBk!= "") {
                answerItem.setResultIcon(item.iconBk)
            }
            answerItem.setResultIconPack("" + item.iconPack)
            // When a next-question object exists, its calledBy, priority and qtype are used in
            // place of the values from answerInput.
            if (QuestionModule.getNextQuestionDataObject() == null) {
                searchQuestion2.setCalledBy(questionResponse.answerInput?.getCalledBy())
                searchQuestion2.setCalledByPrioLevel(questionResponse.answerInput?.getCalledByPrioLevel())
                searchQuestion2.setQtype(questionResponse.answerInput?.getQtype())
            } else {
                searchQuestion2.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy())
                searchQuestion2.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel())
                searchQuestion2.setQtype(QuestionModule.getNextQuestionDataObject().getQtype())
            }
            searchQuestion2.setQuestionName(questionResponse.commonAttributes.questionName)
            // Sent as text; two branch opens plus the leaf click give "3".
            searchQuestion2.setSearchLevel("" + clickCount)
            logSearchAnalytics()
            // Passes the stack itself rather than a snapshot.
            searchQuestion2.setTreePath(pathStack)
            // Base64.DEFAULT wraps the output and ends it with a newline.
            searchQuestion2.setSearchTerm(Base64.encodeToString(searchString.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT))
            if (questionResponse.optionalAttributes!= null) {
                searchQuestion2.setOptionalAttributes(questionResponse.optionalAttributes)
            }
            val list: ArrayList<TreeListResult> = ArrayList()
            list.add(answerItem)
            searchQuestion2.setResult(list)
            searchQuestion2.setPersistQuestions(TillrollPreferences.getPersistQuestions())
            val map: WritableNativeMap = WritableNativeMap()
            // The whole answer is serialized to JSON under the single key "Answer".
            map.putString("Answer", CSUtils.gson.toJson(searchQuestion2))
            val context = reactManager.getCurrentReactContext()
            if (context != null) {
                context.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("SubmitAnswer", map)
            }
            // Cleared before finishing so that the guard above blocks a repeat submission.
            treeData =null
            listView.finishWithResult()
        }
    }

    override fun goBack() {
        // Requires a current React context; the !! throws NullPointerException without one, and
        // the same holds for exportRedux.
        reactManager.getCurrentReactContext()!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("GoBack", "")
    }

    override fun exportRedux() {
        reactManager.getCurrentReactContext()!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("ExportRedux", "")
    }

    override fun showQuestion(searchStringFromTreelist: String) {
        clickCount = 0
        pathStack.clear()
        // An empty argument loads the text for "emptyFile" asynchronously; if parsing throws,
        // treeData becomes null and nothing is shown.
        if (searchStringFromTreelist == "") {
            listView.clearFragmentStack()
            scope.launch(Dispatchers.IO) {
                try {
                    treeData = CSUtils.gson.fromJson(listView.readFileText("emptyFile"), PanelDataHolder::class.java)
                } catch (e: Exception) {
                    treeData = null
                }
                withContext(Dispatchers.Main) {
                    if (treeData!=null && treeData!!.panelData!=null) {
                        // Only tree mode with a preset answerInput walks the path; otherwise an
                        // empty list with nothingFoundText is shown.
                        if (!tilesMode && questionResponse.answerInput != null) {
                            applyTreeFilter()
                        } else {
                            listView.showTreeList(null, questionResponse.subtypeAttributes.nothingFoundText)
                        }
                    }
                }
            }
        } else {
            // Only an argument equal to the last typed text loads data; any other non-empty string
            // just resets clickCount and pathStack.
            if (searchStringFromTreelist == searchString) {
                listView.clearFragmentStack()
                // Unlike the other branches, this read and parse run synchronously on the caller's
                // thread, and a parse exception is not caught.
                treeData = CSUtils.gson.fromJson(listView.readFileText("enrichedString"), PanelDataHolder::class.java)
                if (treeData != null && treeData!!.panelData != null) {
                    if (treeData!!.panelData.children != null) {
                        if (questionResponse.answerInput != null) {
                            applyTreeFilter()
                        } else {
                            listView.showList(treeData!!.panelData.children)
                        }
                    }
                } else {
                    // If the enriched data has no panelData, the method falls back to loading the
                    // text for "emptyFile" on the IO dispatcher.
                    scope.launch(Dispatchers.IO) {
                        treeData = CSUtils.gson.fromJson(listView.readFileText("emptyFile"), PanelDataHolder::class.java)
                        withContext(Dispatchers.Main) {
                            if (treeData != null && treeData!!.panelData != null && (treeData!!.panelData.children != null)) {
                                if (questionResponse.answerInput != null) {
                                    applyTreeFilter()
                                } else {
                                    listView.showTreeList(null, questionResponse.subtypeAttributes.nothingFoundText)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun isSearchEnabled(): Boolean {
        return searchEnabled
    }

    override fun popSearchPath() {
        // clickCount drops even when the stack is empty; only the pop is guarded, so an empty
        // stack does not throw EmptyStackException.
        clickCount--
        if (!pathStack.empty()) {
            pathStack.pop()
        }
    }

    override fun isTilesMode(): Boolean {
        return tilesMode
    }

    /**
     * An item is a branch only if it has immediate children and at least one child. Any other item is
     * submitted as the answer.
     */
    override fun onItemSelected(item: Child) {
        // Counted before the branch check, so the final leaf click is included in the search
        // level.
        clickCount++
        listView.hideEmptyView()
        listView.hideKeyboard()
        // immediateChildren is only checked for null; the actual count comes from children.
        if (item.immediateChildren!= null && item.children!= null && item.children.size > 0) {
            pathStack.push(item.name)
            listView.showTreeFragment(item.children)
        } else {
            submitAnswer(item)
        }
    }

    /**
     * The text is stored even when it is too short to be sent.
     */
    override fun onSearchTextChanged(searchString: String) {
        this.searchString = searchString
        val map: WritableNativeMap = WritableNativeMap()
        map.putString("searchString", searchString)
        map.putString("searchFile", questionResponse.subtypeAttributes.file + "")
        // A negative maxEntries leaves the "entries" key out of the map.
        if (questionResponse.subtypeAttributes.maxEntries >= 0) {
            map.putInt("entries", questionResponse.subtypeAttributes.maxEntries)
        }
        val context = reactManager.getCurrentReactContext()
        // Fewer than two characters sends no event: "a" is stored, but nothing is emitted.
        if (searchString.length >= 2 && (context != null)) {
            context.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("TreeListSearch", map)
        }
    }

    override fun isIdle(): Boolean {
        return idle
    }

    /**
     * Builds the same payload as onSearchTextChanged, but with an empty search string and no
     * length check; init calls it once.
     */
    fun emitSearchState() {
        val map: WritableNativeMap = WritableNativeMap()
        map.putString("searchString", "")
        map.putString("searchFile", questionResponse.subtypeAttributes.file + "")
        if (questionResponse.subtypeAttributes.maxEntries >= 0) {
            map.putInt("entries", questionResponse.subtypeAttributes.maxEntries)
        }
        val context = reactManager.getCurrentReactContext()
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("TreeListSearch", map)
        }
    }

    fun updateTitle() {
        listView.bindInfo(questionResponse.commonAttributes)
    }

    fun markIdle() {
        // After this, submitAnswer's answerInput?. calls yield null when no next-question object
        // exists.
        questionResponse.answerInput = null
        idle = true
    }

    /**
     * Changes only the flag; the view setup done in init is not repeated.
     */
    fun setTilesMode(tilesMode: Boolean) {
        this.tilesMode = tilesMode
    }

    fun setSearchEnabled(searchEnabled: Boolean) {
        this.searchEnabled = searchEnabled
    }
}

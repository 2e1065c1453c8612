package app.absence

import android.content.Context
import android.util.Base64
import app.contract.PresenterCallback
import app.contract.PresenterContract
import app.survey.QuestionAttributes
import app.survey.SearchQuestion2
import app.survey.TreeData
import app.tree.AnswerItem
import app.tree.GridItem
import app.views.SearchBarView
import app.views.TreelistView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScanUtils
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
 * The Context passed in must also implement CoroutineScope, TreelistView and SearchBarView. The
 * casts below throw ClassCastException at construction if it does not.
 */
class TreelistPresenter(con: Context, reactInstanceManager: ReactInstanceManager, questionString: String?): PresenterContract {
    private lateinit var questionResponse: QuestionAttributes
    private var treeData: TreeData? = null
    private val scope: CoroutineScope = con as CoroutineScope
    private val listView: TreelistView = con as TreelistView
    private val searchView: SearchBarView = con as SearchBarView
    private val reactManager: ReactInstanceManager  = reactInstanceManager
    private var clickCount: Int = 0
    private var tilesMode: Boolean = false
    private var searchEnabled: Boolean = false
    private var idle: Boolean = false
    private val pathStack: Stack<String> = Stack()
    private var searchString: String = ""

    val presenterCallback: PresenterCallback = object: PresenterCallback  {
        override fun onTextSet() {
            searchView.setSearchText(questionResponse.commonAttributes.text)
        }

        override fun onEnabledChanged() {
            listView.setClearButtonVisible(!questionResponse.commonAttributes.text.isNullOrEmpty())
        }

        override fun onHintSet() {
            searchView.setHint(questionResponse.commonAttributes.hint)
        }
    }

    val pathStackProperty: Stack<String>
        get() = this.pathStack

    val isTilesModeFlag: Boolean
        get() = this.tilesMode

    private fun logSearchAnalytics() {
        if (clickCount> 4){
            Analytics.trackEvent(("Search Term  "+searchString+" and click count "+clickCount+" "+ TillrollPreferences.getPackageId() +"    "+ TillrollPreferences.getFileDialog()+"    "+ TillrollPreferences.getCountry()+"    "))
        }
    }

    init {
        scope.launch(Dispatchers.IO) {
            // questionResponse is lateinit and is assigned off the main thread. Any member that
            // reads it before this parse finishes throws UninitializedPropertyAccessException.
            questionResponse = ConsumerScanUtils.gson.fromJson(questionString, QuestionAttributes::class.java)

            withContext(Dispatchers.Main) {
                clickCount = 0
                pathStack.clear()
                if (questionResponse.answerInput != null && questionResponse.answerInput.getPersistQuestions()!= null) {
                    TillrollPreferences.setPersistQuestions(questionResponse.answerInput.getPersistQuestions())
                }
                // A missing treeOption means tiles mode. Any value other than "No"
                // (case-insensitive) also means tiles mode.
                tilesMode = questionResponse.subtypeAttributes.treeOption?.let { !it.equals("No", true) } ?: true
                // A viewType of exactly "Tiles" (case-sensitive) turns search on and forces tree
                // mode, overriding treeOption.
                if (questionResponse.subtypeAttributes.viewType!= null && questionResponse.subtypeAttributes.viewType.equals("Tiles", false)) {
                    searchEnabled = true
                   tilesMode = false
                } else {
                    searchEnabled = false
                }
                updateTitle()
                // Sends an empty search term so the JS side starts from a cleared search for this
                // question.
                emitSearchState()
                if (!tilesMode) {
                    listView.showListHint()
                }
                if (tilesMode) {
                    listView.showTiles(questionResponse)
                } else {
                    listView.showTree(questionResponse)
                }
                listView.setTilesModeEnabled(tilesMode)
                val context = reactManager.getCurrentReactContext()
                if (context != null) {
                    // "NowIdle" is emitted only after the title, search state and list or tiles
                    // are shown.
                    context.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("NowIdle", "")
                }
            }
        }
    }

    // Opens the tree level by level along the keys of the preset path, then marks the presenter idle.
    private fun applyTreeFilter() {
        // Each key descends one level. A key missing at the current level is skipped, and the walk
        // stays at that level for the next key.
        var treeList = questionResponse.answerInput.getTreeList()
        var itemList = treeData!!.root.items
        listView.showTreeList(itemList)
        for (key in treeList) {
            var toFind = GridItem()
            toFind.key = key
            // contains() checks GridItem equality against an item with only the key set. The loop
            // then fetches the real item so its children can be used.
            if (itemList.contains(toFind)) {
                for (item in itemList) {
                    if (item.key == key) {
                        itemList = item.children
                        listView.showTreeList(itemList)
                        break
                    }
                }
            }
        }
        // Clears answerInput, so later showQuestion calls do not replay the preset path.
        markIdle()
    }

    private fun submitAnswer(item: GridItem) {
        if (treeData != null && treeData!!.root != null) {
            val answerItem: AnswerItem = AnswerItem()
            val searchQuestion2: SearchQuestion2 = SearchQuestion2()
            // String concatenation turns a null key or value into the text "null".
            answerItem.setKey("" + item.key)
            answerItem.setValue("" + item.value)
            // A non-empty optionalText wins over alternativeText. If both are null or empty, no
            // optional text is set.
            if (item.optionalText!= null && item.optionalText!= "") {
                answerItem.setOptionalText("" + item.optionalText)
            } else if (item.alternativeText!= null && item.alternativeText!= "") {
                answerItem.setOptionalText(item.alternativeText)
            }
            answerItem.setExtraValue("" + item.extraValue)
            // When the next question's data object is set, its caller, priority and qtype replace
            // those of this question.
            if (QuestionModule.getNextQuestionDataObject() == null) {
                searchQuestion2.setCalledBy(questionResponse.answerInput.getCalledBy())
                searchQuestion2.setCalledByPrioLevel(questionResponse.answerInput.getCalledByPrioLevel())
                searchQuestion2.setQtype(questionResponse.answerInput.getQtype())
            } else {
                searchQuestion2.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy())
                searchQuestion2.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel())
                searchQuestion2.setQtype(QuestionModule.getNextQuestionDataObject().getQtype())
            }
            searchQuestion2.setQuestionName(questionResponse.commonAttributes.questionName)
            searchQuestion2.setSearchLevel("" + clickCount)
            logSearchAnalytics()
            searchQuestion2.setTreePath(pathStack)
            // Base64.DEFAULT wraps lines and appends a newline. For example, "ab" encodes to
            // "YWI=\n".
            searchQuestion2.setSearchTerm(Base64.encodeToString(searchString.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT))
            if (questionResponse.optionalAttributes!= null) {
                searchQuestion2.setOptionalAttributes(questionResponse.optionalAttributes)
            }
            val list: ArrayList<AnswerItem> = ArrayList()
            list.add(answerItem)
            searchQuestion2.setResult(list)
            searchQuestion2.setPersistQuestions(TillrollPreferences.getPersistQuestions())
            val map: WritableNativeMap = WritableNativeMap()
            map.putString("Answer", ConsumerScanUtils.gson.toJson(searchQuestion2))
            val context = reactManager.getCurrentReactContext()
            if (context != null) {
                context.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("SubmitAnswer", map)
            }
            // Nulling treeData makes the guard above ignore any further submit for this question.
            treeData =null
            listView.closeView()
        }
    }

    /**
     * Requires a current React context. The !! throws NullPointerException otherwise.
     */
    override fun goBack() {
        reactManager.getCurrentReactContext()!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("GoBack", "")
    }

    override fun exportRedux() {
        reactManager.getCurrentReactContext()!!.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("ExportRedux", "")
    }

    /**
     * With an empty term, the tree loads from "emptyFile" on IO, and a parse failure shows
     * nothing. A term equal to the current search loads "enrichedString" on the calling thread.
     * Any other term only resets clickCount and pathStack.
     */
    override fun showQuestion(searchStringFromTreelist: String) {
        clickCount = 0
        pathStack.clear()
        if (searchStringFromTreelist == "") {
            listView.showProgress()
            scope.launch(Dispatchers.IO) {
                try {
                    treeData = ConsumerScanUtils.gson.fromJson(listView.readFile("emptyFile"), TreeData::class.java)
                } catch (e: Exception) {
                    treeData = null
                }
                withContext(Dispatchers.Main) {
                    if (treeData!=null && treeData!!.root!=null) {
                        // In tiles mode, the preset path is never applied here. The search branch
                        // below applies it whatever the mode.
                        if (!tilesMode && questionResponse.answerInput != null) {
                            applyTreeFilter()
                        } else {
                            listView.showQuestionText(null, questionResponse.subtypeAttributes.questionText)
                        }
                    }
                }
            }
        } else {
            if (searchStringFromTreelist == searchString) {
                listView.showProgress()
                treeData = ConsumerScanUtils.gson.fromJson(listView.readFile("enrichedString"), TreeData::class.java)
                if (treeData != null && treeData!!.root != null) {
                    if (treeData!!.root.items != null) {
                        if (questionResponse.answerInput != null) {
                            applyTreeFilter()
                        } else {
                            listView.showSearchResults(treeData!!.root.items)
                        }
                    }
                } else {
                    // Falls back to "emptyFile" when the enriched data has no root.
                    scope.launch(Dispatchers.IO) {
                        treeData = ConsumerScanUtils.gson.fromJson(listView.readFile("emptyFile"), TreeData::class.java)
                        withContext(Dispatchers.Main) {
                            if (treeData != null && treeData!!.root != null && (treeData!!.root.items != null)) {
                                if (questionResponse.answerInput != null) {
                                    applyTreeFilter()
                                } else {
                                    listView.showQuestionText(null, questionResponse.subtypeAttributes.questionText)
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

    /**
     * clickCount counts every selection, leaves included, while pathStack holds only branch keys.
     * So the count is decremented even when there is nothing to pop.
     */
    override fun popSearchPath() {
        clickCount--
        if (!pathStack.empty()) {
            pathStack.pop()
        }
    }

    override fun isTilesMode(): Boolean {
        return tilesMode
    }

    /**
     * An item is a branch only if it has a label and at least one child. Any other item is
     * submitted as the answer.
     */
    override fun onItemSelected(item: GridItem) {
        clickCount++
        listView.clearTree()
        listView.resetScroll()
        if (item.label!= null && item.children!= null && item.children.size > 0) {
            pathStack.push(item.key)
            listView.showTreeList(item.children)
        } else {
            submitAnswer(item)
        }
    }

    override fun onSearchTextChanged(searchString: String) {
        this.searchString = searchString
        val map: WritableNativeMap = WritableNativeMap()
        map.putString("searchString", searchString)
        map.putString("searchFile", questionResponse.subtypeAttributes.searchFile + "")
        // A negative entries value leaves "entries" out of the map.
        if (questionResponse.subtypeAttributes.entries.toInt() >= 0) {
            map.putInt("entries", questionResponse.subtypeAttributes.entries.toInt())
        }
        val context = reactManager.getCurrentReactContext()
        // The term is stored on every change but sent to JS only from 2 characters on. For
        // example, "a" is kept but not searched.
        if (searchString.length >= 2 && (context != null)) {
            context.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("TreeListSearch", map)
        }
    }

    override fun isIdle(): Boolean {
        return idle
    }

    fun emitSearchState() {
        val map: WritableNativeMap = WritableNativeMap()
        map.putString("searchString", "")
        map.putString("searchFile", questionResponse.subtypeAttributes.searchFile + "")
        if (questionResponse.subtypeAttributes.entries.toInt() >= 0) {
            map.putInt("entries", questionResponse.subtypeAttributes.entries.toInt())
        }
        val context = reactManager.getCurrentReactContext()
        if (context != null) {
            // Unlike onSearchTextChanged, this sends with no minimum length, because the term is
            // always empty.
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("TreeListSearch", map)
        }
    }

    fun updateTitle() {
        listView.setTitle(questionResponse.commonAttributes)
    }

    fun markIdle() {
        // Marks the preset tree path as consumed, so it is applied at most once per question.
        questionResponse.answerInput = null
        idle = true
    }

    fun setTilesMode(tilesMode: Boolean) {
        this.tilesMode = tilesMode
    }

    fun setSearchEnabled(searchEnabled: Boolean) {
        this.searchEnabled = searchEnabled
    }
}

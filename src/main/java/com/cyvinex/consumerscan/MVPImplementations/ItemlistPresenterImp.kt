/*
 * Drives an item-list question screen: the question JSON is parsed once, onCreate orders its
 * answers and hands them to the view, and the user's picks become a SubmitAnswerItemlist that is
 * serialized and emitted to the React Native JavaScript side. Single-choice questions use
 * submitAnswer, while multi-choice ones collect picks in mAnswers through addItem and deleteItem
 * before sumbitMultipleAnswers. Both submit paths build their payload through
 * createSubmitAnswerObject. Every JavaScript event is silently skipped when there is no current
 * React context.
 */
package com.cyvinex.consumerscan.MVPImplementations

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.Presenters.ItemListPresenter
import com.cyvinex.consumerscan.model.Answer
import com.cyvinex.consumerscan.model.Button
import com.cyvinex.consumerscan.model.GetQuestionItemList
import com.cyvinex.consumerscan.model.ItemlistResult
import com.cyvinex.consumerscan.model.SubmitAnswerItemlist
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.ItemlistView
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Collections

class ItemlistPresenterImp(private val mItemlistView: ItemlistView,
                           private val reactInstanceManager: ReactInstanceManager,
                           questionString: String) : ItemListPresenter, ReactInstanceManager.ReactInstanceEventListener {

    override fun onReactContextInitialized(context: ReactContext) {

    }

    /**
     * Parsed at construction, so malformed question JSON makes Gson throw when the presenter is
     * created; onCreate reorders the answers list in place.
     */
    private val mGetQuestionItemList: GetQuestionItemList = Gson().fromJson(questionString, GetQuestionItemList::class.java)
    private var mSubmitAnswerItemlist: SubmitAnswerItemlist? = null

    /**
     * Current multi-select picks in the order they were added, created lazily by addItem.
     */
    private var mAnswers: ArrayList<Answer>?= null

    override fun onCreate(){
        when {
            // When sorted is "Yes", the list is first sorted by Answer's own ordering and then
            // hellSorting reorders each run of adjacent equal order values; "Random" shuffles; any
            // other value keeps the JSON order.
            mGetQuestionItemList.subtypeAttributesItemlist.sorted.equals("Yes", true) -> {
                mGetQuestionItemList.answers.sort()
                hellSorting()
            }
            mGetQuestionItemList.subtypeAttributesItemlist.sorted.equals("Random", true) -> mGetQuestionItemList.answers.shuffle()
        }
        mItemlistView.updateUI(mGetQuestionItemList)
        // NowIdle is sent only after updateUI has received the ordered answers.
        if(reactInstanceManager.currentReactContext != null) {
            reactInstanceManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("NowIdle", "")
        }
    }

    // Sorts each run of consecutive answers sharing the same order with the shop comparators
    private fun hellSorting() {
        val trueSortedListTemp: ArrayList<Answer> = arrayListOf()
        val unSortedListTemp: ArrayList<Answer> = arrayListOf()
        // Example with orders [1, 1, 2]: the first item matches its neighbour and waits in
        // unSortedListTemp; the second differs from its neighbour, so both are sorted and
        // appended; the last finds the buffer empty and is appended as is.
        for(item in mGetQuestionItemList.answers){
            if(mGetQuestionItemList.answers.indexOf(item) < mGetQuestionItemList.answers.size -1) {
                if (item.order  != mGetQuestionItemList.answers[mGetQuestionItemList.answers.indexOf(item)+1].order)  {
                    unSortedListTemp.add(item)
                    if(unSortedListTemp.size > 0)
                        sortSublist(trueSortedListTemp, unSortedListTemp)
                } else {
                    unSortedListTemp.add(item)
                }
            } else {
                // The last item closes any open run, or stands alone if none is open.
                if (unSortedListTemp.size > 0){
                    unSortedListTemp.add(item)
                    sortSublist(trueSortedListTemp, unSortedListTemp)
                }else {
                    trueSortedListTemp.add(item)
                }
            }
        }
        // The old list object is emptied before the field is replaced, so any other holder of that
        // reference sees an empty list.
        mGetQuestionItemList.answers.clear()
        mGetQuestionItemList.answers = trueSortedListTemp
    }
    private fun sortSublist(trueSortedListTemp: ArrayList<Answer>, unSortedListTemp: ArrayList<Answer>) {
        // Collections.sort is stable, so the second sort decides the order and the first only
        // breaks its ties.
        Collections.sort(unSortedListTemp, CSUtils.shopComparatordudenUmlautReplace)
        Collections.sort(unSortedListTemp, CSUtils.shopComparator)
        trueSortedListTemp.addAll(unSortedListTemp)
        // Cleared because hellSorting reuses the same buffer for the next run.
        unSortedListTemp.clear()
    }

    /**
     * The tapped answer becomes the only result, and the view exits the question even when no
     * React context exists to receive the event.
     */
    override fun submitAnswer(answer: Answer) {
        val itemlistResult = ItemlistResult()
        itemlistResult.answerId = answer.answerId
        itemlistResult.resultText = answer.resultText
        itemlistResult.resultValue = answer.resultValue
        val itemResultAnswers = ArrayList<ItemlistResult>()
        itemResultAnswers.add(itemlistResult)
        createSubmitAnswerObject(itemResultAnswers)

        if(mGetQuestionItemList.commonAttributes != null){

            mSubmitAnswerItemlist!!.optionalAttributes = mGetQuestionItemList.optionalAttributes

        }


        val writableMap = WritableNativeMap()
        writableMap.putString("Answer", Gson().toJson(mSubmitAnswerItemlist))
        if(reactInstanceManager.currentReactContext != null){
            reactInstanceManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("SubmitAnswer", writableMap)
        }

        mItemlistView.exitQuestion()
    }

    /**
     * Replaces mSubmitAnswerItemlist each time, so callers must add buttonID or optionalAttributes
     * after calling it.
     */
    private fun createSubmitAnswerObject(answers : ArrayList<ItemlistResult>){
        for (answer in answers) {
            // Example: resultValue "" with resultText "Milk" submits value "Milk"; when both are
            // empty, the value stays empty.
            if ((answer.resultValue == null || answer.resultValue == "") && answer.resultText != null) {
                answer.resultValue = answer.resultText
            }
        }
        mSubmitAnswerItemlist = SubmitAnswerItemlist()
        // Routing data from QuestionModule's next-question object, when present, takes priority
        // over the answerInput in the question JSON.
        if (QuestionModule.getNextQuestionDataObject() == null) {
            val answerInput = mGetQuestionItemList.answerInput
            mSubmitAnswerItemlist!!.calledBy = answerInput.calledBy
            mSubmitAnswerItemlist!!.calledByPrioLevel = answerInput.calledByPrioLevel
            mSubmitAnswerItemlist!!.setqType(mGetQuestionItemList.answerInput.getqType())
        } else {
            val nextQuestionData = QuestionModule.getNextQuestionDataObject()
            mSubmitAnswerItemlist!!.calledBy = nextQuestionData.calledBy
            mSubmitAnswerItemlist!!.calledByPrioLevel = nextQuestionData.calledByPrioLevel
            mSubmitAnswerItemlist!!.setqType(QuestionModule.getNextQuestionDataObject().qtype)
        }
        val commonAttributes = mGetQuestionItemList.commonAttributes

        mSubmitAnswerItemlist!!.questionName = commonAttributes.questionName
        val subtypeAttributes = mGetQuestionItemList.subtypeAttributesItemlist
        // A search term is sent only for single-select lists whose searchField is Yes or Auto.
        if (!subtypeAttributes.multiSelect.equals("Yes", ignoreCase = true) && (subtypeAttributes.searchField.equals("Yes", ignoreCase = true) ||
                subtypeAttributes.searchField.equals("Auto", ignoreCase = true))) {
            mSubmitAnswerItemlist!!.searchTerm = mItemlistView.searchTerm
        }
        mSubmitAnswerItemlist!!.itemlistResult = answers
    }

    /**
     * Duplicates by equals are ignored; the submit button is shown only when multiSelect and
     * selectionMandatory are both "Yes".
     */
    override fun addItem(answer: Answer) {
        if(mAnswers == null){
            mAnswers = ArrayList()
        }
        if(!mAnswers!!.contains(answer)) {
            mAnswers!!.add(answer)
        }

        if(mAnswers!!.size > 0){
            if(mGetQuestionItemList.subtypeAttributesItemlist.multiSelect.equals("Yes", true)
                    && mGetQuestionItemList.subtypeAttributesItemlist.selectionMandatory.equals("Yes", true)){
                mItemlistView.showSubmitButton()
            }
        }else{
            mItemlistView.hideSubmitButton()
        }
    }

    /**
     * Removing an answer that was never added changes nothing; removing the last pick hides the
     * button under the same condition addItem uses to show it.
     */
    override fun deleteItem(answer: Answer) {
        if(mAnswers != null) {
            mAnswers!!.remove(answer)
        }
        if(mAnswers != null && mAnswers!!.size <= 0){
            if(mGetQuestionItemList.subtypeAttributesItemlist.multiSelect.equals("Yes", true) &&
                    mGetQuestionItemList.subtypeAttributesItemlist.selectionMandatory.equals("Yes", true)){
                mItemlistView.hideSubmitButton()
            }
        }
    }

    /**
     * With no picks it still submits one result whose fields are all empty strings; otherwise it
     * submits one result per pick, in the order picked.
     */
    override fun sumbitMultipleAnswers() {
        val answerList : ArrayList<ItemlistResult> = ArrayList()
        if(mAnswers == null || mAnswers!!.size == 0){

            val itemlistResult = ItemlistResult()
            itemlistResult.answerId = ""
            itemlistResult.resultText = ""
            itemlistResult.resultValue = ""
            answerList.add(itemlistResult)
        }else {
            for (answer in mAnswers!!) {
                val itemlistResult = ItemlistResult()
                itemlistResult.answerId = answer.answerId
                itemlistResult.resultText = answer.resultText
                itemlistResult.resultValue = answer.resultValue
                answerList.add(itemlistResult)
            }
        }

        createSubmitAnswerObject(answerList)

        // Only the first configured button's id is sent.
        if(!mGetQuestionItemList.buttons.isEmpty()){
            val button = mGetQuestionItemList.buttons[0] as Button?
            mSubmitAnswerItemlist!!.buttonID = button?.buttonId

        }

        val writableMap = WritableNativeMap()
        writableMap.putString("Answer", Gson().toJson(mSubmitAnswerItemlist))
        if(reactInstanceManager.currentReactContext != null){
            reactInstanceManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("SubmitAnswer", writableMap)
        }

        mItemlistView.exitQuestion()
    }

    /**
     * Sends GoBack to the JavaScript side with an empty payload.
     */
    override fun onBackEvent() {
        if(reactInstanceManager.currentReactContext != null){
            reactInstanceManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("GoBack", "")
        }
    }

    /**
     * Sends ExportRedux to the JavaScript side with an empty payload.
     */
    override fun shareState() {
        if(reactInstanceManager.currentReactContext != null){
            reactInstanceManager.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("ExportRedux", "")
        }
    }


}

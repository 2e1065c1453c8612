/*
 * Presents one list-style survey question and reports the user's choice to the React Native layer
 * as device events. The question is parsed from JSON with Gson at construction, and onCreate
 * reorders its answers according to the sorted attribute before handing it to the view.
 * onAnswerSelected and onAnswerDeselected keep the selected answers that toggle the continue
 * button. Both submit methods turn answers into ItemlistResult entries and let buildAnswerPayload
 * wrap them in a QuestionResult. They then send its JSON as a SubmitAnswer event and close the
 * view.
 */
package app.absence

import app.contract.QuestionCallbacks
import app.survey.Answer
import app.survey.Question
import app.survey.QuestionResult
import com.cyvinex.consumerscan.model.ItemlistResult
import views.ItemListView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.facebook.react.ReactInstanceManager
import java.util.Collections

 class QuestionPresenter2(
     private val view: ItemListView,
     private val reactInstanceManager: ReactInstanceManager,
     questionString2: String?
) : ReactInstanceManager.ReactInstanceEventListener, QuestionCallbacks {
    private var selectedAnswers: ArrayList<Answer>? = null
    /**
     * Parsed before the init block runs, because Kotlin runs property initializers and init blocks
     * in declaration order.
     */
    private val questionItemList: Question = Gson().fromJson(questionString2, Question::class.java)
    private var answerPayload: QuestionResult? = null
    override fun onReactContextInitialized(reactContext: ReactContext) {
    }

    override fun onAnswerDeselected(answer: Answer) {
        if (selectedAnswers != null) {
            selectedAnswers!!.remove(answer)
        }

        // The button is hidden only when the last selection is removed from a multi-select
        // question whose selection is mandatory ("Yes").
        if (selectedAnswers!!.size <= 0) {
            if (questionItemList.getSubtypeAttributes().getMultiSelect().equals("Yes", ignoreCase = true)) {
                if (questionItemList.getSubtypeAttributes().getSelectionMandatory().equals("Yes", ignoreCase = true)) view.hideContinueButton()
            }
        }
    }

    override fun onAnswerSelected(answer: Answer) {
        if (selectedAnswers == null) {
            selectedAnswers = ArrayList<Answer>()
        }

        // Selection behaves as a set under Answer.equals: selecting the same answer twice keeps
        // one entry.
        if (!selectedAnswers!!.contains(answer)) {
            selectedAnswers!!.add(answer)
        }

        if (selectedAnswers!!.size > 0) {
            // The continue button is shown here only for multi-select questions whose selection is
            // mandatory; other question kinds leave its visibility alone.
            if (questionItemList.getSubtypeAttributes().getMultiSelect().equals("Yes", ignoreCase = true)) {
                if (questionItemList.getSubtypeAttributes().getSelectionMandatory().equals("Yes", ignoreCase = true)) view.showContinueButton()
            }
        } else {
            view.hideContinueButton()
        }
    }

    override fun onCreate() {
        // With "Yes" the list is reversed in place before sortAnswers, so groups of equal order
        // appear in reverse sequence and answers that tie under both comparators come out in
        // reverse of their stored order. "Random" shuffles in place, and any other value keeps the
        // stored order.
        if (questionItemList.getSubtypeAttributes().getSorted().equals("Yes", ignoreCase = true)) {
            val answers: MutableList<Answer> = questionItemList.getAnswers()
            answers.reverse()

            sortAnswers()
        } else if (questionItemList.getSubtypeAttributes().getSorted().equals("Random", ignoreCase = true)) {
            val answers: MutableList<Answer> = questionItemList.getAnswers()

            Collections.shuffle(answers)
        }

        view.onQuestionLoaded(questionItemList)
        val reactContext = reactInstanceManager.currentReactContext
        if (reactContext != null) {
            // Emitted after the view has the question, and only when a React context is already
            // available.
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("NowIdle", "")
        }
    }

    override fun submitSingleAnswer(answer: Answer) {
        val imageList = ArrayList<ItemlistResult>()

        val answerImage = ItemlistResult()
        answerImage.answerId = answer.answerId
        answerImage.resultText = answer.resultText
        answerImage.resultValue = answer.resultValue

        imageList.add(answerImage)

        buildAnswerPayload(imageList)
        if (questionItemList.getCommonAttributes() != null) {
            answerPayload!!.setOptionalAttributes(questionItemList.getOptionalAttributes())
        }

        // The event carries a map whose "Answer" entry is the QuestionResult serialised to JSON.
        // The view is finished even when no React context exists and the event is not sent.
        val payload = WritableNativeMap()
        payload.putString("Answer", Gson().toJson(answerPayload))

        val context = reactInstanceManager.currentReactContext
        context?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("SubmitAnswer", payload)
        view.finish()
    }

    override fun submitAllAnswers() {
        val imageList = ArrayList<ItemlistResult>()
        if (selectedAnswers != null && selectedAnswers!!.size != 0) {
            for (answer in selectedAnswers!!) {
                val answerImage = ItemlistResult()
                answerImage.answerId = answer.answerId
                answerImage.resultText = answer.resultText
                answerImage.resultValue = answer.resultValue

                imageList.add(answerImage)
            }
        } else {
            // With nothing selected, a single entry with empty id, text and value is sent instead
            // of an empty result list.
            val answerImage = ItemlistResult()
            answerImage.answerId = ""
            answerImage.resultText = ""
            answerImage.resultValue = ""

            imageList.add(answerImage)
        }

        buildAnswerPayload(imageList)

        if (questionItemList.buttons.isNotEmpty()) answerPayload!!.setButtonId(questionItemList.buttons[0]?.buttonId)

        val payload = WritableNativeMap()
        payload.putString("Answer", Gson().toJson(answerPayload))

        val context = reactInstanceManager.currentReactContext
        context?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("SubmitAnswer", payload)
        view.finish()
    }
    override fun goBack() {
        val reactContext = reactInstanceManager.currentReactContext
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("GoBack", "")
        }
    }




    override fun exportRedux() {
        val reactContext = reactInstanceManager.currentReactContext
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("ExportRedux", "")
        }
    }

    private fun buildAnswerPayload(list: ArrayList<ItemlistResult>) {
        // Example: resultValue "" with resultText "Milk" becomes "Milk", while an entry with both
        // null keeps a null value.
        for (image in list) {
            // A missing result value falls back to resultText before the payload is built.
            if ((image.resultValue == null || image.resultValue == "") && image.resultText != null) {
                image.resultValue = image.resultText
            }
        }

        answerPayload = QuestionResult()
        // Reads the value the init block stored. When this question has none, it reads whatever an
        // earlier question left in the preference.
        answerPayload!!.setPersistQuestions(TillrollPreferences.getPersistQuestions())
        // Caller details come from QuestionModule's pending next-question data when it exists,
        // otherwise from the question's own answerInput; without answerInput these three fields
        // stay null.
        if (QuestionModule.getNextQuestionDataObject() == null) {
            answerPayload!!.setCalledBy(questionItemList.answerInput?.calledBy)
            answerPayload!!.setCalledByPrioLevel(questionItemList.answerInput?.calledByPrioLevel)
            answerPayload!!.setQtype(questionItemList.answerInput?.qtype)
        } else {
            answerPayload!!.setCalledBy(QuestionModule.getNextQuestionDataObject().calledBy)
            answerPayload!!.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().calledByPrioLevel)
            answerPayload!!.setQtype(QuestionModule.getNextQuestionDataObject().qtype)
        }

        answerPayload!!.setQuestionName(questionItemList.getCommonAttributes().getQuestionName())
        if (!questionItemList.getSubtypeAttributes().getMultiSelect().equals("Yes", ignoreCase = true)
            && (questionItemList.getSubtypeAttributes().getSearchField().equals("Yes", ignoreCase = true)
                    || questionItemList.getSubtypeAttributes().getSearchField().equals("Auto", ignoreCase = true))
        ) {
            answerPayload!!.setSearchTerm(view.getSearchText())
        }

        // Set last, after the loop above has filled in missing values, so the payload holds the
        // adjusted entries.
        answerPayload!!.setResult(list)
    }

    // The two orders sortAnswers applies to each group: umlauts written out, then accents removed.
    private val normalizedComparator = compareBy<Answer> { CSUtils.dudenUmlautReplace(it.resultText).toLowerCase() }
    private val textComparator = compareBy<Answer> { CSUtils.deAccent(it.resultText).toLowerCase() }

    // Groups answers with the same order and sorts each group
    private fun sortAnswers() {
        // Groups are runs of neighbouring answers with equal order, and groups are not reordered
        // against each other. Example with orders [1,1,2,3,3]: the first two are sorted together,
        // the 2 passes through alone, and the last two are sorted together when the final element
        // arrives.
        val answers = questionItemList.getAnswers()
        val sortedList = ArrayList<Answer>()
        val preSortedList = ArrayList<Answer>()
        for (answer in answers) {
            if (answers.indexOf(answer) < answers.size - 1) {
                val order = answer.order
                val nextOrder = answers[answers.indexOf(answer) + 1].order
                preSortedList.add(answer)
                if (order != nextOrder) {
                    if (preSortedList.size > 0) {
                        Collections.sort(
                            preSortedList,
                            normalizedComparator
                        )
                        // Both sorts are stable, so the second, accent-stripped order decides, and
                        // ties fall back to the umlaut order from the first sort.
                        Collections.sort(preSortedList, textComparator)
                        sortedList.addAll(preSortedList)
                        preSortedList.clear()
                    }
                }
            } else {
                if (preSortedList.size > 0) {
                    preSortedList.add(answer)
                    Collections.sort(
                        preSortedList,
                        normalizedComparator
                    )
                    Collections.sort(preSortedList, textComparator)
                    sortedList.addAll(preSortedList)
                    preSortedList.clear()
                } else {
                    // A last answer whose order differs from its predecessor forms a group of one
                    // and is added unsorted.
                    sortedList.add(answer)
                }
            }
        }
        // The sorted copy replaces the question's list, so view.onQuestionLoaded in onCreate
        // receives the new order.
        questionItemList.getAnswers().clear()
        questionItemList.setAnswers(sortedList)
    }


    init {
        // Stores the question's persistQuestions in preferences when present; buildAnswerPayload
        // reads it back from there.
        if (questionItemList.answerInput != null && questionItemList.answerInput.persistQuestions != null) TillrollPreferences.setPersistQuestions(
            questionItemList.answerInput.persistQuestions)


    }
}

package app.absence

import app.contract.QuestionCallbacks
import app.survey.Answer
import app.survey.AnswerImage
import app.survey.Question
import app.survey.QuestionResult
import app.views.QuestionListView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScanUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.facebook.react.ReactInstanceManager
import java.util.Collections

 class QuestionPresenter2(
     private val view: QuestionListView,
     private val reactInstanceManager: ReactInstanceManager,
     questionString2: String?
) : ReactInstanceManager.ReactInstanceEventListener, QuestionCallbacks {
    private var selectedAnswers: ArrayList<Answer>? = null
    /**
     * Parsed once per presenter; onCreate reorders this object's answer list in place.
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
        // question whose show-button flag is "Yes".
        if (selectedAnswers!!.size <= 0) {
            if (questionItemList.getSubtypeAttributes().getMultiSelect().equals("Yes", ignoreCase = true)) {
                if (questionItemList.getSubtypeAttributes().getShowButton().equals("Yes", ignoreCase = true)) view.hideContinueButton()
            }
        }
    }

    override fun onAnswerSelected(answer: Answer) {
        if (selectedAnswers == null) {
            selectedAnswers = ArrayList<Answer>()
        }

        // A repeated selection is ignored, so each answer is submitted at most once.
        if (!selectedAnswers!!.contains(answer)) {
            selectedAnswers!!.add(answer)
        }

        if (selectedAnswers!!.size > 0) {
            if (questionItemList.getSubtypeAttributes().getMultiSelect().equals("Yes", ignoreCase = true)) {
                if (questionItemList.getSubtypeAttributes().getShowButton().equals("Yes", ignoreCase = true)) view.showContinueButton()
            }
        } else {
            view.hideContinueButton()
        }
    }

    override fun onCreate() {
        // "Yes" reverses the list before grouping. Groups of equal order therefore come out in
        // reverse of their given order, each group sorted.
        if (questionItemList.getSubtypeAttributes().getAnswerOrder().equals("Yes", ignoreCase = true)) {
            val answers: MutableList<Answer> = questionItemList.getAnswers()
            answers.reverse()

            sortAnswers()
        } else if (questionItemList.getSubtypeAttributes().getAnswerOrder().equals("Random", ignoreCase = true)) {
            val answers: MutableList<Answer> = questionItemList.getAnswers()

            // "Random" reshuffles every time onCreate runs; any other value keeps the given order.
            Collections.shuffle(answers)
        }

        view.setQuestion(questionItemList)
        val reactContext = reactInstanceManager.currentReactContext
        // Without a React context no event is sent and nothing is retried.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("NowIdle", "")
        }
    }

    override fun submitSingleAnswer(answer: Answer) {
        val imageList = ArrayList<AnswerImage>()

        val answerImage = AnswerImage()
        answerImage.answerId = answer.answerId
        answerImage.resultText = answer.resultText
        answerImage.resultValue = answer.resultValue

        imageList.add(answerImage)

        buildAnswerPayload(imageList)
        if (questionItemList.getCommonAttributes() != null) {
            answerPayload!!.optionalAttributes = questionItemList.getOptionalAttributes()
        }

        val payload = WritableNativeMap()
        // The result travels as a JSON string under "Answer", not as a nested map.
        payload.putString("Answer", Gson().toJson(answerPayload))

        val context = reactInstanceManager.currentReactContext
        context?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("SubmitAnswer", payload)
        view.finish()
    }

    override fun submitAllAnswers() {
        val imageList = ArrayList<AnswerImage>()
        // With nothing selected, one answer with empty id, text and value is sent, so the result
        // list is never empty.
        if (selectedAnswers != null && selectedAnswers!!.size != 0) {
            for (answer in selectedAnswers!!) {
                val answerImage = AnswerImage()
                answerImage.answerId = answer.answerId
                answerImage.resultText = answer.resultText
                answerImage.resultValue = answer.resultValue

                imageList.add(answerImage)
            }
        } else {
            val answerImage = AnswerImage()
            answerImage.answerId = ""
            answerImage.resultText = ""
            answerImage.resultValue = ""

            imageList.add(answerImage)
        }

        buildAnswerPayload(imageList)

        // Only the first button's id is attached.
        if (questionItemList.buttons.isNotEmpty()) answerPayload!!.buttonId = questionItemList.buttons[0]?.buttonId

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

    private fun buildAnswerPayload(list: ArrayList<AnswerImage>) {
        for (image in list) {
            // A missing result value falls back to newValue before the payload is built.
            if ((image.resultValue == null || image.resultValue === "") && image.newValue != null) {
                image.resultValue = image.newValue
            }
        }

        answerPayload = QuestionResult()
        answerPayload!!.persistQuestions = TillrollPreferences.getPersistQuestions()
        // Routing fields come from the pending next-question data when there is any, otherwise
        // from this question's own answer input.
        if (QuestionModule.getNextQuestionDataObject() == null) {
            answerPayload!!.calledBy = questionItemList.answerInput.calledBy
            answerPayload!!.calledByPrioLevel = questionItemList.answerInput.calledByPrioLevel
            answerPayload!!.qtype = questionItemList.answerInput.qtype
        } else {
            answerPayload!!.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            answerPayload!!.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            answerPayload!!.qtype = QuestionModule.getNextQuestionDataObject().qtype
        }

        answerPayload!!.questionName = questionItemList.getCommonAttributes().getQuestionName()
        // A search term is attached only to single-select questions whose search mode is "Yes" or
        // "Auto".
        if (!questionItemList.getSubtypeAttributes().getMultiSelect().equals("Yes", ignoreCase = true)
            && (questionItemList.getSubtypeAttributes().getSearchMode().equals("Yes", ignoreCase = true)
                    || questionItemList.getSubtypeAttributes().getSearchMode().equals("Auto", ignoreCase = true))
        ) {
            answerPayload!!.searchTerm = view.searchTerm
        }

        answerPayload!!.result = list
    }

    // Groups answers with the same order and sorts each group
    private fun sortAnswers() {
        val answers = questionItemList.getAnswers()
        val sortedList = ArrayList<Answer>()
        val preSortedList = ArrayList<Answer>()
        // Positions come from indexOf, so answers must be distinct under equals. For example,
        // orders [1,1,2] give one sorted group of two, then the last answer on its own.
        // Collections.sort is stable, so the second sort puts text order first, with normalized
        // order breaking ties.
        for (answer in answers) {
            if (answers.indexOf(answer) < answers.size - 1) {
                val order = answer.order
                val nextOrder = answers[answers.indexOf(answer) + 1].order
                preSortedList.add(answer)
                if (order != nextOrder) {
                    if (preSortedList.size > 0) {
                        Collections.sort(
                            preSortedList,
                            ConsumerScanUtils.normalizedComparator
                        )
                        Collections.sort(preSortedList, ConsumerScanUtils.textComparator)
                        sortedList.addAll(preSortedList)
                        preSortedList.clear()
                    }
                }
            } else {
                if (preSortedList.size > 0) {
                    preSortedList.add(answer)
                    Collections.sort(
                        preSortedList,
                        ConsumerScanUtils.normalizedComparator
                    )
                    Collections.sort(preSortedList, ConsumerScanUtils.textComparator)
                    sortedList.addAll(preSortedList)
                    preSortedList.clear()
                } else {
                    sortedList.add(answer)
                }
            }
        }
        // sortedList is a separate list, so clearing the old one does not empty the new one.
        questionItemList.getAnswers().clear()
        questionItemList.setAnswers(sortedList)
    }


    init {
        // Runs after questionItemList is parsed. The stored value is read back by
        // buildAnswerPayload for every submission.
        if (questionItemList.answerInput != null && questionItemList.answerInput.persistQuestions != null) TillrollPreferences.setPersistQuestions(
            questionItemList.answerInput.persistQuestions)


    }
}

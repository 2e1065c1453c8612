package app.activation

import android.app.Application
import androidx.lifecycle.ViewModel
import app.adapters.EditableListAdapter
import app.adapters.StepperAdapter
import app.survey.Answer
import app.survey.QuestionWithAnswers
import app.survey.ResultPage
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.facebook.react.ReactInstanceManager
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

class QuestionViewModel(mApplication: Application, questionString: String) : ViewModel() {
    var question: QuestionWithAnswers
        private set
    private lateinit var currentlyFocusedHolder: EditableListAdapter.EditableViewHolder
    private lateinit var currentlyFocusedHolderUpDown: StepperAdapter.StepperViewHolder
    private var focusedIndex = -1
    private var reactHost: ReactInstanceManager? = null

    /**
     * the init nests input from the previous question into the current question in order to set up the state of the current question according to ex.
     * the result of the previous pages answers
     * @param questionString  the current question jSon string
     */
    init {
        //the reactHost is used to send events to the JS side
        reactHost = (mApplication as ConsumerScan).reactInstanceManager
        question = Gson().fromJson(questionString, QuestionWithAnswers::class.java)
        if (question.getAnswerInput() != null) {
            // Persisted questions carried in from the previous page are kept in
            // TillrollPreferences, and submitAnswer sends them on.
            if (question.getAnswerInput().persistQuestions != null) TillrollPreferences.setPersistQuestions(question.getAnswerInput().persistQuestions)
            //setting up the answers of the previous page as answers to the new page
            if (question.getAnswerInput().result != null) question.setAnswers(question.getAnswerInput().result)
        }
    }

    /**
     * goBack emits GoBack to the JS side in order to go back one page in the survey
     */
    fun goBack() {
        if (reactHost!!.currentReactContext != null) {
            reactHost!!.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("GoBack", "")
        }
    }

    /**
     * applyInput clamps the focused input to the MIN and MAX value of the current question and stores it as the answer value
     */
    fun applyInput() {
        var res: String
        // -1 means no holder has been focused yet, so the lateinit holders below may still be
        // unset and reading them would throw.
        if (focusedIndex == -1) return
        if (question.getSubtypeAttributes()?.getType().equals("INPUT", ignoreCase = true)) {
            // An empty field is filled with min first, so BigInteger never has to parse an empty
            // string.
            if (currentlyFocusedHolder.input.getText().toString() == "") currentlyFocusedHolder.input.setText(question.getSubtypeAttributes()?.min.toString())
            res = currentlyFocusedHolder.input.getText().toString()

            //remove leading zeros, keeping a single 0 if the value only consists of zeros
            res = res.replace("^0+(?!$)".toRegex(), "")
            // Leading zeros are stripped before the commas are removed, e.g. "007" gives "7" and
            // "000" gives "0".
            res = res.replace(",", "")
            // Commas must be gone before this point, since BigInteger rejects grouped text such as
            // "1,000". A value above max is written back to the field as max and stored. The early
            // return skips the final store at the end of the method.
            if (BigInteger(res).compareTo(question.getSubtypeAttributes()?.getMax()?.toBigInteger()) > 0) {
                currentlyFocusedHolder.input.setText(question.getSubtypeAttributes()?.getMax()?.toString())
                // focusedIndex must be a valid index into answers. A null entry leaves the answer
                // unstored.
                if (question.getAnswers()?.get(focusedIndex) == null) return
                question.getAnswers()?.get(focusedIndex)?.resultValue = question.getSubtypeAttributes()?.getMax()?.toString()
                return
            }
            if (BigInteger(res).compareTo(question.getSubtypeAttributes()?.getMin()?.toBigInteger()) < 0) {
                currentlyFocusedHolder.input.setText(question.getSubtypeAttributes()?.getMin().toString())
                if (question.getAnswers()?.get(focusedIndex) == null) return
                question.getAnswers()?.get(focusedIndex)?.resultValue = question.getSubtypeAttributes()?.getMin().toString()
                return
            }
        } else {
            if (currentlyFocusedHolderUpDown.input.getText().toString() == "") currentlyFocusedHolderUpDown.input.setText(question.getSubtypeAttributes()?.min.toString())
            val up = BigInteger(currentlyFocusedHolderUpDown.input.getText().toString())
            // In the stepper branch an out-of-range value is stored as min or max, but the field
            // text keeps what was typed.
            if (up.compareTo(question.getSubtypeAttributes()?.min?.toBigInteger()) < 0) {
                if (question.getAnswers()?.get(focusedIndex) == null) return
                question.getAnswers()?.get(focusedIndex)?.resultValue = question.getSubtypeAttributes()?.min.toString()
                return
            }
            if (up.compareTo(question.getSubtypeAttributes()?.max?.toBigInteger()) > 0) {
                if (question.getAnswers()?.get(focusedIndex) == null) return
                question.getAnswers()?.get(focusedIndex)?.resultValue = question.getSubtypeAttributes()?.max?.toString()
                return
            }
            res = up.toString()
        }
        if (question.getAnswers()?.get(focusedIndex) == null) return
        question.getAnswers()?.get(focusedIndex)?.resultValue = res
    }

    /**
     * the below method formats the value for answers that is created as a decimal.
     * @param s the value to be converted into a decimal
     * @return the value scaled by the decimal points of the question, with a comma as decimal separator
     */
    fun formatValue(s: CharSequence): String {
        var res = s.toString()
        res = res.replace(",", "")
        var bd: BigDecimal
        bd = try {
            BigDecimal(res)
        } catch (e: NumberFormatException) {
            BigDecimal(0)
        }
        // Worked example with decimalPoints "2": input "12,345" becomes 12345 / 100 at scale 2,
        // which is 123.45 and is returned as "123,45". Unparseable input counts as 0, giving
        // "0,00".
        if (question.getSubtypeAttributes()?.getDecimalPoints() != null && Integer.parseInt(question.getSubtypeAttributes()?.getDecimalPoints()) != 0) {
            val precision = when (Integer.parseInt(question.getSubtypeAttributes()?.getDecimalPoints())) {
                1 -> BigDecimal(10)
                2 -> BigDecimal(100)
                3 -> BigDecimal(1000)
                4 -> BigDecimal(10000)
                5 -> BigDecimal(100000)
                else -> BigDecimal.ONE.scaleByPowerOfTen(Integer.parseInt(question.getSubtypeAttributes()?.getDecimalPoints()))
            }
            // The scale comes from decimalPoints itself and not from the chosen divisor. HALF_UP
            // rounds any extra digits.
            bd = bd.divide(precision, Integer.parseInt(question.getSubtypeAttributes()?.getDecimalPoints()), RoundingMode.HALF_UP)
        }
        return bd.toString().replace(".", ",")
    }

    /**
     * the method below sets the input as the answerValue of the current question
     * @param value  the value set as the new answerValue
     * @param index  the index of the answer that needs to be changed
     */
    fun setAnswerAt(value: String, index: Int) {
        if (question.getAnswers()?.get(index) == null) return
        // The stored value has no commas, so the comma added by formatValue never reaches the
        // answers.
        question.getAnswers()?.get(index)?.resultValue = value.replace(",", "")
    }

    /**
     * the methods below remember the holder being edited and its index, which applyInput works on.
     * @param holder the element of the holder the user is on
     * @param i the index of the holder the user is on
     */
    fun setFocusedHolder(holder: EditableListAdapter.EditableViewHolder, i: Int) {
        currentlyFocusedHolder = holder
        focusedIndex = i
    }

    fun setFocusedHolderUpDown(holder: StepperAdapter.StepperViewHolder, i: Int) {
        currentlyFocusedHolderUpDown = holder
        focusedIndex = i
    }

    /**
     * the exportRedux function asks the JS side to export the redux store
     */
    fun exportRedux() {
        if (reactHost!!.currentReactContext != null) {
            reactHost!!.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("ExportRedux", "")
        }
    }

    /**
     * the submitAnswer sends the answers of the current question as a ResultPage to the JS side.
     * @param buttonID the ID of the button clicked to submit the question
     */
    fun submitAnswer(buttonID: String?) {
        // Build the result page
        var answer = ResultPage()
        answer.setQuestionName(question.getCommonAttributes()?.getQuestionName())
        //if the nextQuestionDataObject is filled then the new answerInput for the next question comes from this object
        if (QuestionModule.getNextQuestionDataObject() == null) {
            answer.setCalledBy(question.getAnswerInput()?.calledBy)
            answer.setCalledByPrioLevel(question.getAnswerInput()?.calledByPrioLevel)
            answer.setQType(question.getAnswerInput()?.qtype)
        } else {
            answer.setCalledBy(QuestionModule.getNextQuestionDataObject().calledBy)
            answer.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().calledByPrioLevel)
            answer.setQType(QuestionModule.getNextQuestionDataObject().qtype)
        }
        answer.setPersistQuestions(TillrollPreferences.getPersistQuestions())
        answer.setButtonId(buttonID)
        // The answers list must be an ArrayList here, otherwise the cast throws.
        answer.setResult(question.getAnswers() as ArrayList<Answer?>?)
        val map = WritableNativeMap()
        // The whole ResultPage goes to JS as one JSON string under the key "Answer".
        map.putString("Answer", Gson().toJson(answer))
        // When currentReactContext gives null, nothing is emitted and no error is raised, so the submission is
        // dropped.
        if (reactHost?.currentReactContext != null) {
            val reactContext = reactHost?.currentReactContext
            reactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("SubmitAnswer", map)
        }
    }
}

/*
 * Parses a question payload from JSON into a GetQuestionAdjustArticle model, keeps one answer
 * value per list row while the user edits, and sends results to the React Native side as device
 * events. List adapters report the focused row through saveFocusedItem or saveFocusedItemUpDown.
 * checkFocused then limits that row's value to the configured min/max and writes it into answers.
 * submitAnswerAdjustArticle serializes the answers with the pressed button id, and the back and
 * share calls emit empty-payload events. Each event is emitted only when a current React context
 * exists.
 */
package com.cyvinex.consumerscan.viewModels

import android.app.Application

import androidx.lifecycle.ViewModel

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.adapters.AdjustArticleAdapterInput
import com.cyvinex.consumerscan.adapters.AdjustArticleAdapterUpDown
import com.cyvinex.consumerscan.model.Answer
import com.cyvinex.consumerscan.model.GetQuestionAdjustArticle
import com.cyvinex.consumerscan.model.SubmitAnswerAdjustArticle
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

class AdjustArticleViewModel(mApplication: Application, questionString: String) : ViewModel() {
    var getQuestionAdjustArticle: GetQuestionAdjustArticle?=null
    /**
     * Set only by saveFocusedItem and read in checkFocused's INPUT branch; reading it before any
     * save throws UninitializedPropertyAccessException.
     */
    private lateinit var currentlyFocusedHolder: AdjustArticleAdapterInput.ViewHolder
    /**
     * Set only by saveFocusedItemUpDown; checkFocused reads it for every subtype other than INPUT,
     * so the saver an adapter calls must match the configured type.
     */
    private lateinit var currentlyFocusedHolderUpDown: AdjustArticleAdapterUpDown.ViewHolder
    /**
     * -1 means no row has focus yet, which makes checkFocused do nothing; both savers write this
     * same slot, so the last call wins.
     */
    private var currentlyFocusedPosition : Int = -1
    private var reactInstanceManager: ReactInstanceManager? = null

    init{
        // The cast throws ClassCastException unless the running Application is ConsumerScan.
        reactInstanceManager = (mApplication as ConsumerScan).reactInstanceManager

        getQuestionAdjustArticle  = Gson().fromJson(questionString, GetQuestionAdjustArticle::class.java)
        // When the input carries earlier results, they replace answers, so the user edits those
        // values instead of the payload's default list.
        if(getQuestionAdjustArticle?.answerInput?.result!=null && getQuestionAdjustArticle !=null ) getQuestionAdjustArticle?.answers = getQuestionAdjustArticle ?.answerInput!!.result
    }

    fun submitAnswerAdjustArticle(buttonId: String){
        val submitQuestionBundle = SubmitAnswerAdjustArticle()
        submitQuestionBundle.questionName = getQuestionAdjustArticle?.commonAttributes?.questionName
        // A pending next-question object from QuestionModule takes priority: its calledBy,
        // priority level and qType are sent instead of the ones in this question's input.
        if (QuestionModule.getNextQuestionDataObject()==null){
            submitQuestionBundle.calledBy = getQuestionAdjustArticle?.answerInput?.calledBy
            submitQuestionBundle.calledByPrioLevel = getQuestionAdjustArticle?.answerInput?.calledByPrioLevel
            submitQuestionBundle.setqType(getQuestionAdjustArticle?.answerInput?.getqType())
        }else{
            submitQuestionBundle.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
            submitQuestionBundle.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
            submitQuestionBundle.setqType(QuestionModule.getNextQuestionDataObject().getqType())
        }
        submitQuestionBundle.buttonID = buttonId
        // The cast throws ClassCastException if answers holds a List of a different class.
        submitQuestionBundle.answers = getQuestionAdjustArticle?.answers as ArrayList<Answer>?
        val params = WritableNativeMap()
        // The whole bundle is sent as a single JSON string under the key "Answer".
        params.putString("Answer",Gson().toJson(submitQuestionBundle))
        if(reactInstanceManager?.currentReactContext!=null)reactInstanceManager?.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("SubmitAnswer", params)

    }

    fun onValueUpdate(value:String, position : Int){
        // Thousands separators are dropped before storing, e.g. "1,250" becomes "1250"; a position
        // outside answers throws from get.
        getQuestionAdjustArticle?.answers?.get(position)?.resultValue = value.replace(",", "")
    }

    fun onBackEvent(){
        // Unlike the submit path, this dereferences the manager with !!, so a null manager throws
        // here.
        if(reactInstanceManager!!.currentReactContext!=null){
            val params =""
            reactInstanceManager!!.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("GoBack", params)
        }

    }
    fun shareState(){
        if(reactInstanceManager!!.currentReactContext!=null){
            val params =""
            reactInstanceManager!!.currentReactContext!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("ExportRedux", params)
        }

    }

    // Shifts the raw digits by the configured number of decimal places and uses a comma as separator.
    internal fun decimalWork(s: CharSequence): String {

        // Commas are removed before parsing; an empty or non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        val localString = s.toString().replace(",", "")

        val str1 = BigDecimal(localString)
        if(getQuestionAdjustArticle?.subtypeAttributesItemlist?.decimalPoints != null && Integer.parseInt(getQuestionAdjustArticle?.subtypeAttributesItemlist?.decimalPoints) != 0){

            // Maps 1..5 decimal places to their power of ten; any other count falls through to 100
            // and is handled on the next line.
            val tempInt = when(Integer.parseInt(getQuestionAdjustArticle?.subtypeAttributesItemlist?.decimalPoints)){
                1-> 10
                2-> 100
                3-> 1000
                4-> 10000
                5-> 100000
                else -> 100
            }
            // Counts above 5 use 10^n instead of the fallback 100, e.g. 7 gives 10000000.
            val str2 = if (tempInt == 100 && Integer.parseInt(getQuestionAdjustArticle?.subtypeAttributesItemlist?.decimalPoints) > 5) BigDecimal.ONE.scaleByPowerOfTen(Integer.parseInt(getQuestionAdjustArticle?.subtypeAttributesItemlist?.decimalPoints)) else BigDecimal(tempInt)

            // Example with 2 places: "12,345" becomes 12345 / 100 at scale 2 = 123.45, returned as
            // "123,45". HALF_UP only matters when the input already has fraction digits: "1.5" /
            // 100 gives 0.02.
            return str1.divide(str2, Integer.parseInt(getQuestionAdjustArticle?.subtypeAttributesItemlist?.decimalPoints), RoundingMode.HALF_UP).toString().replace(".", ",")

        }

        // With no decimal setting, or a setting of 0, the number is returned unscaled, with any
        // dot turned into a comma.
        return str1.toString().replace(".", ",")
    }

    // Clamps the value of the focused item to the configured min/max and stores it in its answer.
    fun checkFocused(){
        if(currentlyFocusedPosition != -1){
            if(getQuestionAdjustArticle?.subtypeAttributesItemlist?.type.equals("INPUT", ignoreCase = true)) {
                // An empty field is first refilled with min, so the BigInteger parse below has a
                // number to read.
                if (currentlyFocusedHolder.mEtNumberInput.text.toString() == "") {
                    currentlyFocusedHolder.mEtNumberInput.setText( getQuestionAdjustArticle?.subtypeAttributesItemlist?.min.toString())
                }
                // Strips leading zeros but keeps a lone zero ("007" gives "7", "000" gives "0"),
                // then removes commas.
                val localString:String = currentlyFocusedHolder.mEtNumberInput.text.toString().replaceFirst("^0+(?!$)".toRegex(), "").replace(",", "")

                // Example with min 1 and max 99: "0120" becomes 120, which is above 99, so both
                // the field and the answer become "99".
                if (BigInteger(localString).compareTo(getQuestionAdjustArticle?.subtypeAttributesItemlist?.max?.toBigInteger()) == 1) {
                    currentlyFocusedHolder.mEtNumberInput.setText(getQuestionAdjustArticle?.subtypeAttributesItemlist?.max.toString())
                    getQuestionAdjustArticle?.answers?.get(currentlyFocusedPosition)?.resultValue = getQuestionAdjustArticle?.subtypeAttributesItemlist?.max.toString()
                } else {
                    if (BigInteger(localString).compareTo(getQuestionAdjustArticle?.subtypeAttributesItemlist?.min?.toBigInteger()) == -1) {
                        currentlyFocusedHolder.mEtNumberInput.setText(getQuestionAdjustArticle?.subtypeAttributesItemlist?.min.toString())
                        getQuestionAdjustArticle?.answers?.get(currentlyFocusedPosition)?.resultValue = getQuestionAdjustArticle?.subtypeAttributesItemlist?.min.toString()
                    }else{

                        getQuestionAdjustArticle?.answers?.get(currentlyFocusedPosition)?.resultValue = localString

                    }
                }
            }
            else{
                // This branch stores the limited value only in the answer; the visible quantity
                // text is not rewritten.
                if(currentlyFocusedHolderUpDown.articleQuantity.text.toString()== ""){
                    currentlyFocusedHolderUpDown.articleQuantity.setText( getQuestionAdjustArticle?.subtypeAttributesItemlist?.min.toString())
                }
                val localString:String = currentlyFocusedHolderUpDown.articleQuantity.text.toString()
                if (BigInteger(localString).compareTo(getQuestionAdjustArticle?.subtypeAttributesItemlist?.min?.toBigInteger()) == -1) {
                    getQuestionAdjustArticle?.answers?.get(currentlyFocusedPosition)?.resultValue = getQuestionAdjustArticle?.subtypeAttributesItemlist?.min.toString()
                } else {
                    if (BigInteger(localString).compareTo(getQuestionAdjustArticle?.subtypeAttributesItemlist?.max?.toBigInteger()) == 1) {
                        getQuestionAdjustArticle?.answers?.get(currentlyFocusedPosition)?.resultValue = getQuestionAdjustArticle?.subtypeAttributesItemlist?.max.toString()
                    }else{

                        // Parsing and reprinting normalizes the value, e.g. "007" is stored as
                        // "7".
                        getQuestionAdjustArticle?.answers?.get(currentlyFocusedPosition)?.resultValue = BigInteger(localString).toString()

                    }
                }
            }
        }
    }

    fun saveFocusedItem(holder: AdjustArticleAdapterInput.ViewHolder, position : Int){
        currentlyFocusedHolder = holder
        currentlyFocusedPosition = position
    }

    fun saveFocusedItemUpDown(holder: AdjustArticleAdapterUpDown.ViewHolder, position : Int){
        currentlyFocusedHolderUpDown = holder
        currentlyFocusedPosition = position
    }
}

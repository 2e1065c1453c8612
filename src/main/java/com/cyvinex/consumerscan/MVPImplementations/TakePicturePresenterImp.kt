/*
 * Shows a take-picture question and sends the pictures taken as its answer. The JSON question
 * string is parsed once when the object is built and handed straight to the view. saveImages runs
 * doInsertReceipt on an io thread, which fills in each receipt and stores them all in the
 * database. Then, on the main thread, it builds one answer with an entry per receipt, emits it to
 * React Native as "SubmitAnswer" and closes the view. onBackEvent emits "GoBack", and the pending
 * save subscription is kept so onCleared can dispose it.
 */
package com.cyvinex.consumerscan.MVPImplementations

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.Presenters.TakePicturePresenter
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.cyvinex.consumerscan.model.GetQuestionTakePicture
import com.cyvinex.consumerscan.model.ItemlistResult
import com.cyvinex.consumerscan.model.SubmitAnswerTakePicture
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.views.TakePictureView
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class TakePicturePresenterImp (application: Application, var takePictureView: TakePictureView, questionString:String) : AndroidViewModel(application), TakePicturePresenter{


    /**
     * Declared above the init block because Kotlin runs initializers in order, so this must be set
     * before loadInitUi reads it.
     */
    private var getQuestionTakePicture: GetQuestionTakePicture =
            Gson().fromJson(questionString, GetQuestionTakePicture::class.java)

    init {
        takePictureView.loadInitUi(getQuestionTakePicture)
    }

    override fun saveImages(imageDData: ArrayList<DbReceipt>) {
        // doInsertReceipt does file and database work off the main thread, and the observer runs
        // on the main thread because it touches the view and the React bridge.
        Single.fromCallable { doInsertReceipt(imageDData) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ArrayList<DbReceipt>>{
                    override fun onSubscribe(d: Disposable) {
                        // Kept so that onCleared can cancel a save that is still running.
                        saveDisposable = d
                    }

                    override fun onSuccess(dbReceipts: ArrayList<DbReceipt>) {
                        val submitAnswerTakePicture = SubmitAnswerTakePicture()
                        submitAnswerTakePicture.itemlistResult = ArrayList()
                        // Each entry has empty text and the receipt's imageUuid as its value, so
                        // two saved receipts give a two-entry itemlistResult.
                        for (dbReceipt in dbReceipts ){
                            val itemlistResult = ItemlistResult()
                            itemlistResult.resultText = ""
                            itemlistResult.resultValue = dbReceipt.imageUuid
                            submitAnswerTakePicture.itemlistResult.add(itemlistResult)
                        }
                        submitAnswerTakePicture.questionName = getQuestionTakePicture.commonAttributes.questionName
                        // The calledBy fields and qType come from QuestionModule's next-question
                        // object, not from the parsed question.
                        submitAnswerTakePicture.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
                        submitAnswerTakePicture.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
                        submitAnswerTakePicture.setqType(QuestionModule.getNextQuestionDataObject().qtype)

                        val params = WritableNativeMap()
                        // The whole answer is sent as one JSON string under the key "Answer".
                        params.putString("Answer", Gson().toJson(submitAnswerTakePicture))
                        // With no current React context nothing is emitted, but exitQuestion below
                        // still runs.
                        if (getApplication<ConsumerScan>().reactInstanceManager.currentReactContext != null) {
                            getApplication<ConsumerScan>().reactInstanceManager.currentReactContext
                                    ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                    ?.emit("SubmitAnswer", params)
                        }
                        this@TakePicturePresenterImp.takePictureView.exitQuestion()
                    }

                    // On failure nothing is emitted and the view stays open.
                    override fun onError(e: Throwable) {

                    }

                })

    }
    private fun doInsertReceipt(imageData: ArrayList<DbReceipt>): ArrayList<DbReceipt> {
        for (imageD in imageData) {
            // Every receipt gets the current shop run id before it is inserted.
            imageD.shopRunId = CSPreference.getShopRunId()
            val file = File(getApplication<ConsumerScan>().filesDir, imageD.imageUuid)
            // If the file named by imageUuid is missing, data is left unchanged and the receipt is
            // still inserted.
            if (file.exists()) {
                val bitmap = CSUtils.decodeSampledBitmapFromFile(file)
                imageD.data = CSUtils.formImageString(bitmap)
            }
        }
        // Inserts the same list that was changed above, and returns it so onSuccess can read the
        // uuids.
        MyScanDatabase.getInstanceOfMyScan().dbReceiptDao().insertAll(imageData)
        return imageData
    }

    override fun onBackEvent() {
        // Sends "GoBack" with an empty payload, and only when a React context exists.
        if (getApplication<ConsumerScan>().reactInstanceManager.currentReactContext != null) {
            getApplication<ConsumerScan>().reactInstanceManager.currentReactContext
                    ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    ?.emit("GoBack", "")
        }
    }

    /**
     * Stays null until saveImages subscribes, and a later call overwrites it, so only the most
     * recent save is disposed.
     */
    private var saveDisposable: Disposable? = null

    override fun onCleared() {
        saveDisposable?.dispose()
        super.onCleared()
    }


}

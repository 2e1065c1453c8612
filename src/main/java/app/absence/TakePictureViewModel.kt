/*
 * Takes a survey picture question supplied as JSON, starts the capture screen with it, and turns
 * the captured receipts into a submitted answer. saveImages runs persistImages on an IO thread,
 * which stamps each receipt with the shoprun id, attaches its image as a string and inserts the
 * list into the database. Back on the main thread it builds a QuestionCall holding one result per
 * stored receipt, emits it to React Native as "SubmitAnswer", starts an image upload in the
 * background and reopens the camera. onBackEvent emits "GoBack" instead, and the pending save
 * subscription is disposed when the ViewModel is cleared.
 */
package app.absence

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ApiClient
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.Presenters.TakePicturePresenter
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.cyvinex.consumerscan.model.ItemlistResult
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import app.survey.PageAttributes
import app.survey.QuestionCall
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable
import io.reactivex.SingleObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navigator.TakePictureNavigator

class TakePictureViewModel(
    application: Application,
    takePictureView: TakePictureNavigator,
    questionString: String
) : AndroidViewModel(application), TakePicturePresenter {
    var takePictureView: TakePictureNavigator
    private var question: PageAttributes

    init {
        this.takePictureView = takePictureView
        // The parsed question is kept because onSuccess later reads its question name;
        // startCapture therefore receives it while the ViewModel is still being constructed.
        question = Gson().fromJson(questionString, PageAttributes::class.java)
        takePictureView.startCapture(question)
    }

    // Tags each receipt with the shoprun id, attaches its image as base64 and stores the list.
    private fun persistImages(imageList: ArrayList<DbReceipt>): ArrayList<DbReceipt> {
        for (receipt in imageList) {
            // Every receipt in one call gets the shoprun id that is current when persistence runs,
            // not when the picture was taken.
            receipt.shopRunId = TillrollPreferences.getShoprunId()
            val file = File(
                (getApplication() as ConsumerScan).getFilesDir(),
                receipt.imageUuid
            )
            // A missing file leaves data unset, but the receipt is still stored and still
            // appears in the answer.
            if (file.exists()) {
                // The file is decoded as a sampled bitmap first, and that bitmap is then converted
                // to the stored string.
                receipt.data =
                    CSUtils.formImageString(
                        CSUtils.decodeSampledBitmapFromFile(
                            file
                        )
                    )
            }
        }

        // This runs on the IO scheduler, because persistImages is only called from the callable
        // subscribed on Schedulers.io.
        MyScanDatabase.getInstance().receiptDao().insertAll(imageList)
        return imageList
    }

    override fun onBackEvent() {
        // With no current React context the event is dropped and nothing else happens.
        if ((getApplication() as ConsumerScan).reactInstanceManager.currentReactContext != null) {
            val context = (getApplication() as ConsumerScan).reactInstanceManager.currentReactContext
            context!!
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("GoBack", "")
        }
    }

    override fun saveImages(imageDData: ArrayList<DbReceipt>) {
        // fromCallable defers the persistence until subscription, so nothing is written before
        // subscribe is called.
        val no = Single.fromCallable(Callable<ArrayList<DbReceipt>> {
            val images = persistImages(imageDData)
            images
        })
        // Persistence runs on IO and the result is delivered on the main thread, where the React
        // event, the view call and the launch below all run.
        no
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<DbReceipt>> {
                override fun onSuccess(dbReceipts: ArrayList<DbReceipt>) {
                    val qCall = QuestionCall()
                    // One ItemlistResult per stored receipt, in the same order; an empty list
                    // submits an empty result.
                    qCall.result = ArrayList()
                    for (it in dbReceipts) {
                        val image = ItemlistResult()
                        image.resultText = ""
                        image.resultValue = it.imageUuid
                        qCall.result.add(image)
                    }
                    qCall.setQuestionName(question.commonAttributes.questionName)
                    // Each of these three calls fetches the next question data again; a null
                    // object leaves the field null.
                    qCall.setCalledBy(QuestionModule.getNextQuestionDataObject()?.calledBy)
                    qCall.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject()?.calledByPrioLevel)
                    qCall.setQtype(QuestionModule.getNextQuestionDataObject()?.qtype)
                    qCall.setPersistQuestions(TillrollPreferences.getPersistQuestions())
                    val params2 = WritableNativeMap()
                    // The whole QuestionCall is sent as one JSON string under the key "Answer".
                    params2.putString("Answer", Gson().toJson(qCall))
                    if ((getApplication() as ConsumerScan).reactInstanceManager.currentReactContext != null) {
                        val context = (getApplication() as ConsumerScan).reactInstanceManager.currentReactContext
                        context!!
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            .emit("SubmitAnswer", params2)
                    }
                    // The upload is launched on GlobalScope, so it is not tied to this ViewModel
                    // and onCleared does not cancel it.
                    GlobalScope.launch(Dispatchers.IO) { ApiClient.sendTakePictureImagesBeforeSubmission() }
                    // The camera is reopened whether or not the answer event could be emitted.
                    takePictureView.openCamera()
                }

                override fun onError(e: Throwable) {}
                override fun onSubscribe(d: Disposable) {
                    // Only the latest subscription is kept, because each saveImages call replaces
                    // this reference.
                    saveDisposable = d
                }
            })
    }

    private var saveDisposable: Disposable? = null

    override fun onCleared() {
        // Disposing stops a pending onSuccess from reaching this ViewModel, but a database insert
        // that has already started is not rolled back.
        saveDisposable?.dispose()
        super.onCleared()
    }
}

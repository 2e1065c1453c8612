package app.absence

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.ConsumerScanUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import app.survey.AnswerImage
import app.survey.PageAttributes
import app.survey.QuestionCall
import schedulers.IoScheduler
import presenter.TakePicturePresenter
import java.io.File
import java.util.concurrent.Callable
import reactive.ResultObserver
import reactive.Single
import mainthread.MainThreadScheduler
import disposable.Disposable
import navigator.TakePictureNavigator
import v4.Receipt2

/**
 * Builds the page from a JSON question and saves captured receipts before submitting the answer to
 * the React side.
 */
class TakePictureViewModel(
    application: Application,
    takePictureView: TakePictureNavigator,
    questionString: String
) : AndroidViewModel(application), TakePicturePresenter {
    val takePictureView: TakePictureNavigator
    private var question: PageAttributes

    init {
        this.takePictureView = takePictureView
        // Parsed once when the object is built and shown at once; a JSON that does not match
        // PageAttributes fails here.
        question = Gson().fromJson(questionString, PageAttributes::class.java)
        takePictureView.showQuestion(question)
    }

    // Tags each receipt with the shoprun id, attaches its image as base64 and stores the list.
    private fun persistImages(imageList: ArrayList<Receipt2>): ArrayList<Receipt2> {
        for (receipt in imageList) {
            receipt.shoprunId = TillrollPreferences.getShoprunId()
            // Image files are looked up by name in the app's private files directory.
            val file = File(
                (getApplication() as ConsumerScan).getFilesDir(),
                receipt.fileName
            )
            // A missing file leaves base64Image unset, but the receipt is still stored and still
            // appears in the answer.
            if (file.exists()) {
                receipt.base64Image =
                    ConsumerScanUtils.encodeBitmapBase64(
                        ConsumerScanUtils.decodeSampledBitmap(
                            file
                        )
                    )
            }
        }

        // The whole list is inserted in one call, including receipts with no image.
        MyScanDatabase.getInstance().receiptDao().insertAll(imageList)
        return imageList
    }

    override fun goBack() {
        // With no React context the event is dropped and nothing else happens.
        if ((getApplication() as ConsumerScan).getReactBridge().getReactContext() != null) {
            val context = (getApplication() as ConsumerScan).getReactBridge().getReactContext()
            context!!
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("GoBack", "")
        }
    }

    override fun saveImages(imageDData: ArrayList<Receipt2>) {
        // Storing runs on the IO scheduler; the answer is built and emitted on the main thread.
        val no = Single.fromCallable(Callable<ArrayList<Receipt2>> {
            val images = persistImages(imageDData)
            images
        })
        no
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe(object : ResultObserver<ArrayList<Receipt2>> {
                override fun onSuccess(dbReceipts: ArrayList<Receipt2>) {
                    val qCall = QuestionCall()
                    // One AnswerImage per stored receipt, in the same order; an empty list submits
                    // an empty result.
                    qCall.result = ArrayList()
                    for (it in dbReceipts) {
                        val image = AnswerImage()
                        image.description = ""
                        image.fileName = it.fileName
                        qCall.result.add(image)
                    }
                    qCall.questionName = question.commonAttributes.questionName
                    // The caller fields come from QuestionModule's next-question data, not from
                    // the parsed question.
                    qCall.calledBy = QuestionModule.getNextQuestionDataObject().calledBy
                    qCall.calledByPrioLevel = QuestionModule.getNextQuestionDataObject().calledByPrioLevel
                    qCall.qtype = QuestionModule.getNextQuestionDataObject().qtype
                    qCall.persistQuestions = TillrollPreferences.getPersistQuestions()
                    val params2 = WritableNativeMap()
                    params2.putString("Answer", Gson().toJson(qCall))
                    if ((getApplication() as ConsumerScan).getReactBridge().getReactContext() != null) {
                        val context = (getApplication() as ConsumerScan).getReactBridge().getReactContext()
                        context!!
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            .emit("SubmitAnswer", params2)
                    }
                    // The upload and the view callback run even when the answer event could not be
                    // emitted.
                    ConsumerScanUtils.startReceiptUpload()
                    takePictureView.onAnswerSubmitted()
                }

                // A failure while storing ends here: no answer, no upload and no view callback.
                override fun onError(e: Throwable) {}
                override fun onSubscribe(d: Disposable) {
                }
            })
    }
}

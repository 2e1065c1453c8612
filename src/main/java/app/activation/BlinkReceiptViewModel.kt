/*
 * Handles a receipt-scan question. Scanned images are copied into the app's external Pictures
 * folder under numbered names, recorded as DbReceipt rows in the local database, and the answer is
 * reported to React Native. addImages copies and inserts at once. temporarySaveImages only copies,
 * fills receipts and signals resultLiveData; the rows are inserted later through saveFinalImages.
 * Both run on Dispatchers.Default and share the receipts list. The answer must be set through
 * setAnswer before submitReceipt or submitAnswer do anything, and setExtraData adds optional raw
 * JSON.
 */
package app.activation

import android.app.Application
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ResourceHandler
import app.survey.QuestionSummary
import app.survey.ReceiptQuestion
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.microblink.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class BlinkReceiptViewModel(mApplication: Application, questionString: String) : ViewModel() {

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so the !! makes
     * construction throw then.
     */
    private var picturesDir: File =
        mApplication.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    private val reactHost: ReactInstanceManager? = (mApplication as ConsumerScan).getReactInstanceManager()

    /**
     * Declared nullable, so every read of the question's attributes below goes through safe calls.
     */
    val question: QuestionSummary? =
        Gson().fromJson(questionString, QuestionSummary::class.java)
    /**
     * Cleared and refilled by each image-saving call, so it only holds the latest batch.
     */
    val receipts = ArrayList<DbReceipt>()

    /**
     * Receives a success with "Done Saving" once temporarySaveImages has written its files.
     */
    val resultLiveData = MutableLiveData<ResourceHandler<Any>>()
    val filePrefix: String
    private var answerSet: Boolean = false
    private var hasExtraData: Boolean = false
    private var answer: String = ""
    private var extraData: String = ""
    /**
     * Set only by submitReceipt once an answer exists; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharebleData: String

    init {
        // Default prefix when the question does not name the receipt files
        filePrefix = question?.subtypeAttributes?.fileName ?: "Blink_receipt"
    }

    fun addImages(media: Media) {
        viewModelScope.launch(Dispatchers.Default) {

            // Here the clear runs inside the coroutine, whereas temporarySaveImages clears before
            // launching.
            receipts.clear()
            media.items()?.forEachIndexed { i, file ->
                val nr = i + 1
                if (file.exists() && file.canRead()) {
                    val receipt = DbReceipt()

                    receipt.createdAt = CSUtils.getStandardDate()
                    // Names come from the item index: with the default prefix, the first item
                    // becomes Blink_receipt_1.jpg. A later batch therefore overwrites files with
                    // the same numbers.
                    val filename = "${filePrefix}_${nr}.jpg"
                    val content: ByteArray = file.readBytes()
                    val receiptImageFile = File(picturesDir, filename)
                    // Only write when the target file exists or could be created and is writable
                    if (receiptImageFile.exists() && receiptImageFile.canWrite() ||
                        receiptImageFile.createNewFile() && receiptImageFile.exists() && receiptImageFile.canWrite()
                    ) {
                        // writeBytes replaces any earlier content of the target file.
                        receiptImageFile.writeBytes(content)
                    }
                    receipt.imageUuid = filename
                    receipt.shopRunId = CSPreference.getShopRunId()
                    receipts.add(receipt)
                    // The source is deleted only after its copy. Unreadable items are skipped but
                    // keep their number, so if the second item fails the files are _1 and _3.
                    file.delete()
                }
            }
            // The whole batch is inserted at once, after the loop, on the background thread.
            MyScanDatabase.getInstance().receiptDao().insertAll(receipts)
        }
    }

    fun submitReceipt() {
        // Without a prior setAnswer, the call leaves sharebleData unset.
        if(answerSet){
            val result = ReceiptQuestion()
            result.questionName = question?.commonAttributes?.questionName
            // Without setExtraData, the raw JSON is sent as an empty string.
            result.receiptRawJson = if (hasExtraData) extraData else ""
            result.receiptScanId = answer
            val nextQuestion = QuestionModule.getNextQuestionDataObject()
            // Without a pending next question, the routing fields keep ReceiptQuestion's own
            // defaults.
            if (nextQuestion != null) {
                result.calledBy = nextQuestion.calledBy
                result.calledByPrioLevel = nextQuestion.calledByPrioLevel
                result.qtype = nextQuestion.qtype
            }
            val gson = Gson()
            val parcelable: String = gson.toJson(result)
            // The JSON is kept for the caller instead of being emitted, and unlike submitAnswer it
            // carries no persistQuestions.
            sharebleData = parcelable
        }
    }

    fun submitAnswer() {
        if(answerSet){
            val result = ReceiptQuestion()
            result.questionName = question?.commonAttributes?.questionName
            result.receiptRawJson = if (hasExtraData) extraData else ""
            result.receiptScanId = answer
            val nextQuestion = QuestionModule.getNextQuestionDataObject()
            if (nextQuestion != null) {
                result.calledBy = nextQuestion.calledBy
                result.calledByPrioLevel = nextQuestion.calledByPrioLevel
                result.qtype = nextQuestion.qtype
            }
            result.persistQuestions = TillrollPreferences.getPersistQuestions()
            val nativeMap = WritableNativeMap()
            val gson = Gson()
            val parcelable: String = gson.toJson(result)

            nativeMap.putString("Answer",parcelable)
            // When no React context is current, the answer is silently not delivered.
            val currentContext = reactHost?.currentReactContext
            currentContext?.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            )?.emit("SubmitAnswer", nativeMap)
        }
    }

    fun temporarySaveImages(media: Media) {
        receipts.clear()
        // Running on Dispatchers.Default keeps the file copying off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            media.items()?.forEachIndexed { i, file ->
                val nr = i + 1
                if (file.exists() && file.canRead()) {
                    val receipt = DbReceipt()
                    receipt.createdAt = CSUtils.getStandardDate()
                    val filename = "${filePrefix}_${nr}.jpg"
                    val content: ByteArray = file.readBytes()
                    val receiptImageFile = File(picturesDir, filename)
                    // Only write when the target file exists or could be created and is writable
                    if (receiptImageFile.exists() && receiptImageFile.canWrite() ||
                        receiptImageFile.createNewFile() && receiptImageFile.exists() && receiptImageFile.canWrite()
                    ) {
                        receiptImageFile.writeBytes(content)
                    }
                    receipt.imageUuid = filename
                    receipt.shopRunId = CSPreference.getShopRunId()
                    receipts.add(receipt)
                    file.delete()
                }
            }
            // LiveData.value may only be set on the main thread, hence the switch before
            // signalling.
            withContext(Dispatchers.Main) {
                resultLiveData.value = ResourceHandler.success("Done Saving")
            }
        }
    }

    fun goBack() {
        val currentContext = reactHost?.currentReactContext
        currentContext?.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )?.emit("GoBack", "")
    }

    fun exportRedux() {
        val currentContext = reactHost?.currentReactContext
        currentContext?.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )?.emit("ExportRedux", "")
    }

    fun saveFinalImages(mListReceipts: ArrayList<DbReceipt>) {
        // An empty list starts no coroutine and writes nothing.
        if (mListReceipts.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Default) {
                MyScanDatabase.getInstance().receiptDao().insertAll(mListReceipts)
            }
        }
    }

    fun setExtraData(data: String) {
        // The flag, not the content, decides whether extraData is sent, so an empty string set
        // here is still used.
        hasExtraData = true
        extraData = data
    }

    fun setAnswer(data: String) {
        // This is the gate that enables both submit methods; a later call replaces the scan id.
        answerSet = true
        answer = data
    }
}

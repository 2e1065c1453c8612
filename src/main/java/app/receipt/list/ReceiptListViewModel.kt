/*
 * Backs the receipt picture screen: it parses the question JSON, lists stored receipt images into
 * LiveData and keeps the user's selection. shareReceipts decodes each selected image into a
 * screen-width bitmap off the main thread, then initialises the BlinkReceipt SDK and runs
 * recognition on those bitmaps. The recognizer callback passes its results to submitAnswer.
 * submitAnswer names the pictures by prefix and index, starts copying them into the pictures
 * folder with database records and an upload, and emits a "SubmitAnswer" event carrying the answer
 * JSON to the React side. restartDeleteJob removes the stored images and records of the current
 * shop run.
 */
package app.receipt.list

import android.app.Application
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.Event
import app.receipt.file.ReceiptFileHandler
import app.receipt.picture.QuestionSelectReceiptPicture
import app.receipt.picture.ReceiptQuestion
import app.scanstatus.ReceiptUiData
import app.scanstatus.TripleStringParcel
import app.survey.ScanPictures
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.ApiClient
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.microblink.BlinkReceiptSdk
import com.microblink.EdgeDetectionConfiguration
import com.microblink.FrameCharacteristics
import com.microblink.Media
import com.microblink.RecognizerCallback
import com.microblink.RecognizerClient
import com.microblink.RecognizerResult
import com.microblink.ScanOptions
import com.microblink.core.InitializeCallback
import com.microblink.core.ScanResults
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ReceiptListViewModel(
    application: Application,
    questionString: String
) : AndroidViewModel(application) {

    /**
     * The cast requires the application to be ConsumerScan; any other Application subclass makes
     * construction throw.
     */
    private val reactManager = (application as ConsumerScan).reactInstanceManager

    val question: QuestionSelectReceiptPicture =
        Gson().fromJson(questionString, QuestionSelectReceiptPicture::class.java)
    /**
     * The !! makes construction fail when the external pictures directory is unavailable, since
     * getExternalFilesDir returns null in that case.
     */
    private val picturesDir: File = getApplication<Application>()
        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    /**
     * Holds the full pool loaded by reloadReceipts; its size is reported as picturesInPool in the
     * answer.
     */
    private val receipts = ArrayList<TripleStringParcel>()
    val selectedReceipts = ArrayList<ReceiptUiData>()
    val receiptRecords = ArrayList<DbReceipt>()
    /**
     * Example: with no fileName attribute, the copied files are named E_receipt_1.jpg,
     * E_receipt_2.jpg and so on.
     */
    val filePrefix = question.subTypeAttributes?.fileName ?: "E_receipt"
    /**
     * Filled by shareReceipts; recognition runs only when it holds one bitmap for each selected
     * receipt.
     */
    private val bitmaps = ArrayList<Bitmap>()
    /**
     * Kept so that restartDeleteJob can cancel a deletion that is still running before it starts a
     * new one.
     */
    private var deleteJob: Job? = null
    private val receiptsLive = MutableLiveData<List<ReceiptUiData>>()
    val receiptItems: LiveData<List<ReceiptUiData>>
        get() = receiptsLive
    val errorEvents = MutableLiveData<Event<String>>()
    val messageEvents = MutableLiveData<Event<String>>()


    // step 1: create a list of receipt picture names
    // step 2: put the list into the scan pictures and add the blink results
    // step 3: convert it into json
    // step 4: start the process of sending the reply
    fun submitAnswer(results: ScanResults? = null) {
        // step 0: create the receipt question
        val answer = ReceiptQuestion()
        // Step 1: collect the picture names
        val _receipts = ArrayList<String>().apply {
            // Names depend only on the position in the selection, using the same scheme as
            // copyImagesToStorage, so the JSON names match the copied files.
            selectedReceipts.forEachIndexed { index, _ ->
                this.add(
                    "${filePrefix}_${index + 1}.jpg"
                )
            }
        }
        // Step 2: fill the scan pictures object
        val scanPicture =
            ScanPictures()
        scanPicture.pictures = _receipts
        if (results != null) {
            scanPicture.scanResults = results
            // When called without results (the default), the answer carries neither scan results
            // nor a receipt scan id.
            answer.receiptScanId = results.blinkReceiptId()
        }
        // step 3: convert into Json
        val q_json_string = Gson().toJson(scanPicture)
        // copy and rename and sync the images
        copyImagesToStorage()
        // modify data by attaching the internal file names as well
        val internalReceiptFiles = selectedReceipts.mapNotNull {
            it.third
        }
        answer.questionName = question.commonAttributes?.questionName
        answer.receiptRawJson = q_json_string
        // These three fields come from the next-question data and stay null when there is none.
        answer.calledBy = QuestionModule.getNextQuestionDataObject()?.calledBy
        answer.calledByPrioLevel = QuestionModule.getNextQuestionDataObject()?.calledByPrioLevel
        answer.qtype = QuestionModule.getNextQuestionDataObject()?.qtype
        answer.picturesInPool = receipts.size.toString()
        answer.persistQuestions = TillrollPreferences.getPersistQuestions()
        answer.internalReceiptImageNames = Gson().toJson(internalReceiptFiles)
        // create the react json data
        val react_json = WritableNativeMap().apply {
            // step 4: pull the trigger for the react side
            this.putString("Answer", Gson().toJson(answer))
        }
        TillrollPreferences.setEreceiptAttached(true)
        TillrollPreferences.setEreceiptChanged(true)
        // The pool images submitted here are removed once the shop trip is sent.
        TillrollPreferences.setEreceiptNames(ArrayList<Any>(internalReceiptFiles))
        // With no current React context the event is not emitted, and nothing retries it.
        reactManager.currentReactContext?.let { context ->
            context.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            ).emit(
                "SubmitAnswer", react_json
            )
        }
    }

    /**
     * postValue is used so that reloadReceipts can be called from any thread.
     */
    private fun postReceiptItems(receipts: List<TripleStringParcel>) {
        val items = receipts.map {
            ReceiptUiData().apply {
                this.first = it.first
                this.second = it.second
                this.third = it.third
            }
        }
        receiptsLive.postValue(items)
    }

    fun reloadReceipts() {
        receipts.clear()
        receipts.addAll(
            ReceiptFileHandler().run {
                listReceipts(getApplication(), true)
            }
        )
        postReceiptItems(receipts)
    }

    fun setSelectedReceipts(selectedReceipts: List<ReceiptUiData>) {
        this.selectedReceipts.clear()
        this.selectedReceipts.addAll(selectedReceipts)
    }

    fun shareReceipts(displayMetrics: DisplayMetrics) {
        // Cleared so that bitmaps from an earlier share are not fed into this recognition.
        bitmaps.clear()
        viewModelScope.launch(Dispatchers.IO) {
            selectedReceipts.forEach { pair ->
                val file = pair.first
                val bitmap = if (file == null) {
                    null
                } else {
                    try {
                        // get() loads synchronously, which is why this runs on the IO dispatcher;
                        // a height of 0 keeps the aspect ratio, so a 1080-pixel-wide screen gives
                        // 1080-wide bitmaps.
                        Picasso.get()
                            .load(File(file))
                            .resize(displayMetrics.widthPixels, 0)
                            .get()
                    } catch (ex: Exception) {
                        // A failed load is treated the same as a missing path: no bitmap is added.
                        null
                    }
                }
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                }
            }
            // All or nothing: with 3 receipts selected and 2 decoded, the error is posted and no
            // recognition runs; an empty selection passes (0 == 0).
            if (bitmaps.size == selectedReceipts.size) {
                withContext(Dispatchers.Main) {
                    initBlinkAndRecognize()
                }
            } else {
                // The LiveData value is set on the main thread through this post, because setValue
                // must be called there.
                Handler(Looper.getMainLooper()).post {
                    postImageError()
                }
            }
        }
    }

    private fun postImageError() {
        errorEvents.value = Event("Image bitmap error")
    }

    private fun postEmptyMessage() {
        messageEvents.value = Event("")
    }

    private fun copyImagesToStorage() {
        GlobalScope.launch(Dispatchers.IO) {
            receiptRecords.clear()
            selectedReceipts.forEachIndexed { index, pair ->
                val i = index + 1
                val file = pair.first
                // Missing or unreadable files are skipped, but the index still advances, so
                // receipt 3 keeps the name _3 even when receipt 2 was skipped.
                if (file != null &&
                    File(file).exists() &&
                    File(file).canRead()
                ) {
                    val record = DbReceipt()
                    record.createdAt = CSUtils.getStandardDate()
                    val newName = "${filePrefix}_$i.jpg"
                    val bytes = File(file).readBytes()
                    val newFile = File(picturesDir, newName)
                    // The bytes are written only if the target exists and is writable or can be
                    // created; an existing file with the same name is overwritten.
                    if ((newFile.exists() && newFile.canWrite()) ||
                        (newFile.createNewFile() && newFile.exists() && newFile.canWrite())
                    ) {
                        newFile.writeBytes(bytes)
                    }
                    record.transmittedAt = "1"
                    // The record links the new file name to the original full-size path and the
                    // current shop run.
                    record.imageUuid = newName
                    record.shopRunId = CSPreference.getShopRunId()
                    record.fullSizeImagePath = file
                    receiptRecords.add(record)
                }
            }
            // All records from this pass are inserted in one call, then the image upload is
            // started.
            MyScanDatabase.getInstance().receiptDao().insertAll(receiptRecords)
            ApiClient.sendReceiptImagesBeforeSubmission()
        }
    }

    fun restartDeleteJob() {
        deleteJob?.cancel()
        deleteJob = GlobalScope.launch(Dispatchers.IO) {
            // Only records of the current shop run id are looked up; a null or empty result
            // deletes nothing.
            val recordsToBeDeleted = MyScanDatabase.getInstance().receiptDao().getByShopRun(CSPreference.getShopRunId())
            if (recordsToBeDeleted != null && recordsToBeDeleted.size > 0) {
                recordsToBeDeleted.forEach {
                    val imagePath = File(
                        AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        it.imageUuid
                    )
                    if (imagePath.exists()) {
                        try {
                            // Delete failures are ignored, so one bad file does not stop the
                            // remaining files or the record deletion.
                            imagePath.delete()
                        } catch (ex: Exception) {
                        }
                    }
                }
                MyScanDatabase.getInstance().dbReceiptDao().deleteReceiptWithId(CSPreference.getShopRunId())
            }
        }
    }

    private fun initBlinkAndRecognize() {
        // The product intelligence key is chosen only when the question's attribute equals "yes",
        // ignoring case.
        BlinkReceiptSdk.productIntelligenceKey(
            if (question.subTypeAttributes?.isProductIntelligence
                    .equals("yes", ignoreCase = true)
            ) "YOUR_PRODUCT_INTELLIGENCE_KEY"
            else ""
        )
        BlinkReceiptSdk.initialize(
            getApplication(),
            "YOUR_BLINK_RECEIPT_LICENSE_KEY",
            object :
                InitializeCallback {

                // An initialisation failure ends the flow with an empty message event, and no
                // answer is submitted.
                override fun onException(throwable: Throwable) {
                    Handler(Looper.getMainLooper()).post {
                        postEmptyMessage()
                    }
                }

                override fun onComplete() {
                    // create scan options that specify which elements should be detected
                    val countryCode = question.subTypeAttributes?.countryCode
                    // Duplicate detection is on and frames are stored in internal storage; edge
                    // detection uses the default configuration.
                    val builder = ScanOptions.newBuilder()
                        .detectDuplicates(true)
                        .frameCharacteristics(
                            FrameCharacteristics.newBuilder()
                                .storeFrames(true)
                                .externalStorage(false)
                                .build()
                        )
                        .edgeDetectionConfiguration(EdgeDetectionConfiguration.newBuilder().build())
                    // A country code is set only when the question supplies one.
                    if (countryCode != null) {
                        builder.countryCode(countryCode)
                    }
                    val recognizerClient =
                        RecognizerClient(
                            getApplication()
                        )
                    // Every collected bitmap is passed in one recognize call as vararg images.
                    recognizerClient.recognize(
                        builder.build(),
                        ReceiptRecognizerCallback(),
                        *bitmaps.toTypedArray()
                    )
                }
            })
    }

    private inner class ReceiptRecognizerCallback : RecognizerCallback {
        override fun onRecognizerDone(results: ScanResults, media: Media) {
            // The final results go straight into submitAnswer, which attaches them to the answer
            // and its receipt scan id.
            submitAnswer(results)
        }

        override fun onRecognizerException(throwable: Throwable) {
            Handler(Looper.getMainLooper()).post {
                postEmptyMessage()
            }
        }

        /**
         * Intermediate results are ignored; only the final callback matters.
         */
        override fun onRecognizerResultsChanged(recognizerResult: RecognizerResult) {
        }
    }
}

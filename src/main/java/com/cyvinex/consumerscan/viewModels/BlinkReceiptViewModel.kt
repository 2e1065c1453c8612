/*
 * Backs a receipt-capture question: the constructor parses the question JSON, picks an image
 * file-name prefix and resolves the app's pictures directory. A scan id and raw receipt JSON
 * arrive through the String setters. submitAnswerCaptureReceipt and createSnapshot build an answer
 * from them and either emit it to the React Native JS side or keep it as JSON. Scanned images are
 * copied into the pictures directory under a mutex and recorded as DbReceipt rows. addImages
 * writes those rows to the database at once, while temporarySaveImages only reports success and
 * leaves the insert to saveFinalImages.
 */
package com.cyvinex.consumerscan.viewModels

import android.app.Application
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.cyvinex.consumerscan.model.GetQuestionBlinkReceipt
import com.cyvinex.consumerscan.model.SubmitAnswerCaptureReceipt
import com.cyvinex.consumerscan.newCom.ResourceHandler
import com.cyvinex.consumerscan.react.QuestionModule
import com.google.gson.Gson
import com.microblink.Media
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The Application passed in must be a ConsumerScan, since init casts it and a different type
 * throws ClassCastException.
 */
class BlinkReceiptViewModel(mApplication: Application, questionString: String) : ViewModel() {
    /**
     * The getter returns this same instance, so callers share the list that background saves clear
     * and refill.
     */
    private val listOfScannedReceipts = ArrayList<DbReceipt>()
    /**
     * Serialises the two image-saving coroutines so that their clear/add steps on the shared list
     * and their writes to identically named files never interleave.
     */
    private val saveMutex = Mutex()
    private var responseListener = MutableLiveData<ResourceHandler<Any>>()
    internal var path: File
    /**
     * The key flag gates both answer builders, while the data flag only decides whether raw JSON
     * or an empty string is sent.
     */
    private var keyFetched = false
    private var dataFetched = false
    private var keyValue = ""
    private var dataValue = ""
    /**
     * Reading this before createSnapshot has run with a fetched key throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharebleData: String
    private var getQuestionBlinkReceipt: GetQuestionBlinkReceipt? = null
    private var fileNamePrefix: String
    private var reactInstanceManager: ReactInstanceManager? = null

    fun getGetQuestionBlinkReceipt(): GetQuestionBlinkReceipt? {
        return getQuestionBlinkReceipt
    }

    fun setGetQuestionBlinkReceipt(getQuestionBlinkReceipt: GetQuestionBlinkReceipt?) {
        this.getQuestionBlinkReceipt = getQuestionBlinkReceipt
    }

    fun getKeyFetched(): Boolean {
        return keyFetched
    }

    fun setKeyFetched(keyFetched: Boolean) {
        this.keyFetched = keyFetched
    }

    fun getDataFetched(): Boolean {
        return dataFetched
    }

    fun setDataFetched(dataFetched: Boolean) {
        this.dataFetched = dataFetched
    }

    fun getFileNamePrefix(): String {
        return fileNamePrefix
    }

    fun setFileNamePrefix(fileNamePrefix: String) {
        this.fileNamePrefix = fileNamePrefix
    }

    fun getListOfScannedReceipts(): ArrayList<DbReceipt> {
        return listOfScannedReceipts
    }

    fun getResponseListener(): MutableLiveData<ResourceHandler<Any>> {
        return responseListener
    }

    fun setResponseListener(responseListener: MutableLiveData<ResourceHandler<Any>>) {
        this.responseListener = responseListener
    }

    init {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws during construction.
        path = mApplication.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        reactInstanceManager = (mApplication as ConsumerScan).getReactInstanceManager()
        getQuestionBlinkReceipt = Gson().fromJson<GetQuestionBlinkReceipt>(
            questionString,
            GetQuestionBlinkReceipt::class.java
        )
        // Falls back to "Blink_receipt" when the question gives no file name; with a file name of
        // "Store", images become Store_1.jpg, Store_2.jpg and so on.
        fileNamePrefix =
            if (getQuestionBlinkReceipt?.subtypeAttributesBlinkReceipt?.fileName != null) getQuestionBlinkReceipt?.subtypeAttributesBlinkReceipt?.fileName!! else "Blink_receipt"
    }

    /**
     * Does nothing until setKeyFetched(String) or setKeyFetched(true) has run; the answer is also
     * dropped without notice when no React context exists.
     */
    fun submitAnswerCaptureReceipt() {
        if (keyFetched) {
            val submitAnswerCaptureReceipt = SubmitAnswerCaptureReceipt()
            submitAnswerCaptureReceipt.setQuestionName(getQuestionBlinkReceipt?.getCommonAttributes()?.getQuestionName())
            if (dataFetched) {
                submitAnswerCaptureReceipt.setReceiptRawJson(dataValue)
            } else {
                submitAnswerCaptureReceipt.setReceiptRawJson("")
            }
            submitAnswerCaptureReceipt.setReceiptScanId(keyValue)
            // These fields are read from QuestionModule's next-question object at the moment of
            // the call, not when the scan happened.
            submitAnswerCaptureReceipt.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy())
            submitAnswerCaptureReceipt.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel())
            submitAnswerCaptureReceipt.setQType(QuestionModule.getNextQuestionDataObject().getqType())
            val params = WritableNativeMap()
            // The JS listener receives one key, "Answer", holding the answer serialised as a JSON
            // string.
            params.putString("Answer", Gson().toJson(submitAnswerCaptureReceipt))
            if (reactInstanceManager?.getCurrentReactContext() != null) {
                reactInstanceManager?.getCurrentReactContext()!!.getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                ).emit("SubmitAnswer", params)
            }
        }
    }

    /**
     * Builds the same answer as submitAnswerCaptureReceipt but keeps the JSON in sharebleData
     * instead of emitting it.
     */
    fun createSnapshot() {
        if (keyFetched) {
            val submitAnswerCaptureReceipt = SubmitAnswerCaptureReceipt()
            submitAnswerCaptureReceipt.setQuestionName(getQuestionBlinkReceipt?.getCommonAttributes()?.getQuestionName())
            if (dataFetched) {
                submitAnswerCaptureReceipt.setReceiptRawJson(dataValue)
            } else {
                submitAnswerCaptureReceipt.setReceiptRawJson("")
            }
            submitAnswerCaptureReceipt.setReceiptScanId(keyValue)
            submitAnswerCaptureReceipt.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy())
            submitAnswerCaptureReceipt.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel())
            submitAnswerCaptureReceipt.setQType(QuestionModule.getNextQuestionDataObject().getqType())
            sharebleData = Gson().toJson(submitAnswerCaptureReceipt)
        }
    }

    /**
     * Emits "GoBack" with an empty payload, and only when a React context is live.
     */
    fun onBackEvent() {
        if (reactInstanceManager?.getCurrentReactContext() != null) {
            reactInstanceManager?.getCurrentReactContext()!!.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            ).emit("GoBack", "")
        }
    }

    /**
     * Emits "ExportRedux" with an empty payload under the same React-context condition.
     */
    fun shareState() {
        if (reactInstanceManager?.getCurrentReactContext() != null) {
            reactInstanceManager?.getCurrentReactContext()!!.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            ).emit("ExportRedux", "")
        }
    }

    /**
     * Unlike the Boolean overload, this sets the flag and the stored value together; the Boolean
     * setters change only the flag and keep any earlier value.
     */
    fun setDataFetched(data: String) {
        dataFetched = true
        dataValue = data
    }

    fun setKeyFetched(data: String) {
        keyFetched = true
        keyValue = data
    }

    /**
     * Runs on the IO dispatcher under saveMutex and returns before any file is written.
     */
    fun addImages(media: Media) {
        viewModelScope.launch(Dispatchers.IO) { saveMutex.withLock {
            Timber.d("Saving Image to storage")
            // Clearing first makes the list describe only this Media batch.
            listOfScannedReceipts.clear()
            media.items()?.let {
                for ((index, fileData) in it.withIndex()) {
                    if (fileData.exists() && fileData.canRead()) {
                        val dbReceipt = DbReceipt()
                        dbReceipt.createdAt = CSUtils.getStandardDate()
                        // The number comes from the item's position, counting skipped unreadable
                        // items too, so the names can have gaps; the third item becomes
                        // prefix_3.jpg and replaces any existing file of that name.
                        val fileName = "${fileNamePrefix}_${index + 1}.jpg"
                        val bytes = fileData.readBytes()
                        val outputFile = File(path, fileName)
                        // If the file exists but is not writable, or cannot be created, no bytes
                        // are written, yet the receipt below is still recorded under that name.
                        when {
                            outputFile.exists() && outputFile.canWrite() -> {
                                outputFile.writeBytes(bytes)
                            }
                            outputFile.createNewFile() && outputFile.exists() && outputFile.canWrite() -> {
                                outputFile.writeBytes(bytes)
                            }
                        }

                        dbReceipt.setImageUuid(fileName)
                        dbReceipt.setShopRunId(CSPreference.getShopRunId())
                        listOfScannedReceipts.add(dbReceipt)
                        // The source file is deleted only after its bytes have been copied.
                        fileData.delete()
                    }
                    Timber.d("Image Saved Successfully")
                }
            }

            // Inserts whatever the list holds, including an empty list when no item was readable.
            MyScanDatabase.getInstanceOfMyScan().dbReceiptDao().insertAll(listOfScannedReceipts)
            Timber.d("Saved Image to storage")
        } }
    }

    /**
     * Copies and records images the same way as addImages but skips the database, so the rows are
     * only persisted if the caller later passes them to saveFinalImages.
     */
    fun temporarySaveImages(media: Media) {
        viewModelScope.launch(Dispatchers.IO) { saveMutex.withLock {
            listOfScannedReceipts.clear()
            Timber.d("Saving Image to storage")
            media.items()?.let {
                for ((index, fileData) in it.withIndex()) {
                    if (fileData.exists() && fileData.canRead()) {
                        val dbReceipt = DbReceipt()
                        dbReceipt.createdAt = CSUtils.getStandardDate()
                        val fileName = "${fileNamePrefix}_${index + 1}.jpg"
                        val bytes = fileData.readBytes()
                        val outputFile = File(path, fileName)
                        when {
                            outputFile.exists() && outputFile.canWrite() -> {
                                outputFile.writeBytes(bytes)
                            }
                            outputFile.createNewFile() && outputFile.exists() && outputFile.canWrite() -> {
                                outputFile.writeBytes(bytes)
                            }
                        }

                        dbReceipt.setImageUuid(fileName)
                        dbReceipt.setShopRunId(CSPreference.getShopRunId())
                        listOfScannedReceipts.add(dbReceipt)
                        fileData.delete()
                    }
                    Timber.d("Image Saved Temporarily Successfully")
                }
            }
            // LiveData.value may only be set on the main thread, so the success signal switches
            // dispatcher after the copying is done.
            withContext(Dispatchers.Main) {
                responseListener.value = ResourceHandler.success("Done Saving")
            }
        } }
    }

    /**
     * Inserts the caller's list, skipping an empty one; it does not take saveMutex, so it can
     * overlap a running save.
     */
    fun saveFinalImages(mListReceipts: ArrayList<DbReceipt>) {
        if (mListReceipts.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                MyScanDatabase.getInstanceOfMyScan().dbReceiptDao().insertAll(mListReceipts)
                Timber.d("Saved Image to storage")
            }
        }
    }
}

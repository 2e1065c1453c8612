/*
 * Downloads the server's file package for this device and rebuilds local state from it, then sends
 * queued shop-run XML and receipt images. A run starts at fetchBearerToken or fetchFileRepository.
 * The package listing is compared by checksum with the stored dialog files, and new resources are
 * downloaded one at a time and staged in tempFiles. Once taskDone equals totalTask, the
 * participant file is fetched, the batch is inserted, stale rows are marked, and the household,
 * language-string and pending-shoprun steps run as one chain. A non-null LiveData listener marks a
 * foreground run and gets each outcome on the main thread; a null listener marks a background run,
 * which ends through the two synchronized finish handlers. The 20-second timer and those handlers
 * share stillDownloading, so only the first of them after a start broadcasts the terminate intent.
 */
package com.cyvinex.consumerscan.newCom

import android.content.Intent
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.bridge.Promise
import app.api.ApiClient
import app.api.ApiService
import app.api.DeviceIdBody
import app.api.DeviceInfo
import app.api.ErrorDetail
import app.api.FilePackageResponse
import app.api.FileResource
import app.api.ResourceHandler
import app.api.UploadRequest
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSSession
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbDialogFile
import com.cyvinex.consumerscan.db.model.DbImage
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.cyvinex.consumerscan.model.hh.AnswerReferenceResponseObject
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel
import com.cyvinex.consumerscan.model.hh.ListResponseObject
import com.cyvinex.consumerscan.model.hh.VariableResponseObject
import com.microsoft.appcenter.crashes.Crashes
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.StringWriter
import java.util.Objects
import java.util.Timer
import java.util.TimerTask
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

// The jobs in this package's task files, under the names this object calls them by (its own
// sendDeviceInfo/sendDeviceError would shadow the plain names).
import com.cyvinex.consumerscan.newCom.runBackgroundDownload as backgroundDownloadTask
import com.cyvinex.consumerscan.newCom.runForegroundDownload as foregroundDownloadTask
import com.cyvinex.consumerscan.newCom.sendDataImplementation as newSendDataTask
import com.cyvinex.consumerscan.newCom.sendDeviceError as sendDeviceErrorTask
import com.cyvinex.consumerscan.newCom.sendDeviceInfo as sendDeviceInfoTask

/**
 * A singleton, so every caller shares the counters, staged rows, keep-list, flag and job below;
 * checkForNewFiles resets the counters and staged list at the start of each comparison.
 */
object NewApiUtils {

    //region Get String From Stream
    fun getStringFromStream(inputStream: InputStream): String {
        // Reads the whole stream as UTF-8 text in chunks of 5 * 1024 = 5120 chars, appending each
        // to a StringWriter until read returns -1. The stream is not closed here, so the caller
        // owns it; the language and html savers pass a response body's byte stream.
        val bufferSize = 5 * 1024
        val reader = InputStreamReader(inputStream, "UTF8")
        val writer = StringWriter()
        val buffer = CharArray(bufferSize)
        var n: Int
        // read returns how many chars it filled, which is fewer than 5120 on the last chunk, so
        // only buffer[0, n) is written each time.
        while ((reader.read(buffer).also { n = it }) != -1) {
            writer.write(buffer, 0, n)
        }
        return writer.toString()
    }
    //endregion


    //region Timer
    private var stillDownloading: Boolean = false
    /**
     * Job of the download launched by the two handle methods, cancelled by
     * backgroundDownloadFailed and both finish handlers; each new start overwrites it, so only the
     * latest job can be cancelled.
     */
    private var backgroundTask: Job?= null

    /**
     * Starts the foreground download task on the IO dispatcher, guarded by a 20-second timer. With
     * no network it does nothing at all, and the flag and preference stay as they were.
     */
    fun handleForegroundDownloadOfTwentySec() {
        if(CSUtils.isNetworkAvailable()) {
            // Set false here and back to true only by whichever of the timer or the finish
            // handlers first finds stillDownloading set.
            CSPreference.setPrefCanStart(false)
            stillDownloading = true
            Timber.e("Timer started for foreground download with 20 seconds")
            // Each start gets its own Timer. After 20000 ms it calls backgroundDownloadFailed,
            // which only cancels the timer if a finish handler already cleared the flag.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    backgroundDownloadFailed(timer)
                }
            }, 20000)
            // The flag is set and the timer scheduled before the job is launched, so a job that
            // finishes very fast still finds the flag true and the timeout covers the whole job.
            backgroundTask = GlobalScope.launch(Dispatchers.IO) { foregroundDownloadTask() }
        }
    }

    /**
     * Same sequence as handleForegroundDownloadOfTwentySec with the background task, and the same
     * 20000 ms timeout.
     */
    fun handleBackgroundDownload() {
        if(CSUtils.isNetworkAvailable()) {
            val timer = Timer()
            CSPreference.setPrefCanStart(false)
            stillDownloading = true
            Timber.e("Timer started for background download")
            timer.schedule(object : TimerTask() {
                override fun run() {
                    backgroundDownloadFailed(timer)
                }
            }, 20000)
            backgroundTask = GlobalScope.launch(Dispatchers.IO) { backgroundDownloadTask() }
        }
    }



    /**
     * Synchronized on this object, as both finish handlers are, so checking and clearing
     * stillDownloading is atomic among them. If the job already finished, only the timer is
     * cancelled; otherwise the failure is reported, can-start is restored and the job is
     * cancelled.
     */
    @Synchronized
    internal fun backgroundDownloadFailed(timer: Timer) {

        if(stillDownloading) {
            stillDownloading = false
            onBackgroundFileDownloadFailed("Timer Stopped background")
            CSPreference.setPrefCanStart(true)
            Timber.e("Background new API call stopped on timer timeout")
            backgroundTask?.cancel()
        }
        // Cancelling the Timer after its task has run ends its worker thread, so this runs on both
        // paths.
        timer.cancel()
    }

    //endregion

    //region Fetch File Repository

    suspend fun fetchFileRepository(
        api: ApiService,
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        coroutineScope: CoroutineScope
    ) {
        // Fetches the package listing with the stored bearer token and hands its resources to
        // checkForNewFiles, which runs the whole download and storage chain before returning here.
        // Any exception that escapes the request or that chain lands in the catch and is reported
        // as an offline failure.
        try {
            val session = CSPreference.fetchBearerToken()
            val response: Response<FilePackageResponse> = api.getFilePackages("Bearer $session")
            if (coroutineScope.isActive) {
                // A 403 is reported as a background failure even on a foreground run, and
                // processing goes on; a 403 is not successful, so the else branch below reports it
                // again.
                if (response.code() == 403) {
                    withContext(Dispatchers.Main) {
                        onBackgroundFileDownloadFailed("Session not found as 403 in fetch File Repository")
                    }
                }
            }
            // Checked again because withContext above suspends and the caller's scope may have
            // been cancelled meanwhile; a cancelled scope skips all handling.
            if (coroutineScope.isActive) {
                val scanPlusFiles: FilePackageResponse? = response.body()
                if (response.isSuccessful && scanPlusFiles != null) {
                    checkForNewFiles(scanPlusFiles.resources,responseListener,coroutineScope)
                    // Saved only after checkForNewFiles returns, that is after the downloads it
                    // ran, and saved even when that pass reported a failure.
                    CSPreference.setPrefPackageId(scanPlusFiles.id.toString())
                } else {
                    // A null listener means a background run, so the failure goes to
                    // onBackgroundFileDownloadFailed instead of the LiveData; this split recurs
                    // throughout the object.
                    if (responseListener != null) {
                        withContext(Dispatchers.Main) {
                            responseListener.value = ResourceHandler.NoResponseBodyFailure("No response body in fetch file repository")
                        }
                    } else {
                        onBackgroundFileDownloadFailed("Get FilePackages Failed")
                    }
                }
            }
        } catch (e: Exception) {
            if (responseListener != null) {
                withContext(Dispatchers.Main) {
                    responseListener.value = ResourceHandler.Failure("Seems like you're offline, please try logging in again once you're connected to the internet", e)
                }
            } else onBackgroundFileDownloadFailed(e.message.toString())
        }
    }
    //endregion

    suspend fun fetchBearerToken(
        api: ApiService,
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        coroutineScope: CoroutineScope
    ) {
        // Exchanges the stored auth token and the device UUID for a bearer token. On success it
        // stores participant, token and project key and switches new communication on; a
        // foreground run then goes straight on to fetchFileRepository.
        try {
            val tokenRequest = DeviceIdBody()
            tokenRequest.device = CSPreference.getUuid()

            val session = CSPreference.getAuthTokenValue()

            val response: Response<UploadRequest> = api.requestDeviceToken("Bearer $session",tokenRequest)
            // A 403 is reported as a background failure and then also falls into the
            // not-successful branch below.
            if (response.code() == 403) {
                withContext(Dispatchers.Main) {
                    onBackgroundFileDownloadFailed("Session not found as 403 from fetch token")
                }
            }
            if (response.isSuccessful) {
                val tokenResponse: UploadRequest? = response.body()
                // A successful response with no body throws a NullPointerException here, and the
                // catch turns it into downloadFailedHandler's offline failure.
                CSPreference.setHhid(tokenResponse!!.participant)
                // Save the bearer token
                CSPreference.saveBearerToken(tokenResponse.token)

                // Save the country
                CSPreference.saveCountry(tokenResponse.projectKey)

                CSPreference.setUsingNewCommunication(true)
                // also runs its block only for a non-null listener, so a background run stops
                // after saving the token.
                responseListener?.also { fetchFileRepository(api,responseListener,coroutineScope) }
            } else {
                if(responseListener!=null) {
                    // A 401 on a foreground run means the code was rejected, so the caller gets
                    // SessionExpired with the localized wrong-code message; any other status gets
                    // NoResponseBodyFailure.
                    if(response.code()==401)
                    {
                        // A wrong code is forgotten, with its API, so the next start asks for a code again.
                        CSPreference.setAuthTokenValue("")
                        CSPreference.setUsingNewCommunication(false)
                        withContext(Dispatchers.Main){
                            responseListener.value = ResourceHandler.SessionExpired(CSSession.getContext().getString(R.string.activation__wrongCodeError__message), Throwable("Session expired"))
                        }
                    }
                    else
                    {
                        withContext(Dispatchers.Main) {
                            responseListener.value = ResourceHandler.NoResponseBodyFailure("No response body in fetch bearer token")
                        }
                    }
                }
                else
                    onBackgroundFileDownloadFailed("Failed to fetch bearer token")
            }
        } catch (e: Exception) {
            // Exceptions from the token request, or from the fetchFileRepository chain it started,
            // end here.
            downloadFailedHandler(responseListener,e)
        }
    }

    //region Check for new files
    internal suspend fun checkForNewFiles(scanPlusResource: List<FileResource>?,responseListener: MutableLiveData<ResourceHandler<Any>>?,coroutineScope: CoroutineScope) {
        // A null or empty list goes to the final else. Otherwise the non-null resource types are
        // collected, and a package lacking an appdlg or a language resource is rejected before
        // anything is downloaded, with the hhid preference cleared.
        if((scanPlusResource!=null) && (scanPlusResource.isNotEmpty())){
            val resourceTypes = ArrayList<String>()
            for (scanPlusResourceEachDetail in scanPlusResource) {
                val resourceType = scanPlusResourceEachDetail.resourceType
                if (resourceType != null) {
                    resourceTypes.add(resourceType)
                }
            }
            // The appdlg check runs first, so a package missing both types reports only the dialog
            // failure.
            if(!resourceTypes.contains("appdlg")) {
                if (responseListener != null) {
                    withContext(Dispatchers.Main) {
                        responseListener.value = ResourceHandler.NoDialogFileFailure("Something went wrong, please login again")
                    }
                    CSPreference.setHhid("")
                }
                else
                {
                    onBackgroundFileDownloadFailed("Dialog file missing")
                    CSPreference.setHhid("")
                }
                return
            }

            if(!resourceTypes.contains("language")) {
                if (responseListener != null){
                    withContext(Dispatchers.Main) {
                        responseListener.value = ResourceHandler.NoLanguageFileFailure("Something went wrong, please login again")
                    }
                    CSPreference.setHhid("")
                }
                else
                {
                    onBackgroundFileDownloadFailed("Language file missing")
                    CSPreference.setHhid("")
                }
                return
            }

            //Diff the API files with local files and download new ones
            totalTask = scanPlusResource.size
            // taskDone counts resources that are already present as well as downloaded ones, and
            // areAllTaskDone starts storage when it equals totalTask. Example: with 5 resources, 3
            // present and 2 downloaded, the second download brings the count to 5.
            taskDone = 0
            // tempFiles is the batch mandatoryStorageOfFiles will insert; clearing it drops rows
            // staged by an earlier pass that never reached its count.
            tempFiles.clear()

            //Check checksum from api response with checksum from database
            val localChecksum = arrayListOf<DbDialogFile>()
            // Snapshot of the stored file names and checksums, compared below with each resource.
            localChecksum.addAll(ConsumerScanDatabase.getInstance().dbDialogFileDao().getLocalFilesAndChecksum())

            for (localFile in localChecksum) {
                Timber.d("Files in database are ${localFile.lastDownloadedChecksum} ${localFile.scheduledForDeletion}  ${localFile.fileName}  ")
            }

            // With no stored files, every resource is downloaded without comparison.
            if(localChecksum.size==0) {
                Timber.d("Local Files missing downloading all files")
                filesNotToBeDeleted.clear()

                for (sPResourceLoop in scanPlusResource) {
                    // Both branches put every resource checksum into the keep-list, so
                    // performDeleteCheck marks stored rows whose checksum left the package. A
                    // resource with a null checksum throws a NullPointerException here.
                    filesNotToBeDeleted.add(sPResourceLoop.checksum!!)
                }
                downloadAllResources(scanPlusResource,responseListener,coroutineScope)
                return
            } else {
                filesNotToBeDeleted.clear()
                for (sPResourceLoop in scanPlusResource) {
                    filesNotToBeDeleted.add(sPResourceLoop.checksum!!)
                }
                // A resource counts as present only when some stored row has the same checksum and
                // its name equals the stored fileName, both compared case-sensitively; a checksum
                // match under another name is still downloaded.
                for (sPResourceLoop in scanPlusResource) {
                    var downloadFile = true
                    for (localFile in localChecksum) {
                        if (sPResourceLoop.checksum!!.equals(
                                localFile.lastDownloadedChecksum,
                                ignoreCase = false
                            )
                        ) {
                            Timber.d("CheckSum of file ${sPResourceLoop.name} Matched")
                            if (sPResourceLoop.name.equals(localFile.fileName, ignoreCase = false)) {
                                Timber.d(
                                    "File ${sPResourceLoop.name} with checksum ${sPResourceLoop.checksum} already exits"
                                )
                                downloadFile = false
                                // Counting a present file can be what completes the batch, so
                                // areAllTaskDone is checked after each one, not only after
                                // downloads.
                                taskDone++
                                areAllTaskDone(responseListener)
                            }
                        }
                    }
                    if (downloadFile) {
                        Timber.d("File ${sPResourceLoop.name} with checksum ${sPResourceLoop.checksum} is a new file")
                        // Downloads run one after another; each suspends until its file is saved,
                        // staged and counted.
                        downloadSingleFile(sPResourceLoop,responseListener,coroutineScope)
                    }
                }
            }
       } else {
            if (responseListener != null){
                withContext(Dispatchers.Main) {
                    responseListener.value = ResourceHandler.NoResponseAPIFailure("No Resource from new API")
                }
            }
            else {
                onBackgroundFileDownloadFailed("No Resource API")
            }
       }
    }

    /**
     * Downloads each resource in order; the last successful one brings taskDone to totalTask and
     * starts storage from inside downloadSingleFile.
     */
    internal suspend fun downloadAllResources(scanPlusResource: List<FileResource>, responseListener: MutableLiveData<ResourceHandler<Any>>?, coroutineScope: CoroutineScope) {
        for (sPResourceLoop in scanPlusResource) {
            downloadSingleFile(sPResourceLoop,responseListener,coroutineScope)
        }
    }

    /**
     * Resource count of the current package, set by checkForNewFiles.
     */
    private var totalTask: Int = 0
    /**
     * Resources found present or downloaded in this pass, compared with totalTask by
     * areAllTaskDone.
     */
    private var taskDone: Int = 0

    /**
     * Rows staged by the save methods and by downloadParticipantFile; mandatoryStorageOfFiles
     * inserts them together and then clears the list.
     */
    private var tempFiles = java.util.ArrayList<DbDialogFile>()

    /**
     * Checksums to keep: those of the package plus the participant file's timestamp.
     * performDeleteCheck marks every other stored checksum.
     */
    private val filesNotToBeDeleted = java.util.ArrayList<String>()

    /**
     * Downloads one resource by id and saves it by type into a staged DbDialogFile carrying the
     * package's checksum and version. A non-2xx response becomes an IOException, so it shares the
     * catch with network errors. A failed download reports once and is not counted, so taskDone
     * cannot reach totalTask in that pass.
     */
    internal suspend fun downloadSingleFile(fileDetails: FileResource, responseListener: MutableLiveData<ResourceHandler<Any>>?, coroutineScope: CoroutineScope) {
       if(coroutineScope.isActive) {
       try {
           val apiService: ApiService = ApiClient.createService(
               ApiService::class.java
           )
           val session = CSPreference.fetchBearerToken()
           val downloadedFile: Response<ResponseBody> = apiService.getResource("Bearer $session",
               fileDetails.id.toString()
           )

           // A 403 reports a background failure here; the response is also not successful, so it
           // throws below as well.
           lookFor403Error(downloadedFile)
           if (downloadedFile.isSuccessful) {
               val dbFile = DbDialogFile()
               dbFile.fileType = fileDetails.resourceType
               dbFile.version = fileDetails.version
               dbFile.previousUpdated = "0"
               dbFile.lastDownloadedChecksum = fileDetails.checksum
               // language, html and iconpack have their own savers; appdlg and any other or null
               // type keep their text in the row itself.
               when (fileDetails.resourceType) {
                   "language" -> saveLanguageData(downloadedFile,fileDetails,dbFile)
                   "html" -> saveHtmlFileData(downloadedFile,fileDetails,dbFile)
                   "iconpack" -> saveIconPackData(downloadedFile,dbFile,fileDetails)
                   else -> {
                       saveUnknownFileData(downloadedFile,dbFile,fileDetails.name!!)

                       // Compared case-insensitively, so the dialog version preference is recorded
                       // for appdlg in any letter case.
                       if(fileDetails.resourceType.equals("appdlg",true)) {
                           CSPreference.setPrefFileDialog(fileDetails.version)
                       }
                   }
               }

               // Counted only after the saver returned without throwing.
               taskDone++
               areAllTaskDone(responseListener)
           } else {
               throw IOException("Resource download failed with code ${downloadedFile.code()}")
           }
       } catch (e: Exception) {
           e.printStackTrace()
           if (responseListener != null)
           {
               withContext(Dispatchers.Main)
               {
                   responseListener.value = ResourceHandler.Failure("Download failed even after sending the session, please try again later", e)
               }
           }
           else {
               onBackgroundFileDownloadFailed(e.localizedMessage)
           }
       }
    } else {
        onBackgroundFileDownloadFailed("coroutine is dead for downloading single file")
    }
    }

    /**
     * Fire-and-forget on GlobalScope; the task runs on the IO dispatcher and this returns at once,
     * as sendDeviceError does below.
     */
    fun sendDeviceInfo(apiDeviceInfo: DeviceInfo) {
        GlobalScope.launch(Dispatchers.IO) { sendDeviceInfoTask(apiDeviceInfo)  }
    }

    fun sendDeviceError(apiErrorRequest: ErrorDetail) {
        GlobalScope.launch(Dispatchers.IO) { sendDeviceErrorTask(apiErrorRequest)  }
    }

    /**
     * Launches the send task with the arguments reordered to that task's parameter order. This
     * method never resolves or rejects the React Native Promise itself; it hands it to the task.
     */
    fun newSendDataImplementation(
        file: String,
        shopIcon: String,
        shopIconPack: String,
        shopName: String,
        shopTripTime: String,
        incompleteShoprun: Boolean,
        filename: String,
        callback: Promise
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            newSendDataTask(
                incompleteShoprun,
                shopTripTime,
                shopName,
                shopIcon,
                shopIconPack,
                file,
                filename,
                callback)
        }
    }

    /**
     * which == 2 uploads the receipts of the current shop-run id; any other value uploads the
     * receipts with status sent. Receipts are uploaded one after another.
     */
    internal suspend fun uploadImagesOfShopRun(which: Int) {
        val list: List<DbReceipt> = if (which == 2) {
            MyScanDatabase.getInstanceOfMyScan()
                .dbReceiptDao().getAllReceipts(CSPreference.getShopRunId())

        } else {
                MyScanDatabase.getInstanceOfMyScan().dbReceiptDao().allReceiptsWithStatusSent
        }
        list.forEach {
            uploadImages(it)
        }
    }

    /**
     * Uploads one receipt image from the app's Pictures directory, named by its imageUuid, as
     * multipart field file together with a checksum form field. A missing file returns quietly and
     * leaves the receipt row. Only a successful response deletes both the row and the local file,
     * so a failed receipt is tried again on the next call.
     */
    internal suspend fun uploadImages(it: DbReceipt) {
        val path = CSSession.getContext()
            .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(path, it.imageUuid)

        if (!file.exists()) {
            return
        }
        val data: RequestBody = file.asRequestBody("*/*".toMediaTypeOrNull())
        val bodyFinal: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, data)

        val session = "Bearer ${CSPreference.fetchBearerToken()}"
        // readBytes loads the whole image into memory to compute the checksum.
        val checksum: String? = CSUtils.generateChecksum(file.readBytes())
        val checksumData: RequestBody = checksum.toString().toRequestBody(MultipartBody.FORM)

        val apiService: ApiService = ApiClient.createService(
            ApiService::class.java
        )
        try {
            val response: Response<UploadRequest> = apiService.uploadImage(session, checksumData, bodyFinal)
            // A 403 is only logged to crash reporting; it is not successful, so nothing is
            // deleted.
            if (response.code() == 403) {
                withContext(Dispatchers.Main) {
                    Crashes.trackError(Exception("Sent device info forbidden"))
                }
            }
            if (response.isSuccessful) {
                MyScanDatabase.getInstanceOfMyScan()
                    .dbReceiptDao().delete(it)
                file.delete()
            }

        } catch (ex: Exception) {
            // Errors are logged and swallowed, so uploadImagesOfShopRun moves on to the next
            // receipt.
            Crashes.trackError(ex)
        }
    }

    //endregion

    private fun addTempFiles(dbFile: DbDialogFile) {
        // Staging only; nothing reaches the database until mandatoryStorageOfFiles.
        tempFiles.add(dbFile)
    }

    /**
     * Keeps the body text in the row after removing every newline, every carriage return and every
     * pair of spaces; for example a line break followed by four spaces of indent disappears
     * entirely, while three spaces leave one. The name is reduced by getFileName. A read error is
     * only logged and the row is not staged, but downloadSingleFile still counts the task.
     */
    private fun saveUnknownFileData(downloadedFile: Response<ResponseBody>, dbFile: DbDialogFile,fileDetails: String) {
        try {
            val unknownString = downloadedFile.body()?.string()?.replace("\n", "")?.replace("\r", "")?.replace("  ", "")
            dbFile.file = unknownString
            dbFile.fileName = getFileName(fileDetails)
            addTempFiles(dbFile)
        } catch (e: Exception) {
            Timber.e("Error occured $e")
        }
    }

    /**
     * The language JSON is written to ScanPlusFiles under the resource type, which is language
     * here, and readLanguageFileAsString reads that same path back; the row keeps only an empty
     * file field. If reading fails, languageJson stays null and the !! below throws, which
     * downloadSingleFile reports as a failure.
     */
    private fun saveLanguageData(downloadedFile: Response<ResponseBody>,fileDetails: FileResource,dbFile: DbDialogFile) {
        var languageJson:String? = null
        try {
            languageJson = getStringFromStream(downloadedFile.body()!!.byteStream())
        } catch (e:Exception) {
            e.printStackTrace()
        }
        val fileName = fileDetails.resourceType!!
        writeFileOnExternalStorage(languageJson!!,fileName)
        dbFile.file = ""
        dbFile.fileName = getFileName(fileDetails.name!!)
        addTempFiles(dbFile)
    }

    /**
     * Html is written to ScanPlusFiles under its full resource name, while the row stores the name
     * reduced by getFileName.
     */
    private fun saveHtmlFileData(downloadedFile: Response<ResponseBody>,fileDetails: FileResource,dbFile: DbDialogFile) {
        var htmlFile: String?= null
        try {
            htmlFile = getStringFromStream(downloadedFile.body()!!.byteStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        writeFileOnExternalStorage(htmlFile!!,fileDetails.name!!)
        dbFile.file = ""
        dbFile.fileName = getFileName(fileDetails.name!!)
        addTempFiles(dbFile)
    }

    /**
     * Reads the whole pack into memory, stages its row, and adds its checksum-to-name pair to the
     * preference map that extractPendingFiles walks later. For an iconpack, unzipWithoutStoring
     * then records an image row and writes the raw zip into a folder named by the checksum.
     */
    private fun saveIconPackData(downloadedFile: Response<ResponseBody>, dbFile: DbDialogFile, fileDetails: FileResource) {
        var iconPack = byteArrayOf()
        try {
            iconPack = downloadedFile.body()?.bytes()!!
        } catch (e: IOException) {
            e.printStackTrace()
            // Rethrown so downloadSingleFile reports the failure and does not count the task.
            throw e
        }
        dbFile.file = ""
        dbFile.fileName = fileDetails.name
        addTempFiles(dbFile)
        //Saving icon pack name and checksum as key value pair
        CSPreference.addKeyValue(fileDetails.checksum,fileDetails.name)

        val fileType = fileDetails.resourceType
        if(fileType.equals("iconpack",true)) {
            unzipWithoutStoring(iconPack,fileDetails.checksum!!,fileDetails.name!!)
        } else {
            writeZipOnInternalStorage(iconPack,fileDetails.name!!)
        }
    }

    //region Insert in database
    internal suspend fun mandatoryStorageOfFiles(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        // Inserts the staged batch, then handles privacy rows, marks stale files and runs the
        // household, string and pending-shoprun chain; tempFiles is cleared only after that whole
        // chain returns.
        ConsumerScanDatabase.getInstance().dbDialogFileDao().insertAll(tempFiles)
        for (files in tempFiles) {
            // A staged row whose reduced name contains privacy becomes the current privacy file:
            // its version, checksum and name are saved and consent is reset to false.
            if(files.fileName!!.contains("privacy"))
            {
                Timber.d("Privacy File Detected")
                CSPreference.setCurrentPrivacyVersion(files.version)
                TillrollPreferences.setCurrentPolicyChecksum(files.lastDownloadedChecksum)
                TillrollPreferences.setPrivacyFilename(files.fileName!!)
                CSPreference.setConsentGiven(false)
                Timber.e("Saving privacy file named ${files.fileName}")
            }
        }
        Timber.d("Saved all MANDATORY files before timeout")

        // Runs after the insert, so newly stored rows are checked too; their checksums are all in
        // the keep-list.
        performDeleteCheck()

        extractHouseHoldUserList(responseListener)

        tempFiles.clear()
    }

    /**
     * The participant file is fetched before storage so that it lands in tempFiles and is inserted
     * with the batch, where extractHouseHoldUserList then finds it by type part.
     */
    internal suspend fun areAllTaskDone(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        if (taskDone == totalTask) {
            Timber.d("All Files Downloaded")
            downloadParticipantFile(responseListener)
            mandatoryStorageOfFiles(responseListener)
        } else return
    }
    //endregion

    //region Download Participant File
    internal suspend fun downloadParticipantFile(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        // Fetches the participant file and stages it as type part, named household, with the
        // current time in milliseconds as its checksum. That timestamp joins the keep-list, so
        // performDeleteCheck spares this row but marks participant rows stored on earlier runs. A
        // failed fetch stages nothing, and storage still goes ahead.
        try {
            val apiService: ApiService = ApiClient.createService(
                ApiService::class.java
            )
            val session = CSPreference.fetchBearerToken()
            val downloadedFile: Response<ResponseBody> = apiService.getParticipantFiles("Bearer $session")

            lookFor403Error(downloadedFile)
            if (downloadedFile.isSuccessful) {
                val dbFile = DbDialogFile()
                dbFile.fileType = "part"
                dbFile.version = ""
                dbFile.previousUpdated = "0"
                val currentTime = java.util.Date().time.toString()
                dbFile.lastDownloadedChecksum = currentTime
                filesNotToBeDeleted.add(currentTime)
                val fileName = "household"
                saveUnknownFileData(downloadedFile,dbFile,fileName)
            }
        } catch (e: Exception) {
            downloadFailedHandler(responseListener,e)
        }
    }
    //endregion

    internal suspend fun lookFor403Error(downloadedFile: Response<ResponseBody>) {
        // Only reports the 403; each caller still checks isSuccessful itself.
        if (downloadedFile.code() == 403) {
            withContext(Dispatchers.Main) {
                Crashes.trackError(Exception("Sent device info forbidden"))
                Crashes.trackError(Exception("Reset the App"))
                onBackgroundFileDownloadFailed("Session not found as 403 サ in download task")
            }
        }
    }

    /**
     * A foreground listener gets the offline Failure together with the exception; a background run
     * goes to onBackgroundFileDownloadFailed with the message.
     */
    internal suspend fun downloadFailedHandler(responseListener: MutableLiveData<ResourceHandler<Any>>?,e: Exception) {
        if(responseListener!=null) {
            withContext(Dispatchers.Main) {
                responseListener.value = ResourceHandler.Failure("Seems like you're offline, please try logging in again once you're connected to the internet", e)
            }
        }
        else
            onBackgroundFileDownloadFailed(e.message.toString())
    }

    //region Delete unwanted files from external storage
    private fun performDeleteCheck() {
        // Marks every stored checksum that is non-empty and absent from the keep-list, in both the
        // dialog-file and image tables; for example, keep-list {A, B, T} and stored {A, C, ""}
        // marks only C. An empty keep-list skips marking entirely. Nothing is deleted in this
        // method.
        Timber.d("Performing delete check")
        val localChecksum = arrayListOf<String>()
        localChecksum.addAll(ConsumerScanDatabase.getInstance().dbDialogFileDao().getLocalChecksum())

        for (local in localChecksum) {
            Timber.d("Local file $local")
        }
        if(filesNotToBeDeleted.isEmpty()){
            Timber.d("Files not to be deleted is empty")
        }
        for (notToDelete in filesNotToBeDeleted) {
            Timber.d("Files not to be deleted  $notToDelete")
        }
        for (localFile in localChecksum) {
            if(filesNotToBeDeleted.isNotEmpty()) {
                if (!filesNotToBeDeleted.contains(localFile) && (localFile!="")) {
                    Timber.d("Marking Schedule for delete for $localFile")
                    ConsumerScanDatabase.getInstance().dbDialogFileDao().updateScheduledForDeletion(localFile)
                    ConsumerScanDatabase.getInstance().dbImageDao().updateScheduledForDeletion(localFile)
                }
            }
        }
    }
    //endregion

    //region Extract data
    internal suspend fun extractHouseHoldUserList(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        // Builds the household user list from the stored participant XML: each answer whose
        // answerId matches, case-insensitively, a reference in the first user list, added once per
        // matching reference. The DashboardUrl variable, taken from the top-level variables or
        // else from the individuals' ones, is saved when present. With no participant row a
        // failure is reported, but an empty list is still saved and the chain goes on.
        val users: ArrayList<AnswerResponseObject> = arrayListOf()

        val participant = ConsumerScanDatabase.getInstance().dbDialogFileDao().getFileOfType("part")

        if (participant != null) {
            val hhXML: HouseHoldXmlResponseModel = CSUtils.getModelObjectFromXml(
                HouseHoldXmlResponseModel::class.java,
                participant
            ) as HouseHoldXmlResponseModel

            val answers: ArrayList<AnswerResponseObject> = hhXML.individuals!!.answers
            val userList = hhXML.individuals!!.userLists
            // Requires the first user list to be a ListResponseObject; the cast throws otherwise.
            val answerList: ArrayList<AnswerReferenceResponseObject> = (userList[0] as ListResponseObject).answerReferences
            val variables: ArrayList<VariableResponseObject> = hhXML.variables ?: hhXML.individuals!!.variables
            for (variables in variables) {
                if(variables.name.equals("DashboardUrl",ignoreCase = true))
                {
                    CSPreference.setDashboardURL(variables.value)
                    Timber.d("Dashboard URL changed")
                }
            }
            for(user in answerList)
                for (answer in answers) {
                    if (user.answerId.equals(answer.answerId, ignoreCase = true)) {
                        users.add(answer)
                    }
                }
        } else {
            onBackgroundFileDownloadFailed("no Participant file for hh extraction")
        }

        CSPreference.setHHUserList(users)
        Timber.d("HHExtraction Done $users")
        // The selected household user is kept only if a new user has the same text, compared
        // case-insensitively; otherwise it is cleared, so an empty list clears any selection.
        if(CSPreference.getCurrentHHUser()!=null)
        {
            val currentUserReference = CSPreference.getCurrentHHUser()
            var userFound:Boolean = false
            for(eachUser in users)
            {
                if(eachUser.text.equals(currentUserReference.text,ignoreCase = true))
                    {
                        Timber.e("found the user ${eachUser.text}")
                        userFound = true
                    }
            }
            if(!userFound)
                CSPreference.setCurrentHHUser(null)
        }
        // Always continues to the strings, so the shoprun steps run even without a participant
        // file.
        extractStringData(responseListener)
    }

    internal suspend fun extractStringData(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        // Loads the language JSON written by saveLanguageData and copies each top-level key with
        // its string value into a map; for example {"ok":"OK"} gives ok → OK. A foreground run
        // passes the map on through sendPendingShoprunsFromForeground, and a background run sends
        // without it. With no language file the chain stops here, skipping the shoprun send, image
        // upload and pack extraction.
        val languageStrings = HashMap<String,String>()
        val localLanguageFile = readLanguageFileAsString()
        if (localLanguageFile != null) {
            val dataArrayObject = JSONObject(localLanguageFile)
            val key = dataArrayObject.names()
            for (i in 0 until key.length()) {
                val ky = key.getString(i)
                val value = dataArrayObject.getString(ky)
                languageStrings[ky] = value
            }
            if (responseListener != null)
                sendPendingShoprunsFromForeground(responseListener,languageStrings)
            else sendPendingShopruns()
        } else {
            if(responseListener!=null){
            withContext(Dispatchers.Main){
                responseListener.value = ResourceHandler.NoStringDataFileFailure("Something went wrong, please login again")
               }
            } else
                onBackgroundFileDownloadFailed("Error Loading String files")
        }
    }

    //region Send pending shoprun
    internal suspend fun sendPendingShoprunsFromForeground(responseListener: MutableLiveData<ResourceHandler<Any>>?,languageMap: HashMap<String, String>?) {
        // Sends each stored pending shop run as multipart XML with its checksum. It then always
        // posts Success with the language map, uploads the current shop run's images and extracts
        // pending icon packs. removeAllUsers runs before the list is read and again after each
        // accepted send.
        var shopTripsListInPending = arrayListOf<DbLocalShopruns>()

        //Clear the database pending shoprun which is saved
        MyScanDatabase.getInstanceOfMyScan()
            .dbLocalShoprunsDao().removeAllUsers()

        shopTripsListInPending.clear()

        //Get pending shopruns from the database
        shopTripsListInPending.addAll(MyScanDatabase.getInstanceOfMyScan()
            .dbLocalShoprunsDao().allResources)
        for (shopTrips in shopTripsListInPending) {
            // The network is checked before each trip, so trips after a lost connection are
            // skipped without any report.
            if(CSUtils.isNetworkAvailable()) {
                try {
                    val body =
                        shopTrips.xml.toRequestBody("text/xml".toMediaTypeOrNull())

                    // The checksum is taken over the same UTF-8 bytes that toRequestBody sends.
                    val checksumStringPending = CSUtils.generateChecksum(shopTrips.xml.toByteArray())

                    val bodyFinal: MultipartBody.Part =
                        MultipartBody.Part.createFormData("file", shopTrips.fileName, body)

                    val checksumData: RequestBody =
                        checksumStringPending.toString().toRequestBody(MultipartBody.FORM)

                    val apiService: ApiService = ApiClient.createService(
                        ApiService::class.java
                    )
                    val session = "Bearer ${CSPreference.fetchBearerToken()}"

                    val downloadedFile: Response<ResponseBody> = apiService.sendData(session, checksumData, bodyFinal)

                    if (downloadedFile.code() == 403) {
                        withContext(Dispatchers.Main) {
                            Crashes.trackError(Exception("Sent device info forbidden"))
                            onBackgroundFileDownloadFailed("Session not found as 403 サ in download task")
                        }
                    }
                    // On success the error-data preference is reset and the DAO is updated with
                    // the sent XML.
                    if (downloadedFile.isSuccessful) {
                        CSPreference.setErrorData()
                        MyScanDatabase.getInstanceOfMyScan()
                            .dbLocalShoprunsDao()
                            .updateShopTripData(shopTrips.xml)
                        MyScanDatabase.getInstanceOfMyScan()
                            .dbLocalShoprunsDao().removeAllUsers()
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        if(responseListener!=null) {
                            // Posted for each failed trip, with a NetworkFailure right after it
                            // when offline; languageMap must be non-null here.
                            responseListener.value = ResourceHandler.NoShoprunSendFailure("Sending pending shoprun failed, **Your data is saved, so we'll send it to server as soon as possible** Your hhid is: ${CSPreference.getHhid()} with shoprun id ${CSPreference.getShopRunId()}", languageMap!!)
                            if(!CSUtils.isNetworkAvailable()){
                                responseListener.value = ResourceHandler.NetworkFailure("No Network", languageMap)
                            }
                        } else
                            onBackgroundFileDownloadFailed("Pending Shoprun send failed ${e.localizedMessage}")
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            // Posted even when trips failed above, after any failure values. It requires a
            // non-null listener, and extractStringData calls this method only with one.
            responseListener!!.value = ResourceHandler.Success(languageMap)
        }
        uploadImagesOfShopRun(2)
        extractPendingFiles()
    }

    /**
     * Background counterpart of the method above, with the same per-trip send; failures are only
     * logged to crash reporting, and the run finishes through onBackgroundFileDownloadSuccess.
     */
    internal suspend fun sendPendingShopruns() {
        var shopTripsListInPending = arrayListOf<DbLocalShopruns>()

        //Clear the database pending shoprun which is saved
        MyScanDatabase.getInstanceOfMyScan()
            .dbLocalShoprunsDao().removeAllUsers()

        shopTripsListInPending.clear()

        //Get pending shopruns from the database
        shopTripsListInPending.addAll(MyScanDatabase.getInstanceOfMyScan()
            .dbLocalShoprunsDao().allResources)

        for (shopTrips in shopTripsListInPending) {
            if(CSUtils.isNetworkAvailable())
            {
                try {
                    val body =
                        shopTrips.xml.toRequestBody("text/xml".toMediaTypeOrNull())

                    val checksumStringPending = CSUtils.generateChecksum(shopTrips.xml.toByteArray())

                    val bodyFinal: MultipartBody.Part =
                        MultipartBody.Part.createFormData("file", shopTrips.fileName, body)

                    val checksumData: RequestBody =
                        checksumStringPending.toString().toRequestBody(MultipartBody.FORM)

                    val apiService: ApiService = ApiClient.createService(
                        ApiService::class.java
                    )
                    val session = "Bearer ${CSPreference.fetchBearerToken()}"

                    val downloadedFile: Response<ResponseBody> = apiService.sendData(session, checksumData, bodyFinal)
                    if (downloadedFile.code() == 403) {
                        withContext(Dispatchers.Main) {
                            Crashes.trackError(Exception("Sent device info forbidden"))
                            onBackgroundFileDownloadFailed("Session not found as 403 サ in download task")
                        }
                    }
                    if (downloadedFile.isSuccessful) {
                        CSPreference.setErrorData()
                        MyScanDatabase.getInstanceOfMyScan()
                            .dbLocalShoprunsDao()
                            .updateShopTripData(shopTrips.xml)
                        MyScanDatabase.getInstanceOfMyScan()
                            .dbLocalShoprunsDao().removeAllUsers()
                        Timber.d("Database: Removed sent shopTrips")
                    }
                } catch (e: Exception) {
                    Crashes.trackError(e)
                }
            }
        }
        onBackgroundFileDownloadSuccess()
        uploadImagesOfShopRun(2)
        extractPendingFiles()
    }
    //endregion
    //endregion

    //region Write File on External Storage
    private fun readLanguageFileAsString(): String? {
        // Returns null when external storage is unavailable or read-only, or when
        // ScanPlusFiles/language does not exist; a read error keeps whatever text had been read
        // before it.
        var languageJson:String? = null
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            val sdCard: File? = CSSession.getContext().getExternalFilesDir(null)
            val externalLanguagePath: String? = sdCard!!.getAbsolutePath().toString()
            val languageFile = File("$externalLanguagePath/ScanPlusFiles/language")
            if(languageFile.exists())
            {
                val text = StringBuilder()
                try {
                    val br = BufferedReader(FileReader(languageFile))
                    val buffer = CharArray(10)
                    var count: Int
                    while (br.read(buffer).also { count = it } != -1) {
                        text.append(buffer, 0, count)
                        buffer.fill(0.toChar())
                    }
                    br.close()
                } catch (e: Exception) {
                    Timber.d(e)
                }
                languageJson = text.toString()
            }
        }
        return languageJson
    }

    /**
     * Replaces ScanPlusFiles/<fileName> under the app's external files dir with the text. When
     * storage is unavailable or read-only it writes nothing, and a later readLanguageFileAsString
     * then returns null.
     */
    private fun writeFileOnExternalStorage(data: String, fileName: String) {
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            val sdCard: File? = CSSession.getContext().getExternalFilesDir(null)

            val externalLanguagePath: String? = sdCard?.absolutePath.toString()

            val dir = File("$externalLanguagePath/ScanPlusFiles")
            dir.mkdirs()
            val file = File(dir, fileName)

            if(file.exists())
                file.delete()

            try {

                val outputStream = FileOutputStream(file)
                val writer = OutputStreamWriter(outputStream)
                writer.append(data)
                writer.close()
                outputStream.flush()
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records the pack in the image table with its checksum folder as path, then writes the raw
     * zip to <external>/<checksum>/<pack name> without extracting it; extractPendingZipFile
     * unpacks it later into that same folder.
     */
    private fun unzipWithoutStoring(zipFileData: ByteArray, checksum: String, iconPack: String)
    {
        writeIconPackTodDB(iconPack,checksum)
        writeZipFileTemporary(zipFileData,checksum,iconPack)
    }

    /**
     * Writes the bytes to <external>/<folderName>/<fileName>, replacing any old file; nothing is
     * written when storage is unavailable or read-only. The buffer is as large as the data, so a
     * 3000-byte pack is read as 3000 bytes, written, and the next read returns -1.
     */
    private fun writeZipFileTemporary(zipData: ByteArray, folderName: String, fileName: String)
    {
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            val sdCard: File? = CSSession.getContext().getExternalFilesDir(null)

            val externalPath: String? = sdCard?.absolutePath.toString()
            val dir = File("$externalPath/$folderName")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, fileName)

            if(file.exists())
                file.delete()
            try {
                val inputStream: InputStream = ByteArrayInputStream(zipData)
                val outputStream = FileOutputStream(file)

                try {
                    val buffer = ByteArray(zipData.size)
                    var read: Int = inputStream.read(buffer)
                    // An empty buffer reads 0 forever, so stop on anything but a positive count
                    while (read > 0) {
                        outputStream.write(buffer, 0, read)
                        read = inputStream.read(buffer)
                    }
                    outputStream.flush()
                } finally {
                    inputStream.close()
                    outputStream.close()
                }

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * iconPath is the external files dir, a slash and the checksum, the folder the pack is later
     * extracted into.
     */
    private fun writeIconPackTodDB(name:String,checksum: String) {
        val dbImage = DbImage()
        dbImage.iconPack = name
        dbImage.checkSum = checksum
        dbImage.iconPath = CSSession.getContext().getExternalFilesDir(null)?.
                absolutePath.toString()+ "/" +"" + checksum
        ConsumerScanDatabase.getInstance().dbImageDao().insert(dbImage)
    }

    //region Unzip the file and store it on storage
    private fun writeZipOnInternalStorage(zipData: ByteArray, fileName: String) {
        // Writes the zip to CSFilesZip/<fileName> and unzips it at once into
        // CSFilesUnZip/<getFileName(fileName)>; for example icons.zip goes into
        // CSFilesUnZip/icons.
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            val sdCard: File? = CSSession.getContext().getExternalFilesDir(null)

            val externalPath: String? = sdCard?.absolutePath.toString()
            val dir = File("$externalPath/" + "CSFilesZip")
            dir.mkdirs()
            val file = File(dir, fileName)

            if(file.exists())
                file.delete()
            try {
                val inputStream = ByteArrayInputStream(zipData)
                val outputStream = FileOutputStream(file)

                try {
                    val buffer = ByteArray(zipData.size)
                    var read = inputStream.read(buffer)
                    // An empty buffer reads 0 forever, so stop on anything but a positive count
                    while (read > 0) {
                        outputStream.write(buffer, 0, read)
                        read = inputStream.read(buffer)
                    }

                    outputStream.flush()

                    //Unzipping the iconPack
                    unzip(file, getFileName(fileName))

                } finally {
                    inputStream.close()
                    outputStream.close()
                }

            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Extracts each entry under CSFilesUnZip/<targetFile>, creating directories for directory
     * entries and copying files byte by byte. A file entry whose canonical path falls outside that
     * root, such as ../../x.png, is skipped. Each written file gets a DbImage row holding only its
     * path. Any exception ends extraction quietly and leaves the remaining entries unextracted.
     */
    private fun unzip(sourceFile: File, targetFile: String) {
        dirChecker(targetFile)
        try {
            val unzipRoot = File(CSSession.getContext().getExternalFilesDir(null)?.absolutePath + "/CSFilesUnZip/" + targetFile)
            val fis = FileInputStream(sourceFile)
            val zin = ZipInputStream(fis)
            while (true) {
                // nextEntry returns null after the last entry, which ends the loop.
                val ze: ZipEntry = zin.nextEntry ?: break
                val zipFileName = getFileName(ze.name)
                if (ze.isDirectory) {
                    dirChecker(targetFile + "/" + ze.name)
                } else {
                    val path = CSSession.getContext().getExternalFilesDir(null)?.absolutePath + "/CSFilesUnZip/" + targetFile + "/" + ze.name
                    val fout = File(path)
                    if (!isWithin(unzipRoot, fout)) {
                        zin.closeEntry()
                        continue
                    }
                    val fileOutputStream = FileOutputStream(fout)

                    // read() returns the next byte of the current entry and -1 at that entry's
                    // end, not at the end of the archive.
                    var c = zin.read()
                    while (c != -1) {
                        fileOutputStream.write(c)
                        c = zin.read()
                    }
                    zin.closeEntry()
                    fileOutputStream.close()
                    writeImagePathToDatabase(zipFileName,path)
                }
            }
            zin.close()
        } catch (e:Exception) { }
    }

    private fun writeImagePathToDatabase(name: String, path: String) {
        val dbImage = DbImage()
        dbImage.iconPath = path
        ConsumerScanDatabase.getInstance().dbImageDao().insert(dbImage)
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first. Appending the
     * separator keeps /x/CSFilesUnZip/ab from counting as inside /x/CSFilesUnZip/a; the root
     * itself counts as within.
     */
    private fun isWithin(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Creates CSFilesUnZip/<dir> unless it is already a directory or resolves outside
     * CSFilesUnZip.
     */
    private fun dirChecker(dir: String) {
        val unzipBase = CSSession.getContext().getExternalFilesDir(null)?.absolutePath.toString() + "/CSFilesUnZip"
        val externalPath = unzipBase + "/" + dir
        val file = File(externalPath)
        if (!isWithin(File(unzipBase), file)) {
            return
        }
        if (!file.isDirectory) {
            file.mkdirs()
        }
    }

    /**
     * Extracts each saved checksum-to-pack-name pair. extractPendingZipFile removes an entry once
     * it is handled, so a pack that throws, or that meets unavailable storage, stays in the map
     * for the next call.
     */
    fun extractPendingFiles()
    {
        val loadedMap = CSPreference.loadMap()
        if(loadedMap.isNotEmpty()) {
            for ((checksum,iconPackName) in loadedMap) {
                extractPendingZipFile(checksum,iconPackName)
            }
        }
    }

    private fun extractPendingZipFile(checksum: String, fileName: String)
    {
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            try {
                val sdCard: File? = CSSession.getContext().getExternalFilesDir(null)

                val externalPath: String? = sdCard!!.getAbsolutePath().toString()
                // The pack zip sits inside the folder it is extracted into,
                // <external>/<checksum>/<name>.
                val dir = File("$externalPath/" + checksum + "/" + fileName)
                Timber.d("Extracting file $dir  file")

                if(dir.exists())
                {
                    //Unzipping the file
                    val fis = FileInputStream(dir)
                    val zin = ZipInputStream(fis)
                    try {
                    while (true) {
                        val ze: ZipEntry = zin.nextEntry ?: break
                        if (ze.isDirectory) {
                            val entryDir = File("$externalPath/$checksum/${ze.name}")
                            if (isWithin(File("$externalPath/$checksum"), entryDir)) entryDir.mkdirs()
                        } else {
                            val path = CSSession.getContext().getExternalFilesDir(null)?.absolutePath + "/" + checksum + "/" + ze.name

                            val fout = File(path)
                            val entryRoot = File(CSSession.getContext().getExternalFilesDir(null)?.absolutePath + "/" + checksum)
                            // As in unzip, entries that resolve outside <external>/<checksum> are
                            // skipped.
                            if (!isWithin(entryRoot, fout)) {
                                zin.closeEntry()
                                continue
                            }

                            val fileOutputStream = FileOutputStream(fout)
                            try {
                            var c = zin.read()
                            while (c != -1) {
                                fileOutputStream.write(c)
                                c = zin.read()
                            }
                            zin.closeEntry()
                            } finally {
                            fileOutputStream.close()
                            }
                        }
                    }
                    } finally {
                    zin.close()
                    }
                    Timber.d("Removing Key Value $checksum")
                    // Removed only after every entry is written; the zip is then deleted through
                    // deleteRecursive, leaving only the extracted contents.
                    CSPreference.removeKeyValue(checksum)
                    //Deleting the actual zip file after unzipping it
                    if(CSSession.getContext().getExternalFilesDir(null) != null)
                    {
                        val sdCardDelete: File? = Objects.requireNonNull(
                            CSSession.getContext().getExternalFilesDir(null)
                        )

                        val externalPathDelete: String? = sdCardDelete!!.getAbsolutePath()
                        val dirToDelete = File("$externalPathDelete/" + checksum + "/" + fileName)
                        CSUtils.deleteRecursive(dirToDelete)
                    }
                } else {
                    Timber.d( "File not exits")
                    // A missing zip also drops its entry, so it is not tried again.
                    CSPreference.removeKeyValue(checksum)
                }
            } catch (e:java.lang.Exception) {
            }
        }
    }

    //endregion

    fun getFileName(fileNameWithExtension: String) : String
    {
        // Splits on dots. With more than two parts it joins all but the last two without dots;
        // otherwise it returns the part before the first dot. Examples: privacy.html gives
        // privacy, a.b.c gives a, a.b.c.d gives ab, and readme gives readme.
        val splitFileName = fileNameWithExtension.split(".")
        return if(splitFileName.size>2)
        {
            val fileName = StringBuilder()
            for(i in 0 until splitFileName.size - 2)
            {
                fileName.append(splitFileName[i])
            }
            fileName.toString()
        } else {
            splitFileName[0]
        }
    }

    /**
     * Records the finish time on every call. The broadcast with Error false and the can-start
     * reset happen only if neither the timer nor a failure report got there first.
     */
    @Synchronized
    private fun onBackgroundFileDownloadSuccess() {
        CSPreference.setLastDownloadedTime(java.util.Date().time)
        if(stillDownloading)
        {
            stillDownloading = false
            val intent = Intent("com.cyvinex.consumerscan.action.downloadTerminate")
            intent.putExtra("Error",false)
            LocalBroadcastManager.getInstance(CSSession.getContext()).sendBroadcast(intent)
            Timber.e("Download Success response before timer timeout")
            CSPreference.setPrefCanStart(true)
        }
        // Cancels the latest launched job whether or not the flag was set.
        backgroundTask?.cancel()
    }

    /**
     * The first report after a start broadcasts the terminate intent with Error true and restores
     * can-start. Reports made while the flag is false, for example after the timer fired, only log
     * and cancel the job.
     */
    @Synchronized
    internal fun onBackgroundFileDownloadFailed(msg:String) {
        if(stillDownloading)
        {
            stillDownloading = false
            val intent = Intent("com.cyvinex.consumerscan.action.downloadTerminate")
            intent.putExtra("Error",true)
            LocalBroadcastManager.getInstance(CSSession.getContext()).sendBroadcast(intent)
            Timber.e("Download Failure before timer timeout")
            CSPreference.setPrefCanStart(true)
        }
        Timber.e("Download Failed Somehow $msg")
        backgroundTask?.cancel()
    }


}

/*
 * Downloads the app's resource files from a server repository and then uploads pending shop runs
 * and receipt images. fetchBearerToken stores a device token and, when given a listener, calls
 * fetchFileRepository. That lists the server resources, and checkForNewFiles downloads each one
 * whose id and name are not already stored. Every handled resource raises processedFileCount, and
 * when it reaches totalFileCount, areAllTaskDone runs the finishing chain: participant file,
 * database store, privacy check, stale-file marking, household extraction, language map and
 * uploads. Each step reports failure to the LiveData listener if there is one, or else to
 * terminateWithError, which ends a background sync started by startBackgroundSync.
 */
package app.api

import android.content.Intent
import android.os.Environment

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.react.bridge.Promise
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.CSSession
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel
import com.cyvinex.consumerscan.react.ScreenType
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.receipt.file.ReceiptFileHandler

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

import app.api.sendDeviceInfo as sendDeviceInfoTask

import com.cyvinex.consumerscan.db.model.DbDialogFile
import com.cyvinex.consumerscan.db.model.DbImage
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.db.model.DbReceipt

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
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * @Description:- it manages the api repo check and sync files from server
 ***********************************************************************************/
object ResourceSyncManager {
    /**
     * Set to the number of server resources in checkForNewFiles. areAllTaskDone compares it with
     * processedFileCount to decide when the finishing chain runs.
     */
    private var totalFileCount = 0
    /**
     * Raised once for each resource that is skipped as already stored or is downloaded without an
     * exception. A failed download is not counted, so the finishing chain does not run in that
     * cycle.
     */
    private var processedFileCount = 0
    /**
     * Holds the ids of this cycle's server resources plus the generated id of the participant
     * file. removeOldFiles flags every local id that is not in this list.
     */
    private val serverFileIds = arrayListOf<String>()
    /**
     * True from startBackgroundSync until finishSync, onSyncTimeout or terminateWithError runs.
     * Those synchronized methods check and clear it together, so only the first of them sends the
     * terminate broadcast and sets canStart back to true.
     */
    private var isBackgroundSync = false
    /**
     * Rows collected by the type handlers during one cycle. mandatoryStorageOfFiles inserts them
     * in one batch and then clears the list. checkForNewFiles also clears it at the start of each
     * cycle.
     */
    private var downloadedFiles = arrayListOf<DbDialogFile>()
    /**
     * The coroutine launched by startBackgroundSync. finishSync, onSyncTimeout and
     * terminateWithError each cancel it.
     */
    private var backgroundJob: Job? = null
    /**
     * The 20-second watchdog of the latest background sync. It is kept so that a new sync can
     * cancel the old one.
     */
    private var syncTimer: Timer? = null

    /**
     * Runs the upload on the IO dispatcher without waiting, so the caller gets no result or error.
     */
    fun sendDeviceInfo(apiDeviceInfo: DeviceInfo) {
        GlobalScope.launch(Dispatchers.IO) {
            sendDeviceInfoTask(apiDeviceInfo)
        }
    }

    /**
     * Sends the error report on the IO dispatcher without waiting for it to finish.
     */
    fun sendApiError(apiErrorRequest: ErrorDetail) {
        GlobalScope.launch(Dispatchers.IO) {
            sendDeviceError(apiErrorRequest)
        }
    }

    /**
     * Starts sendDataContinuation on the IO dispatcher with the arguments in a different order.
     * The promise is passed along, so that call decides when it is settled.
     */
    fun sendShoprun(
        file: String, shopIcon: String, shopIconPack: String, shopName: String, shopTripTime: String,
        opened: Boolean, filename: String, category: String, callback: Promise
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            sendDataContinuation(opened, shopTripTime, shopIcon, shopName, shopIconPack, file, category, filename, callback)
        }
    }

    /**
     * The stored map holds a folder name, which is a resource id, mapped to the archive file name
     * inside it. handleIconPackFile adds each pair. extractZip removes a pair after extracting it
     * or when its archive is gone, so a pair whose extraction throws is tried again on the next
     * call.
     */
    fun extractPendingFiles() {
        val nonExtractedFiles = TillrollPreferences.getFileExtractionMap()
        if (!nonExtractedFiles.isEmpty()) {
            for ((key, value) in nonExtractedFiles) {
                extractZip(key, value)
            }
        }
    }

    private fun extractZip(parent: String, fileNameWithExtension: String) {
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            var zipStream: ZipInputStream? = null
            var outStream: FileOutputStream? = null
            try {
                // The `!!` throws when there is no external files directory. The catch below
                // swallows the exception, so the map entry stays for a later attempt.
                val extPath = AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath!!
                val file = File("$extPath/$parent/$fileNameWithExtension")
                if (file.exists()) {
                    val fileInputStream = FileInputStream(file)
                    val mZipInputStream = ZipInputStream(fileInputStream).also { zipStream = it }
                    var ze: ZipEntry? = null
                    // The lambda assigns the next entry and returns it, so the loop ends when
                    // nextEntry returns null after the last entry.
                    while ({ ze = mZipInputStream.nextEntry;ze }() != null) {
                        val fileName = ze!!.name
                        if (ze!!.isDirectory) {
                            val dir = File("$extPath/$parent/$fileName")
                            // Canonical paths resolve "..", so an entry such as "../x" that would
                            // land outside the parent folder is skipped instead of created.
                            if (isInsideFolder(File("$extPath/$parent"), dir)) dir.mkdirs()
                            continue
                        }
                        val outFile =
                            File(AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath + "/" + parent + "/" + fileName)
                        // The same containment check applies to file entries. Skipped entries are
                        // not read, and nextEntry moves past their data.
                        if (!isInsideFolder(File("$extPath/$parent"), outFile)) {
                            continue
                        }
                        // This creates the folders of nested entries, because an archive need not
                        // list them as separate directory entries.
                        outFile.parentFile?.mkdirs()
                        var os =
                            FileOutputStream(outFile).also { outStream = it }
                        // The copy reads one byte at a time until read returns -1, the end of the
                        // current entry.
                        var ch = mZipInputStream.read()
                        while (ch != -1) {
                            os.write(ch)
                            ch = mZipInputStream.read()
                        }
                        mZipInputStream.closeEntry()
                        os.close()
                    }
                    mZipInputStream.close()
                    // The pending pair is removed only after every entry was written, and only
                    // then is the archive deleted.
                    TillrollPreferences.removeFileExtraction(parent)
                    if (AppContextHolder.getContext().getExternalFilesDir(null) != null) {
                        CSUtils.deleteFile(
                            File("${AppContextHolder.getContext().getExternalFilesDir(null)!!.absolutePath}/$parent/$fileNameWithExtension")
                        )
                    }
                } else {
                    // A missing archive cannot be extracted later either, so its pair is dropped
                    // to stop it being retried.
                    TillrollPreferences.removeFileExtraction(parent)
                }
            } catch (e: Exception) {} finally {
                // outStream and zipStream hold only the latest streams, so this closes whatever
                // was still open when an exception stopped the loop.
                try {
                    outStream?.close()
                    zipStream?.close()
                } catch (e: IOException) {
                }
            }
        }
    }

    //Extract the zipped files after coming from the server
    private fun unzipFile(sourceFile: File, fileNameWithOutExtension: String) {
        // Unpacks an archive into <external files>/CSFilesUnZip/<name>/. For example, writeZipFile
        // for "pack.zip" passes "pack", so the entry "a.png" becomes CSFilesUnZip/pack/a.png. Any
        // exception is swallowed and stops the rest of the archive.
        createUnzipDirectory(fileNameWithOutExtension)
        try {
            val fileInputStream = FileInputStream(sourceFile)
            val mZipInputStream = ZipInputStream(fileInputStream)
            var ze: ZipEntry? = null
            // The lambda stores nextEntry in ze and yields it, so the loop stops at null.
            while ({ ze = mZipInputStream.nextEntry;ze }() != null) {
                val fileName = ze!!.name
                if (ze!!.isDirectory) {
                    createUnzipDirectory("$fileNameWithOutExtension/$fileName")
                    continue
                }
                val filepath = (AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath
                        + "/CSFilesUnZip/" + fileNameWithOutExtension + "/"
                        + fileName)
                val uncompressedFile = File(filepath)
                val targetFolder = File(
                    AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath
                            + "/CSFilesUnZip/" + fileNameWithOutExtension
                )
                // An entry whose canonical path leaves the target folder is skipped, so no file is
                // written outside CSFilesUnZip/<name>.
                if (!isInsideFolder(targetFolder, uncompressedFile)) {
                    continue
                }
                // No parent folders are created here. Only directory entries, through
                // createUnzipDirectory, make the folders that file entries are written into.
                var os = FileOutputStream(uncompressedFile)
                var ch = mZipInputStream.read()
                while (ch != -1) {
                    os.write(ch)
                    ch = mZipInputStream.read()
                }
                mZipInputStream.closeEntry()
                os.close()
                // Each extracted file gets a DbImage row holding only its full path.
                insertExtractedFileRecord(getFileNameWithoutExtension(fileName), filepath)
            }
            mZipInputStream.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Strips the extension for names with one dot, and drops the last two dot-separated parts for
     * names with more dots, joining what is left without dots. "menu.xml" gives "menu",
     * "pack.tar.gz" gives "pack", "a.b.c.xml" gives "ab", and "readme" stays "readme".
     */
    private fun getFileNameWithoutExtension(fileNameWithExtension: String): String {
        // Splitting "x.y.z" gives three parts, so any name with two or more dots takes this
        // branch.
        return if (fileNameWithExtension.split(".").toTypedArray().size > 2) {
            val fileNameWithoutExtension = StringBuilder()
            // With n parts, indexes 0 to n-3 are appended, so the last two parts are left out.
            for (index in 0 until fileNameWithExtension.split(".").toTypedArray().size - 2) {
                fileNameWithoutExtension.append(fileNameWithExtension.split(".").toTypedArray()[index])
            }
            fileNameWithoutExtension.toString()
        } else {
            // With one dot this is the text before it. With no dot it is the whole name.
            fileNameWithExtension.split(".").toTypedArray()[0]
        }
    }

    //Get FilePackages
    suspend fun fetchFileRepository(
        api: ApiService,
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        coroutineScope: CoroutineScope
    ) {
        // The package id is stored only after checkForNewFiles returns, and by then that call may
        // have run every download and the finishing chain.
        try {
            val token = "Bearer ${TillrollPreferences.getApiToken()}"
            val response = api.getFilePackages(token)
            // A 403 runs the continuation on the main thread and then falls through. It is not
            // successful, so the error branch below also reports it.
            if (coroutineScope.isActive && response.code() == 403) {
                withContext(Dispatchers.Main) { fetchFileRepositoryContinuation() }
            }
            if (coroutineScope.isActive) {
                // The isActive check means a cancelled background job neither downloads nor
                // reports anything here.
                if (response.isSuccessful && response.body() != null) {
                    val filePackageResponse = response.body()!!
                    val filesResource = filePackageResponse.resources
                    checkForNewFiles(filesResource, responseListener, coroutineScope)
                    // The body is read a second time here for its id, which is stored as a string.
                    TillrollPreferences.setPackageId("" + response.body()!!.id)
                } else {
                    // With a listener the failure is posted. Without one, terminateWithError ends
                    // a background sync.
                    if (responseListener != null) responseListener.postValue(
                        ResourceHandler.error("Failed to get file repository")
                    )
                    else terminateWithError("Get FilePackages Failed")
                }
            }
        } catch (e: Exception) {
            // Network and parsing exceptions, and exceptions thrown on the skip path of
            // checkForNewFiles, arrive here and are reported the same way.
            if (responseListener == null) terminateWithError(e.message.toString())
            else responseListener.postValue(ResourceHandler.error(e.message.toString()))
        }
    }

    //Take action on base of files coming from server
    private suspend fun checkForNewFiles(
        scanPlusResource: List<FileResource>?,
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        couroutinScope: CoroutineScope
    ) {
        // An empty or missing list ends the cycle with "No Resource API", and no counters are set.
        if (scanPlusResource.isNullOrEmpty()) {
            if (responseListener != null) {
                responseListener.postValue(ResourceHandler.error("No Resource API"))
                return
            } else {
                terminateWithError("No Resource API")
            }
            return
        }
        // Collects the resource types so the checks below can require the dialog and language
        // types.
        val typearray: MutableList<String> = ArrayList()
        for (resource in scanPlusResource) {
            val type = resource.resourceType
            if (type != null) {
                // Only language files with the .jsn extension count as language files
                if ((type == "language" && resource.name!!.endsWith(".jsn")) || type != "language") {
                    typearray.add(type)
                }
            }
        }
        // Without an appdlg resource, or below without a valid language resource, the cycle stops
        // after reporting the type and clearing the stored API token.
        if (!typearray.contains("appdlg")) {
            if (responseListener == null) {
                terminateWithError("Dialog file missing")
            } else {
                responseListener.postValue(ResourceHandler.error("appdlg"))
            }
            // The token is set to an empty string, so later requests send "Bearer " with nothing
            // after it until fetchBearerToken stores a new token.
            TillrollPreferences.setApiToken("")
            return
        }
        if (!typearray.contains("language")) {
            if (responseListener == null) {
                terminateWithError("Language file missing")
            } else {
                responseListener.postValue(ResourceHandler.error("language"))
            }
            TillrollPreferences.setApiToken("")
            return
        }
        // The counters and the batch are reset before any download, so a later areAllTaskDone
        // compares against this cycle's total only.
        totalFileCount = scanPlusResource.size
        processedFileCount = 0
        downloadedFiles.clear()

        val savedVersionCode = TillrollPreferences.getApplicationVersion()
        val currentVersionCode = CSUtils.getBuildNumber(CSSession.getContext())
        // A missing or different saved app version code removes every answer record before the
        // local files are compared, so this cycle downloads them all again. The current code is
        // then stored, so this happens once per version.
        if (savedVersionCode == null || savedVersionCode != currentVersionCode.toLong()) {
            ConsumerScanDatabase.getInstance().getAnswerDao().removeAllUsers()
            TillrollPreferences.setApplicationVersion(CSUtils.getBuildNumber(CSSession.getContext()).toLong())
        }
        // Each local row carries its file name and the id it was downloaded under. That id is what
        // the server resources are matched against.
        val oldFiles = ConsumerScanDatabase.getInstance().getAnswerDao().getLocalFilesAndChecksum()
        // When consent is given, the stored policy checksum is set to the id of the local privacy
        // row. mandatoryStorageOfFiles later compares a newly downloaded privacy file against this
        // checksum.
        for (dialogFile in oldFiles) {
            if ((dialogFile.fileName.contains("privacy")
                        && TillrollPreferences.isConsentGiven())
            ) {
                TillrollPreferences.setCurrentPolicyChecksum(dialogFile.lastDownloadedChecksum)
            }
        }
        // With no local rows every resource is downloaded. Both branches first fill serverFileIds
        // with every server id, and a null id throws there.
        if (oldFiles.size == 0) {
            serverFileIds.clear()
            for (resource in scanPlusResource) {
                serverFileIds.add(resource.id!!)
            }
            downloadAllResources(scanPlusResource, responseListener, couroutinScope)
        } else {
            serverFileIds.clear()
            for (resource in scanPlusResource) {
                serverFileIds.add(resource.id!!)
            }
            // Each resource is matched against the local rows to decide whether it needs
            // downloading.
            for (resource in scanPlusResource) {
                // Download the file unless the same file is already stored locally
                var needsDownload = true
                for (localResource in oldFiles) {
                    // A local row matches when its checksum equals the resource id
                    // (case-sensitive) and both names reduce to the same base. For example, id
                    // "r7" named "menu.xml" matches a row with checksum "r7" and file name "menu",
                    // so it is counted and not downloaded.
                    if (resource.id.equals(localResource.lastDownloadedChecksum, false)) {
                        if (getFileNameWithoutExtension(resource.name!!)
                                .equals(getFileNameWithoutExtension(localResource.fileName!!), false)
                        ) {
                            processedFileCount++
                            areAllTaskDone(responseListener)
                            needsDownload = false
                        }
                    }
                }
                // A resource with the same id but a different base name, or a new id, is
                // downloaded again.
                if (needsDownload) downloadSingleFile(resource, responseListener, couroutinScope)
            }
        }
    }

    /**
     * Passes the stored e-receipt names, or an empty list when none are stored, to
     * ReceiptFileHandler.deleteReceipts with callbacks that do nothing.
     */
    internal fun handleReceiptFiles() {
        ReceiptFileHandler().deleteReceipts(
            AppContextHolder.getContext(),
            TillrollPreferences.getEreceiptNames() ?: arrayListOf(),
            { },
            { }
        )
    }

    //Download files
    private suspend fun downloadAllResources(
        scanPlusResource: List<FileResource>,
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        couroutinScope: CoroutineScope
    ) {
        // Downloads run one after another in the caller's coroutine. Each success can trigger
        // areAllTaskDone, and the last one starts the finishing chain.
        for (resource in scanPlusResource) {
            downloadSingleFile(resource, responseListener, couroutinScope)
        }
    }

    //Downloading files
    private suspend fun downloadSingleFile(
        fileDetails: FileResource,
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        couroutinescope: CoroutineScope
    ) {
        try {
            // A cancelled scope stops the download before any request. This resource is not
            // counted, so the finishing chain does not run.
            if (!couroutinescope.isActive) {
                terminateWithError("coroutine is dead for downloading single file")
                return
            }
            // Each download builds its own service and sends the current token, so a token changed
            // during the cycle is used from the next file on.
            val apiService = ApiClient.createService(ApiService::class.java)
            val token = "Bearer ${TillrollPreferences.getApiToken()}"
            val resourcePath = fileDetails.id.toString()
            val response = apiService.getResource(token, resourcePath)
            // A 403 runs its continuation on the main thread. The response is then not successful
            // and ends up as the IOException below.
            checkForbidden(response)
            if (response.isSuccessful) {
                // The resource id is stored as lastDownloadedChecksum. checkForNewFiles compares
                // it against the server id on the next cycle.
                val dialogFile = DbDialogFile()
                dialogFile.fileType = fileDetails.resourceType
                dialogFile.version = fileDetails.version
                dialogFile.scheduledForDeletion = 0
                dialogFile.lastDownloadedChecksum = fileDetails.id
                // html files are written to ScanPlusFiles/<name>. The language file is written to
                // ScanPlusFiles/language. Icon packs go to their own folder. Every other type is
                // kept as cleaned XML text in the row.
                when (fileDetails.resourceType) {
                    "html" -> {
                        handleHtmlFile(response, fileDetails, dialogFile)
                    }
                    "language" -> {
                        handleLanguageFile(response, fileDetails, dialogFile)
                    }
                    "iconpack" -> {
                        handleIconPackFile(response, dialogFile, fileDetails)
                    }
                    else -> {
                        handleXmlFile(response, dialogFile, getFileNameWithoutExtension(fileDetails.name!!))
                        // The version of the appdlg resource is also saved in preferences.
                        if (fileDetails.resourceType.equals("appdlg", true))
                            TillrollPreferences.setFileDialog(fileDetails.version)
                    }
                }
                // The count rises only after the handler returned without throwing. areAllTaskDone
                // then checks whether this was the last resource.
                processedFileCount++
                areAllTaskDone(responseListener)
            } else {
                throw IOException("Resource download failed with code ${response.code()}")
            }
        } catch (e: Exception) {
            // Any handler exception, including a `!!` on missing data, is reported here, and the
            // resource stays uncounted.
            e.printStackTrace()
            if (responseListener != null) {
                responseListener
                    .postValue(ResourceHandler.error(e.message.toString(), e))
            } else terminateWithError(e.localizedMessage)
        }
    }

    /**
     * Only a 403 is acted on here. Other codes are left to the caller's own isSuccessful check.
     */
    private suspend fun checkForbidden(downloadedFile: Response<ResponseBody>) {
        when (downloadedFile.code()) {
            403 -> {
                withContext(Dispatchers.Main) { lookFor403ErrorContinuation() }
            }
        }
    }

    //Handle the api request based on some file type
    private fun handleHtmlFile(
        response: Response<ResponseBody>,
        fileDetails: FileResource,
        dialogFile: DbDialogFile
    ) {
        // If reading the body fails, finalData stays null, and the `!!` below throws into
        // downloadSingleFile's catch.
        var finalData: String? = null
        try {
            finalData = readStream((response.body() as ResponseBody).byteStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The file keeps its full name with extension on disk, while the row stores the base name
        // and an empty file field.
        writeScanPlusFile(finalData!!, fileDetails.name!!)
        dialogFile.file = ""
        dialogFile.fileName = getFileNameWithoutExtension(fileDetails.name!!)
        addDownloadedFile(dialogFile)
    }

    /**
     * Stores an icon-pack archive under a folder named by the resource id and registers it for
     * extraction.
     */
    private fun handleIconPackFile(
        response: Response<ResponseBody>,
        dialogFile: DbDialogFile,
        fileDetails: FileResource
    ) {
        var finalData: ByteArray? = ByteArray(0)
        try {
            // A null body makes `!!` throw a NullPointerException. That is not caught here and
            // reaches downloadSingleFile's catch like the rethrown IOException.
            finalData = response.body()?.bytes()!!
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        dialogFile.file = ""
        // Unlike the other handlers, the row keeps the name with its extension. checkForNewFiles
        // strips it from both sides before comparing.
        dialogFile.fileName = fileDetails.name
        addDownloadedFile(dialogFile)
        // The pair is registered before the archive is written, so extractPendingFiles later
        // unpacks <external files>/<id>/<name>. If it finds no archive, it drops the pair.
        TillrollPreferences.putFileExtraction(fileDetails.id, fileDetails.name)
        // For type iconpack the bytes get a DbImage row and a file in the id folder. Other types
        // are written to CSFilesZip and unzipped at once.
        if (fileDetails.resourceType.equals("iconpack", ignoreCase = true))
            saveIconPack(finalData!!, fileDetails.id!!, fileDetails.name!!)
        else writeZipFile(finalData!!, fileDetails.name!!)
    }

    //Read the downloaded language file
    private fun readLanguageFile(): String? {
        // Returns the text of ScanPlusFiles/language. It returns null when storage is unavailable
        // or read-only, or when the file is missing, and the missing-file case is logged as an
        // analytics event.
        var getLanguage: String? = null
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            val externalFilesDir = AppContextHolder.getContext().getExternalFilesDir(null)
            // The `!!` throws when there is no external files directory, and the exception goes on
            // to the caller.
            val extPath = externalFilesDir!!.absolutePath

            val mPath =
                File(extPath.toString() + "/ScanPlusFiles/language")
            if (mPath.exists()) {
                val text = StringBuilder()
                try {
                    val br = BufferedReader(FileReader(mPath))
                    var buffer = CharArray(10)
                    var count: Int
                    // Reads in chunks of 10 characters and appends only the count actually read.
                    while (br.read(buffer).also { count = it } != -1) {
                        text.append(buffer, 0, count)
                        buffer = CharArray(10)
                    }
                    br.close()
                } catch (e: Exception) {
                    val hashMap = HashMap<String, String>()
                    hashMap["content"] = mPath.absolutePath
                    hashMap["Error"] = e.stackTraceToString()
                    Analytics.trackEvent("DYNAMIC_STRING", hashMap)
                }
                // After a read error the text read so far is still returned, so JSON parsing in
                // the caller may then fail.
                getLanguage = text.toString()
            } else {
                val hashMap = HashMap<String, String>()
                hashMap["content"] = mPath.path
                hashMap["Error"] = "File donot exist"
                Analytics.trackEvent("DYNAMIC_STRING", hashMap)
            }
        }
        return getLanguage
    }

    /**
     * Stores a language resource whose text goes to disk and whose row holds only the base name.
     */
    private fun handleLanguageFile(
        response: Response<ResponseBody>,
        fileDetails: FileResource,
        dialogFile: DbDialogFile
    ) {
        var finalData: String? = null
        try {
            finalData = readStream((response.body() as ResponseBody).byteStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The file is named by the resource type, not the resource name, so readLanguageFile
        // always finds it at ScanPlusFiles/language. A later language resource in the same cycle
        // overwrites an earlier one.
        writeScanPlusFile(finalData!!, fileDetails.resourceType!!)
        dialogFile.file = ""
        dialogFile.fileName = getFileNameWithoutExtension(fileDetails.name!!)
        addDownloadedFile(dialogFile)
    }

    /**
     * Keeps the XML text inside the row itself. A null body adds no row, but the caller still
     * counts the resource as handled.
     */
    private fun handleXmlFile(
        response: Response<ResponseBody>,
        dialogFile: DbDialogFile,
        filenameWithoutExtension: String
    ) {
        if (response.body() != null) {
            // string() reads the whole body. Its exceptions are outside the try below and
            // propagate to the caller.
            val xmlData = response.body()!!.string()
            try {
                // Removes line feeds, carriage returns and pairs of spaces. For example, "<a>\n
                // <b/>\r\n" becomes "<a><b/>", while three spaces in a row leave one space.
                var cleanedXml = xmlData.replace("\n", "")
                cleanedXml = cleanedXml.replace("\r", "")
                cleanedXml = cleanedXml.replace("  ", "")
                dialogFile.file = cleanedXml
                dialogFile.fileName = filenameWithoutExtension
                addDownloadedFile(dialogFile)
            } catch (e: Exception) {
                val hashMap = java.util.HashMap<String, String>()
                hashMap["fileName"] = filenameWithoutExtension
                hashMap["xmlData"] = xmlData
                Analytics.trackEvent("UNKNOWN_FILE_ERROR", hashMap)
            }
        }
    }

    //getting file content from stream
    @Throws(IOException::class)
    fun readStream(inputStream: InputStream): String {
        // Decodes the stream as UTF-8 in chunks of 5120 characters. The stream is not closed here.
        var ch: Int
        val isr = InputStreamReader(inputStream, "UTF8")
        val writer = StringWriter()
        // Only the first ch characters of each chunk are written, so a short final read adds no
        // stale characters.
        val buffer = CharArray(5120)
        while (-1 != isr.read(buffer).also { ch = it }) {
            writer.write(buffer, 0, ch)
        }
        return writer.toString()
    }

    /**
     * Writes text to <external files>/ScanPlusFiles/<name>, creating the folder. Nothing is
     * written when storage is unavailable or read-only, and write errors are only printed.
     */
    private fun writeScanPlusFile(text: String, finalFileName: String) {
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            val externalFilesDir = AppContextHolder.getContext().getExternalFilesDir(null)
            val extPath = externalFilesDir?.absolutePath
            val directory = File(extPath.toString() + "/ScanPlusFiles")
            directory.mkdirs()
            val file = File(directory, finalFileName)
            // An existing file is deleted first, so the new text replaces it instead of being
            // appended.
            if (file.exists()) file.delete()
            try {
                val out = FileOutputStream(file)
                val writer = OutputStreamWriter(out)
                writer.append(text)
                writer.close()
                out.flush()
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The database row is inserted before the file is written, so a failed write still leaves the
     * row.
     */
    private fun saveIconPack(data: ByteArray, id_Name: String, finalFileName: String) {
        insertIconRecord(finalFileName, id_Name)
        writeIconFile(data, id_Name, finalFileName)
    }

    /**
     * The row's checkSum is the resource id, which lets removeOldFiles flag it through
     * updateScheduledForDeletion when the id leaves the server list.
     */
    private fun insertIconRecord(realFileName1: String, id_Name: String) {
        val iconRecord = DbImage()
        iconRecord.iconPack = realFileName1
        iconRecord.checkSum = id_Name
        // The path is the id folder, not the file, so one row covers everything later extracted
        // there.
        iconRecord.iconPath = "${AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath}/$id_Name"
        ConsumerScanDatabase.getInstance().dbImageDao().insert(iconRecord)
    }

    /**
     * Rows for files unzipped by unzipFile carry only their path, with no checksum.
     */
    private fun insertExtractedFileRecord(realFileName1: String, mILEPATH: String) {
        val iconRecord = DbImage()
        iconRecord.iconPath = mILEPATH
        ConsumerScanDatabase.getInstance().dbImageDao().insert(iconRecord)
    }

    /**
     * Writes the icon-pack archive to <external files>/<id>/<name>, replacing any older copy.
     * Nothing is written when storage is unavailable or read-only.
     */
    private fun writeIconFile(data: ByteArray, id_Name: String, finalFileName: String) {
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            val folder =
                File("${AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath}/$id_Name")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val file = File(folder, finalFileName)
            if (file.exists()) file.delete()
            var inputStream: InputStream? = null
            var out: FileOutputStream? = null
            try {
                inputStream = ByteArrayInputStream(data)
                out = FileOutputStream(file)
                // The buffer is as large as the data, so a single read copies everything and the
                // next read returns -1.
                val buffer = ByteArray(data.size)
                while (true) {
                    val length = inputStream.read(buffer)
                    if (length == -1) {
                        break
                    }
                    out.write(buffer, 0, length)
                }
                out.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Saves the archive as CSFilesZip/<name> and unzips it straight away. For example, "pack.zip"
     * is unzipped into CSFilesUnZip/pack.
     */
    private fun writeZipFile(data: ByteArray, finalFileName: String) {
        if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
            val folder =
                File("${AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath}/CSFilesZip")
            folder.mkdirs()
            val file = File(folder, finalFileName)
            if (file.exists()) file.delete()
            var inputStream: InputStream? = null
            var out: FileOutputStream? = null
            try {
                inputStream = ByteArrayInputStream(data)
                out = FileOutputStream(file)
                val buffer = ByteArray(data.size)
                while (true) {
                    val length = inputStream.read(buffer)
                    if (length == -1) {
                        break
                    }
                    out.write(buffer, 0, length)
                }
                out.flush()
                // The unzip runs after flush, so the archive on disk is complete even though the
                // output stream is closed only in finally.
                unzipFile(file, getFileNameWithoutExtension(finalFileName))
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The rows stay in memory until mandatoryStorageOfFiles stores them after the last resource.
     */
    private fun addDownloadedFile(sentFile: DbDialogFile) {
         downloadedFiles.add(sentFile)
    }

    // Continues once every file of the repository has been handled
    private suspend fun areAllTaskDone(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        // For example, with 5 server resources, 3 skipped and 2 downloaded, the fifth increment
        // makes 5 == 5 and the chain runs once. Every earlier call returns here.
        if (processedFileCount != totalFileCount) {
            return
        }
        // The participant file is fetched first so that its row joins the batch stored next, and
        // so that its generated id is in serverFileIds before removeOldFiles runs.
        downloadParticipantFile(responseListener)
        mandatoryStorageOfFiles(responseListener)
    }

    suspend fun fetchBearerToken(
        api: ApiService,
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        coroutineScope: CoroutineScope
    ) {
        try {
            // The device uuid goes in the body, and the stored auth value is sent as the bearer
            // token.
            val requestBody = DeviceIdBody()
            requestBody.device = TillrollPreferences.getUuid()
            val token = "Bearer ${TillrollPreferences.getAuth()}"
            val response = api.requestDeviceToken(token, requestBody)
            // A 403 runs its continuation on the main thread. The response is then not successful
            // and is also reported below.
            if (response.code() == 403) {
                withContext(Dispatchers.Main) { fetchBearerTokenContinuation() }
            }
            if (response.isSuccessful) {
                // Stores the new API token, participant and project key from the body, and sets
                // the new-communication flag.
                TillrollPreferences.setApiToken((response.body() as UploadRequest).token)
                TillrollPreferences.setHhid((response.body() as UploadRequest).participant)
                TillrollPreferences.setCountry((response.body() as UploadRequest).projectKey)
                TillrollPreferences.setUsingNewCommunication(true)
                // Only a foreground call with a listener goes on to fetch the repository. A call
                // without a listener just stores the token.
                if (responseListener != null) {
                    fetchFileRepository(api, responseListener, coroutineScope)
                }
            } else {
                // A 401 is reported with a message from the app's string resources, and every
                // other failure with a fixed text.
                if (responseListener != null)
                    responseListener.postValue(
                        ResourceHandler.error(
                            if (response.code() == 401) {
                                // wrong code error message
                                AppContextHolder.getContext().resources.getString(2131886126)
                            } else {
                                "Failed to get Device Token"
                            }
                        )
                    )
                else terminateWithError("Failed to fetch bearer token")
            }
        } catch (e: Exception) {
            // Exceptions, including a body that cannot be cast to UploadRequest, are reported to
            // the listener or through terminateWithError.
            reportError(responseListener, e)
        }
    }

    //Handle Exception
    private suspend fun reportError(
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        e: Exception
    ) {
        // Posts the exception message as an error, or ends a background sync when there is no
        // listener.
        if (responseListener != null)
            responseListener.postValue(ResourceHandler.error(e.message.toString()))
        else terminateWithError(e.message.toString())
    }

    private suspend fun downloadParticipantFile(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        try {
            // Downloads the participant file with the current token and turns it into a row of
            // type "part" named "household".
            val apiService = ApiClient.createService(ApiService::class.java)
            val token = "Bearer ${TillrollPreferences.getApiToken()}"
            val participantRespose =
                apiService.getParticipantFiles(token)
            checkForbidden(participantRespose)
            if (participantRespose.isSuccessful) {
                val dialogFile = DbDialogFile()
                // The fixed type "part" is what extractHouseholdData looks up in the database.
                dialogFile.fileType = "part"
                dialogFile.version = ""
                dialogFile.scheduledForDeletion = 0
                // The checksum is the current time in milliseconds, so it never matches a server
                // id. Each cycle therefore stores a fresh participant row.
                val mfilename = Date().time.toString()
                dialogFile.lastDownloadedChecksum = mfilename
                // The new id is kept in serverFileIds. removeOldFiles then keeps this row and
                // flags the participant rows of earlier cycles, whose timestamps are not in the
                // list.
                serverFileIds.add(mfilename)
                // Goes through handleXmlFile, so the row is added to the batch that
                // mandatoryStorageOfFiles inserts.
                handleXmlFile(participantRespose, dialogFile, "household")
            } else {
                val hashMap = HashMap<String, String>()
                hashMap["Error_Code"] = participantRespose.code().toString()
                hashMap["Error_Message"] = participantRespose.message()
                hashMap["Error_Body"] = participantRespose.errorBody().toString()
                Analytics.trackEvent("PART_FIlE_MISSING", hashMap)

                // A failed download is logged and reported as "part", but the finishing chain
                // still goes on to store the files and extract household data.
                reportError(responseListener, Exception("part"))
            }
        } catch (e: Exception) {
            run {
                val hashMap = java.util.HashMap<String, String>()
                hashMap["Error_Message"] = e.cause?.message.toString()
                hashMap["Error_Body"] = e.message.toString()
                Analytics.trackEvent("PART_FIlE_MISSING", hashMap)
                reportError(responseListener, e)
            }
        }
    }

    private suspend fun mandatoryStorageOfFiles(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        //Store the downloaded files in the database
        ConsumerScanDatabase.getInstance().getAnswerDao().insertAll(downloadedFiles)
        //Check the privacy policy file
        for (dialogFile in downloadedFiles) {
            // A row without a file name throws here. Every handler sets one, though it can be null
            // when the resource had no name.
            val finalName = dialogFile.fileName!!
            // Any downloaded file with "privacy" in its name becomes the stored privacy file name.
            if (finalName.contains("privacy")) {
                TillrollPreferences.setPrivacyFilename(dialogFile.fileName)
                // A changed version or a new id means a new policy. The version and checksum are
                // stored and consent is withdrawn. For example, stored checksum "p1" against a
                // download with id "p2" sets consent to false. If no privacy file was downloaded
                // this cycle, nothing changes.
                if ((TillrollPreferences.getCurrentPolicyVersion() != dialogFile.version
                            || !TillrollPreferences.getCurrentPolicyChecksum().equals(dialogFile.lastDownloadedChecksum))
                ) {
                    TillrollPreferences.updatePolicyVersion(dialogFile.version)
                    TillrollPreferences.setCurrentPolicyChecksum(dialogFile.lastDownloadedChecksum!!)
                    TillrollPreferences.setConsentGiven(false)
                }
            }
        }
        //Remove Old Files
        removeOldFiles()
        // Old files are flagged before the household data is read. The batch is cleared only after
        // the whole upload chain that follows has returned.
        extractHouseholdData(responseListener)
        downloadedFiles.clear()
    }

    // Reads the household answers and the dashboard url from the participant file
    private suspend fun extractHouseholdData(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        val householdAnswers = ArrayList<AnswerResponseObject>()
        // Reads a row of type "part", which is the participant XML stored in this or an earlier
        // cycle.
        val participantXml = ConsumerScanDatabase.getInstance().getAnswerDao().getFileOfType("part")
        var isSelectedAnswerFound = false
        if (participantXml != null) {
            val houseHoldModel =
                CSUtils.getModelObjectFromXml(HouseHoldXmlResponseModel::class.java, participantXml) as HouseHoldXmlResponseModel?
            val answers = houseHoldModel?.individuals?.answers
            // Only the first user list is used for answer references.
            val answerReferences = houseHoldModel?.individuals?.userLists?.get(0)?.answerReferences
            // Variables come from the household model, or else from its individuals. If both are
            // null, the `!!` throws into the error handling of the download that triggered the
            // chain.
            val variables = if (houseHoldModel?.variables != null) {
                houseHoldModel.variables
            } else {
                houseHoldModel?.individuals?.variables!!
            }
            for (variable in variables) {
                // A variable named "DashboardUrl", in any letter case, sets the dashboard URL.
                if (variable.name.equals("DashboardUrl", true)) {
                    TillrollPreferences.setDashboardUrl(variable.value)
                }
            }
            // Answers are added in the order of the references. A reference is matched to answers
            // by id, ignoring case, and an answer referenced twice is added twice.
            if (answerReferences != null) {
                for (answerReference in answerReferences) {
                    if (answers != null) {
                        for (answer in answers) {
                            if (answerReference.answerId.equals(answer.answerId, true)) {
                                householdAnswers.add(answer)
                            }
                        }
                    }
                }
            }
        } else {
            // Without a participant row, a background sync is ended, but the code goes on and
            // stores an empty household list.
            terminateWithError("no Participant file for hh extraction")
        }
        // The stored list is replaced on every cycle, even when it is empty.
        TillrollPreferences.setHouseholdUserList(householdAnswers)
        // The selected household user is kept only if some answer has the same text, ignoring
        // case. For example, "adult" still matches "Adult", and no match clears the selection.
        if (TillrollPreferences.getCurrentHouseholdUser() != null) {
            val selectedAnswer = TillrollPreferences.getCurrentHouseholdUser()
            for (answer in householdAnswers) {
                if (answer.text.equals(selectedAnswer.text, true)) {
                    isSelectedAnswerFound = true
                }
            }
            if (!isSelectedAnswerFound) {
                TillrollPreferences.setCurrentHouseholdUser(null)
            }
        }
        loadLanguageAndSendShopruns(responseListener)
    }

    private suspend fun loadLanguageAndSendShopruns(responseListener: MutableLiveData<ResourceHandler<Any>>?) {
        // Builds a key-to-text map from the top-level names of the language JSON. For example,
        // {"ok":"OK","cancel":"Cancel"} gives two entries.
        val hm = HashMap<String, String>()
        val languageJson = readLanguageFile()
        if (languageJson != null) {
            // Text that is not valid JSON throws here and goes back up the chain to the error
            // handling of the triggering download.
            val `object` = JSONObject(languageJson)
            val json = `object`.names()
            val size = json.length()
            for (i in 0 until size) {
                val nameInString = json.getString(i)
                val dbJSONCategory = `object`.getString(nameInString)
                hm[nameInString] = dbJSONCategory
            }
            // With a listener, the foreground upload posts the map as its success result. The
            // background upload does not use it.
            if (responseListener != null) {
                sendPendingShoprunsFromForeground(responseListener, hm)
            } else {
                sendPendingShopruns()
            }
        } else {
            // A missing language file is reported as "STR", and no shop runs are uploaded.
            if (responseListener != null) responseListener.postValue(
                ResourceHandler.error(
                    "STR"
                )
            )
            else terminateWithError("STR")
        }
    }

    /**
     * The background variant uploads each pending shop run as a multipart request with the XML
     * file, its checksum and its category, then finishes the sync.
     */
    private suspend fun sendPendingShopruns() {
        val statements = java.util.ArrayList<DbLocalShopruns>()
        MyScanDatabase.getInstance().getShoprunDao().removeAllUsers()
        statements.clear()
        val pendingShopruns = MyScanDatabase.getInstance().getShoprunDao().allResources
        for (pendingShoprun in pendingShopruns) {
            // The network is checked before each item. Items are skipped without any report while
            // offline and stay pending.
            if (CSUtils.isNetworkAvailable()) {
                try {
                    // The XML text is sent as a "file" part with type text/xml under the shop
                    // run's file name.
                    val notiBody = pendingShoprun.xml.toRequestBody(
                        ("text/xml").toMediaTypeOrNull()
                    )
                    val part = MultipartBody.Part.createFormData(
                        "file",
                        pendingShoprun.fileName, notiBody
                    )
                    // The checksum is computed over the XML bytes, so the server can check the
                    // file against it.
                    val finalBase64 = CSUtils.generateChecksum(pendingShoprun.xml.toByteArray())
                    val jsonPart =
                        finalBase64.toRequestBody(MultipartBody.FORM)
                    val apiService = ApiClient.createService(ApiService::class.java)
                    val fileResponse = apiService.uploadCategoryData(
                        "Bearer ${TillrollPreferences.getApiToken()}",
                        jsonPart,
                        part,
                        pendingShoprun.category
                    )
                    // A 422 is treated like success: the shop trip data is updated and the DAO's
                    // removeAllUsers runs.
                    if (fileResponse.isSuccessful || fileResponse.code() == 422) {
                        MyScanDatabase.getInstance().getShoprunDao().updateShopTripData(pendingShoprun.xml)
                        MyScanDatabase.getInstance().getShoprunDao().removeAllUsers()
                    } else if (fileResponse.code() == 403) {
                        // A 403 runs its continuation on the main thread, and nothing is updated
                        // for this item.
                        withContext(Dispatchers.Main) { sendPendingShoprunsContinuation() }
                    }
                } catch (e: Exception) {
                    // Each failing item is logged and skipped, so one bad upload does not stop the
                    // others.
                    Crashes.trackError(e)
                    continue
                }
            }
        }
        // finishSync records the time and ends the background flag before the receipt images of
        // other shop runs are uploaded and pending archives are extracted.
        finishSync()
        uploadImagesOfShopRunAfterShoprunSubmission(2)
        extractPendingFiles()
    }

    /**
     * Stores the finish time. On a background sync it also sends the terminate broadcast with
     * Error false and allows a new start. Being synchronized with onSyncTimeout and
     * terminateWithError, it cannot interleave with them.
     */
    @Synchronized
    private fun finishSync() {
        TillrollPreferences.setLastDownloadedTime(Date().time)
        // If the timeout or an error already cleared the flag, no second broadcast is sent.
        if (isBackgroundSync) {
            isBackgroundSync = false
            val intent = Intent("com.cyvinex.consumerscan.action.downloadTerminate")
            intent.putExtra("Error", false)
            LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                .sendBroadcast(intent)
            TillrollPreferences.setCanStart(true)
        }
        backgroundJob?.cancel()
    }

    /**
     * The foreground variant uploads the same way as sendPendingShopruns but reports to the
     * listener. It does not call finishSync, so the last download time is not updated here.
     */
    private suspend fun sendPendingShoprunsFromForeground(
        responseListener: MutableLiveData<ResourceHandler<Any>>?,
        hm: HashMap<String, String>
    ) {
        val statements = java.util.ArrayList<DbLocalShopruns>()
        MyScanDatabase.getInstance().getShoprunDao().removeAllUsers()
        statements.clear()
        val pendingShopruns = MyScanDatabase.getInstance().getShoprunDao().allResources
        for (pendingShoprun in pendingShopruns) {
            if (CSUtils.isNetworkAvailable()) {
                try {
                    val notiBody = pendingShoprun.xml.toRequestBody(
                        ("text/xml").toMediaTypeOrNull()
                    )
                    val part = MultipartBody.Part.createFormData(
                        "file",
                        pendingShoprun.fileName, notiBody
                    )
                    val finalBase64 = CSUtils.generateChecksum(pendingShoprun.xml.toByteArray())
                    val jsonPart =
                        finalBase64.toRequestBody(MultipartBody.FORM)
                    val apiService = ApiClient.createService(ApiService::class.java)
                    val fileResponse = apiService.uploadCategoryData(
                        "Bearer ${TillrollPreferences.getApiToken()}",
                        jsonPart,
                        part,
                        pendingShoprun.category
                    )
                    if (fileResponse.isSuccessful || fileResponse.code() == 422) {
                        MyScanDatabase.getInstance().getShoprunDao().updateShopTripData(pendingShoprun.xml)
                        MyScanDatabase.getInstance().getShoprunDao().removeAllUsers()
                    } else if (fileResponse.code() == 403) {
                        withContext(Dispatchers.Main) { sendPendingShoprunsContinuation() }
                    }
                } catch (e: Exception) {
                    // An error is posted for each failing item and the loop continues, so the
                    // listener can get an error followed by the success below.
                    if (responseListener != null) {
                        responseListener.postValue(ResourceHandler.error("Error Sending Pending Files"))
                    }
                    continue
                }
            }
        }
        // The language map is posted as success after the loop, however many items failed or were
        // skipped.
        if (responseListener != null) {
            responseListener.postValue(ResourceHandler.success(hm))
        }

        uploadImagesOfShopRunAfterShoprunSubmission(2)
        extractPendingFiles()
    }

    private suspend fun removeOldFiles() {
        // Ids of all files stored in the local database
        val localDbDialogFiles = ConsumerScanDatabase.getInstance().getAnswerDao().getLocalChecksum()
        // Each local id is checked against this cycle's server list.
        for (fileId in localDbDialogFiles) {
            // When serverFileIds is empty, nothing is flagged.
            if (serverFileIds.isNotEmpty()) {
                // For example, server ids {a, b} and local ids {a, c, ""} flag c in both the
                // answer and image tables and skip the empty id. Rows are only flagged here, not
                // deleted.
                if (!serverFileIds.contains(fileId!!)) {
                    if (fileId != "") {
                        ConsumerScanDatabase.getInstance().getAnswerDao().updateScheduledForDeletion(fileId)
                        ConsumerScanDatabase.getInstance().dbImageDao().updateScheduledForDeletion(fileId)
                    }
                }
            }
        }
    }

    /**
     * Closes the current shop run: detaches its receipts, updates the shop trip data, moves
     * receipts into the other database, deletes e-receipt files and may upload images.
     */
    internal suspend fun finishShoprunSubmission(file: String) {
        // Detaching uses the stored shop run id before any receipts are moved.
        MyScanDatabase.getInstance().getReceiptDao().detachShopRun(TillrollPreferences.getShoprunId())
        MyScanDatabase.getInstance().getShoprunDao().updateShopTripData(file)
        MyScanDatabase.getInstance().getShoprunDao().removeAllUsers()
        // Receipts are inserted into the other database before being deleted from this one, so a
        // failure between the two steps leaves copies in both rather than none.
        val receipts = ConsumerScanDatabase.getInstance().getReceiptDao().getAll()
        if (receipts.size > 0) {
            MyScanDatabase.getInstance().getReceiptDao().insertAll(receipts)
            ConsumerScanDatabase.getInstance().getReceiptDao().deleteAll(receipts)
        }
        // The stored e-receipt names are handed to the receipt file handler for deletion.
        handleReceiptFiles()
        // After a take-picture question the images are not uploaded here. Otherwise every receipt
        // is uploaded with the 1 path.
        if (TillrollPreferences.getLastQuestionType() != ScreenType.TAKEPICTURE.getValue()) {
            uploadImagesOfShopRunAfterShoprunSubmission(1)
        }
    }

    // 2 uploads the receipts of the current consumer, any other value uploads all receipts
    private suspend fun uploadImagesOfShopRunAfterShoprunSubmission(which: Int) {
        // With 2, the receipts come from getByOtherShopRun given the current shop run id. Any
        // other value takes every receipt.
        val receipts = if (which == 2) {
            MyScanDatabase.getInstance().getReceiptDao().getByOtherShopRun(TillrollPreferences.getShoprunId())
        } else {
            MyScanDatabase.getInstance().getReceiptDao().getAll()
        }
        for (receipt in receipts) {
            uploadImages(receipt)
        }
    }

    /**
     * Uploads the image file named by imageUuid from the pictures folder. alsoDelete decides
     * whether a success removes the row and file or only marks the shop run as transmitted.
     */
    internal suspend fun uploadImages(it: DbReceipt, alsoDelete: Boolean = true) {
        val dir = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val files = File(dir, it.imageUuid)
        // A receipt marked "2" whose file still exists has its row and file deleted. The missing
        // file then ends the method below without an upload.
        if (it.transmittedAt == "2") {
            if (files.exists()) {
                MyScanDatabase.getInstance().getReceiptDao().delete(it)
                files.delete()
            }
        }
        // A receipt with no file is skipped, and its row is kept.
        if (!files.exists()) {
            return
        }

        // The file is sent as a "file" part with a wildcard media type under its own name.
        val notiBody = files.asRequestBody(("*/*").toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData(
            "file",
            files.name, notiBody
        )
        val token = "Bearer ${TillrollPreferences.getApiToken()}"
        // The image is sent as the raw multipart file, with its MD5 checksum as a form part.
        val encodedFileString = files.readBytes()
        val finalBase64 = CSUtils.generateChecksum(encodedFileString)
        val jsonPart =
            finalBase64.toRequestBody(MultipartBody.FORM)
        val apiService = ApiClient.createService(ApiService::class.java)
        try {
            val fileResponse =
                apiService.uploadImage(token, jsonPart, part)
            // A 403 runs its continuation on the main thread. Being unsuccessful, it then leaves
            // the row and file as they are.
            if (fileResponse.code() == 403) {
                withContext(Dispatchers.Main) { sendDataFallbackContinuation() }
            }
            // Success or 422 removes the receipt row and file when alsoDelete is true.
            if (fileResponse.isSuccessful || fileResponse.code() == 422) {
                if (alsoDelete) {
                    MyScanDatabase.getInstance().getReceiptDao().delete(it)
                    files.delete()
                } else {
                    // With alsoDelete false, every receipt of the current shop run is marked
                    // transmitted, not just this one, and the file is kept.
                    MyScanDatabase.getInstance().getReceiptDao().markTransmittedByShopRun(TillrollPreferences.getShoprunId())
                }
            }
        } catch (e: Exception) {
            // Upload exceptions are logged, and the row and file stay for a later attempt. An
            // error reading the file happens earlier and goes to the caller.
            Crashes.trackError(e)
        }
    }

    /**
     * Starts a background sync only when the network is available. Otherwise nothing happens and
     * no broadcast is sent.
     */
    fun startBackgroundSync() {
        if (CSUtils.isNetworkAvailable()) {
            // canStart stays false until finishSync, onSyncTimeout or terminateWithError sets it
            // back to true.
            TillrollPreferences.setCanStart(false)
            isBackgroundSync = true
            // A new sync replaces the watchdog of an earlier one, which would otherwise end it.
            syncTimer?.cancel()
            val mTimer = Timer().also { syncTimer = it }
            // After 20000 ms the timer calls onSyncTimeout, which ends the sync with an error if
            // it is still flagged as background.
            mTimer.schedule(object : TimerTask() {
                override fun run() {
                    onSyncTimeout(mTimer)
                }
            }, 20000L)
            // The job runs on the IO dispatcher, and downloadFile receives its own scope.
            // Cancelling backgroundJob makes that scope inactive, which the isActive checks above
            // use.
            backgroundJob = GlobalScope.launch(Dispatchers.IO) {
                downloadFile(this)
            }
        }
    }

    /**
     * The timer's own task calls this, synchronized with finishSync and terminateWithError.
     */
    @Synchronized
    internal fun onSyncTimeout(timer: Timer) {
        // If the sync already finished, only the timer is cancelled.
        if (isBackgroundSync) {
            isBackgroundSync = false
            terminateWithError("Timer Stopped background")
            TillrollPreferences.setCanStart(true)
            backgroundJob?.cancel()
        }
        // Cancelling the timer lets its thread end whether or not the sync was still running.
        timer.cancel()
    }

    /**
     * Creates a folder under CSFilesUnZip/ unless the name resolves outside it. For example,
     * "pack/../../x" is rejected.
     */
    private fun createUnzipDirectory(directoryName: String) {
        val tempDir =
            "${AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath}/CSFilesUnZip/"
        val file = File("$tempDir$directoryName")
        // The check uses canonical paths, so ".." parts are resolved before comparing.
        if (!isInsideFolder(File(tempDir), file)) {
            return
        }
        if (!file.isDirectory) {
            file.mkdirs()
        }
    }

    /**
     * Returns true when target is base itself or lies below it, after both paths are made
     * canonical.
     */
    private fun isInsideFolder(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // Appending the separator stops sibling prefixes from passing: "/d/pack2/x" does not start
        // with "/d/pack/", so it is rejected.
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    /**
     * On a background sync, sends the terminate broadcast with Error true and allows a new start.
     * Being synchronized, only one of the ending methods acts on the flag.
     */
    @Synchronized
    private fun terminateWithError(message: String) {
        if (isBackgroundSync) {
            isBackgroundSync = false
            val intent = Intent("com.cyvinex.consumerscan.action.downloadTerminate")
            intent.putExtra("Error", true)
            LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                .sendBroadcast(intent)
            TillrollPreferences.setCanStart(true)
        }
        // The job is cancelled on every call, whether or not a background sync is flagged.
        // Cancellation is cooperative, so the coroutine stops at its next suspension point.
        backgroundJob?.cancel()
    }

}

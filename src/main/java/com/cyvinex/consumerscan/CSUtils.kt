/*
 * Gathers app-wide helpers in one singleton: it builds the query-parameter maps for each API call
 * from values stored in CSPreference and from device data, formats dates, prices, checksums and
 * file names, decodes and sizes camera bitmaps, writes, exports, unzips and deletes files,
 * migrates old database rows and builds notifications. Shop-run submission goes from
 * shopTripSubmission through a callable on the io scheduler to an observer on the main thread.
 * Pending runs go from fetchPendingShoprunsAndUpload on a plain thread, through
 * connectAndSendPendingShopRun, to sendPendingShoprun, which works on the shared unSentFiles list.
 * When that list is empty, sendPendingShoprun closes the data session and calls
 * uploadImagesOfShopRun, which loads receipts and passes them to checkCommIdForImages; saveFile
 * must also run before sendEmail reads the names it leaves in file1Name and file2Name.
 */
package com.cyvinex.consumerscan

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.sqlite.db.SimpleSQLiteQuery

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.cyvinex.consumerscan.activities.ActivationActivity
import com.cyvinex.consumerscan.activities.InputFieldActivity
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.callbacks.ShoprunSubmitCallback
import com.cyvinex.consumerscan.callbacks.StringExtractionCallback
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLastPurchases
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.cyvinex.consumerscan.db.model.DbShopTripData
import com.cyvinex.consumerscan.model.Answer
import com.cyvinex.consumerscan.model.ShopRunXmlResponseModel
import com.cyvinex.consumerscan.model.SystemInfo
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.StringReader
import java.io.StringWriter
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.text.DateFormat
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import org.joda.time.format.ISODateTimeFormat
import org.simpleframework.xml.core.Persister
import org.w3c.dom.Document
import org.xml.sax.InputSource
import org.xml.sax.SAXException

import timber.log.Timber

object CSUtils {

    /**
     * Fixed switch for printLog; because it is a val holding false, printLog never writes to
     * Logcat.
     */
    private val mEnableLogging = false
    /**
     * Shared between saveFile, which sets both names to fresh timestamped values, and sendEmail,
     * which reads them right after calling saveFile; the names stay null until saveFile has run
     * once.
     */
    private var file1Name: String? = null
    private var file2Name: String? = null

    /**
     * Country that activate saves when the activation code has only four fields and so carries no
     * country of its own.
     */
    private var COUNTRY_CSM = "csm"
    private const val COUNTRY_DECSM = "decsm"
    private const val COUNTRY_ATCSM = "atcsm"
    private const val COUNTRY_NLCIM = "nlcsm"
    private const val COUNTRY_RUCSM = "rucsm"
    private const val COUNTRY_BGCSM = "bgcsm"
    private const val COUNTRY_DKCSM = "dkcsm"
    private const val COUNTRY_HRCSM = "hrcsm"
    private const val COUNTRY_ITCSM = "itcsm"
    private const val COUNTRY_NOCSM = "nocsm"
    private const val COUNTRY_PLCSM = "plcsm"
    private const val COUNTRY_ROCSM = "rocsm"
    private const val COUNTRY_RSCSM = "rcsm"
    private const val COUNTRY_SECCSM = "secsm"
    private const val COUNTRY_HUCCSM = "hucsm"

    /**
     * Single Gson instance, reused by getSystemInfo to serialise SystemInfo to JSON.
     */
    val gson = Gson()

    /**
     * Fixed value sent as "devtype" in the init and data maps; it differs from
     * getDeviceType(context), which measures the screen and gives "Tablet" or "SmartPhone" for
     * SystemInfo.
     */
    fun getDeviceType(): String {
        return "phone"
    }

    fun getDbName(): String {
        return "gfk"
    }

    fun getMyScanDbName(): String {
        return "gfk_myscan"
    }


    /**
     * @return initial query map for connect api.
     */
    fun getQueryMapInit(): Map<String, String> {
        // Every value is read from CSPreference when the map is built, so the auth token, hhid,
        // country and UUID must already be stored, as activate does; "time" comes from
        // standardDate and "os" from osVersion.
        val queryMap = HashMap<String, String>()
        queryMap["auth"] = CSPreference.getAuthTokenValue()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        queryMap["mobileType"] =
            getMobileType(CSSession.getContext())
        queryMap["devtype"] =
            getDeviceType()
        queryMap["devstate"] = "ok"
        queryMap["os"] = osVersion
        queryMap["application"] = CSPreference.getApplicationVersion()
        queryMap["dialog"] = CSPreference.getPrefFileDialog()
        queryMap["descid"] = CSPreference.getPrefPackageId()
        queryMap["time"] = standardDate
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["comtype"] = "init"
        return queryMap
    }

    /**
     * @return initial query map for Data api.
     */
    fun getQueryMapData(): Map<String, String> {
        // Carries the same keys as the init map but with comtype "data"; getCommIdForShopRun,
        // connectAndSendPendingShopRun and fetchCommIdForImageUpload pass this map to
        // ApiUtils.doConnect.
        val queryMap = HashMap<String, String>()
        queryMap["os"] = osVersion
        queryMap["auth"] = CSPreference.getAuthTokenValue()
        queryMap["application"] = CSPreference.getApplicationVersion()
        queryMap["dialog"] = CSPreference.getPrefFileDialog()
        queryMap["descid"] = CSPreference.getPrefPackageId()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        queryMap["mobileType"] =
            getMobileType(CSSession.getContext())
        queryMap["devtype"] =
            getDeviceType()
        queryMap["devstate"] = "ok"
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["time"] = standardDate
        queryMap["comtype"] = "data"
        return queryMap
    }

    /**
     * @return Query map for uploading the privacy policy consent.
     */
    fun getQueryMapPrivacyPolicy(): Map<String, String> {
        val queryMap = HashMap<String, String>()
        queryMap["comid"] = CSPreference.getComId()
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["country"] = CSPreference.getCountry()
        // The stored UUID must have at least 29 characters, or substring throws; deviceUuid
        // produces exactly 29, so a UUID saved by activate passes unchanged.
        queryMap["devid"] = CSPreference.getUuid().substring(0, 29)
        queryMap["mobileType"] =
            getMobileType(CSSession.getContext())
        queryMap["type"] = "bin"
        // The name uses the full UUID and the local time to the second in the pattern
        // yyyyMMdd_HHmmss, so two consents built in the same second get the same file name.
        queryMap["filename"] =
            "Consent_" + CSPreference.getHhid() + "_" +
                    CSPreference.getUuid() + "_" +
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) +
                    ".xml"
        queryMap["compressed"] = "false"
        return queryMap
    }

    /**
     * @return Query map for disconnecting a session.
     */
    fun getQueryMapDisconnect(): Map<String, String> {
        // Uses the general session comid, while the two maps below use the receipt comid and the
        // pending-receipt comid.
        val queryMap = HashMap<String, String>()
        queryMap["comid"] = CSPreference.getComId()
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        return queryMap
    }

    /**
     * @return Query map for disconnecting a session.
     */
    fun getQueryMapDisconnectImageData(): Map<String, String> {
        // Same shape as getQueryMapDisconnect but targets the receipt session id kept by
        // CSPreference.getReceiptComId.
        val queryMap = HashMap<String, String>()
        queryMap["comid"] = CSPreference.getReceiptComId()
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        return queryMap
    }

    /**
     * @return Query map for disconnecting a session.
     */
    fun getQueryMapDisconnectPendingImageData(): Map<String, String> {
        // Same shape again, for the session id stored for pending receipts.
        val queryMap = HashMap<String, String>()
        queryMap["comid"] = CSPreference.getPendingReceiptComId()
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        return queryMap
    }

    /**
     * @return Query map for fetching a new content mapping list.
     */
    fun getQueryMapResourceList(): Map<String, String> {
        // Holds only the session and device identity; no version fields, unlike
        // getQueryMapUpdatedResource.
        val queryMap = HashMap<String, String>()
        queryMap["comid"] = CSPreference.getComId()
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        queryMap["mobileType"] =
            getMobileType(CSSession.getContext())
        return queryMap
    }

    internal val standardDate: String
        get() {
            // The five-Z pattern gives an offset with a colon, such as "+01:00", on API 18 and
            // later.
            var formattedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault()).format(Date())
            // Below API 18 the offset comes out as "+0100", so a colon is inserted before the last
            // two characters: "...T10:15:30+0100" becomes "...T10:15:30+01:00".
            if (Build.VERSION.SDK_INT < 18) {
                formattedDate = (formattedDate.substring(0, formattedDate.length - 2) + ":"
                        + formattedDate.substring(formattedDate.length - 2))
            }
            return formattedDate
        }

    internal val osVersion: String
        get() = "Android " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT

    internal val deviceManufacturer: String
        get() = Build.MANUFACTURER

    internal val deviceModel: String
        get() = Build.MODEL

    /**
     * A new random value on each read: the first 29 of the 36 UUID characters, cutting into the
     * last group, so it only stays stable once saved, as activate does.
     */
    internal val deviceUuid: String
        get() = UUID.randomUUID().toString().substring(0, 29)

    /**
     * Same result as the deviceUuid property, offered as a function.
     */
    fun getDeviceUuid(): String {
        return UUID.randomUUID().toString().substring(0, 29)
    }

    /**
     * True only when the system reports an active network that is marked available; a null active
     * network means no connection.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = CSSession.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable
    }

    /**
     * Comparator used to order shop answers.
     */
    val shopComparator: Comparator<Answer>
        get() = ShopComparator


    /**
     * Comparator used to order shop answers with umlauts replaced.
     */
    val shopComparatordudenUmlautReplace: Comparator<Answer>
        get() = ShopDudenComparator

    /**
     * Checks if external storage is mounted read-only
     */
    fun isExternalStorageReadOnly(): Boolean {
        val extStorageState = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED_READ_ONLY == extStorageState
    }

    /**
     * Checks if external storage is available for read and write
     */
    fun isExternalStorageAvailable(): Boolean {
        val extStorageState = Environment.getExternalStorageState()
        // Only MEDIA_MOUNTED counts, so read-only media report false here and true in
        // isExternalStorageReadOnly.
        return Environment.MEDIA_MOUNTED == extStorageState
    }

    /**
     * @return Query map for fetching an updated resource.
     */
    fun getQueryMapUpdatedResource(group: String, name: String,
                                   version: String, currVersion: String): Map<String, String> {
        // Sends both the wanted version and the version currently on the device, next to group and
        // name, for one resource.
        val queryMap = HashMap<String, String>()
        queryMap["comid"] = CSPreference.getComId()
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        queryMap["mobileType"] =
            getMobileType(CSSession.getContext())
        queryMap["group"] = group
        queryMap["name"] = name
        queryMap["version"] = version
        queryMap["current_version"] = currVersion
        return queryMap
    }

    /**
     * @return query map for sending shop run data.
     */
    fun getQuerySendData(fileName: String): Map<String, String> {
        val queryMap = HashMap<String, String>()
        // Uses the data-session comid, unlike the general comid in the resource maps, and marks
        // the upload as uncompressed XML.
        queryMap["comid"] = CSPreference.getComIdForData()
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        queryMap["mobileType"] =
            getMobileType(CSSession.getContext())
        queryMap["compressed"] = "false"
        queryMap["filename"] = fileName
        queryMap["type"] =
            "XML"
        return queryMap
    }

    /**
     * @return query map for sending an image.
     */
    fun getSendImageData(fileName: String): Map<String, String> {
        val queryMap = HashMap<String, String>()
        // Tied to the receipt session id, the same one getQueryMapDisconnectImageData closes.
        queryMap["comid"] = CSPreference.getReceiptComId()
        queryMap["hhid"] = CSPreference.getHhid()
        queryMap["country"] = CSPreference.getCountry()
        queryMap["devid"] = CSPreference.getUuid()
        queryMap["mobileType"] =
            getMobileType(CSSession.getContext())
        queryMap["type"] = "IMG"
        queryMap["filename"] = fileName
        queryMap["compressed"] = "false"
        return queryMap
    }

    /**
     * Builds "ConsumerScanMobile_<versionCode>_Android_<sdkInt>_<manufacturer>_<model>", for
     * example versionCode 57 on SDK 33 gives "ConsumerScanMobile_57_Android_33_<maker>_<model>".
     * The local osVersion is the SDK number and hides the property of the same name. If the
     * package lookup fails, the result is "", and every map sends an empty mobileType.
     */
    fun getMobileType(context: Context): String {
        try {
            val consumerScanVersion = context.applicationContext
                .packageManager
                .getPackageInfo(context.packageName, 0).versionCode
            val osVersion = Build.VERSION.SDK_INT
            val deviceManufacturer = Build.MANUFACTURER
            val deviceModel = Build.MODEL
            return "ConsumerScanMobile_" +
                    consumerScanVersion.toString() + "_Android_" +
                    osVersion.toString() + "_" +
                    deviceManufacturer + "_" +
                    deviceModel
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * The device and household details the dialog asks for, as SystemInfo JSON. AppVersion is
     * "<versionName>.<versionCode>".
     */
    fun getSystemInfo(): String {
        val context = CSSession.getContext()
        val systemInfo = SystemInfo()
        systemInfo.setHHID(CSPreference.getHhid())
        systemInfo.setCountryCode(CSPreference.getCountry())
        // Uses the screen-size variant, so SystemInfo says "Tablet" or "SmartPhone" while the
        // query maps send "phone".
        systemInfo.setDeviceType(getDeviceType(context))
        // Joins the stored version name with the build number, so "3.2" and versionCode 57 give
        // "3.2.57"; a failed lookup adds ".0".
        systemInfo.setAppVersion(CSPreference.getApplicationVersion() + "." + getBuildNumber(context))
        systemInfo.setAdvertiserId(CSPreference.getAdId())
        systemInfo.setPackageName(context.packageName)
        systemInfo.setOperatingSystem("Android")
        systemInfo.setOsVersion(Build.VERSION.RELEASE)
        systemInfo.setManufacturer(deviceManufacturer)
        systemInfo.setModel(deviceModel)
        systemInfo.setDeviceID(CSPreference.getUuid())
        // IndividualID is set only when a current household user is stored; otherwise the field
        // keeps whatever SystemInfo starts with.
        CSPreference.getCurrentHHUser()?.let { systemInfo.setIndividualID(it.answerId) }
        return gson.toJson(systemInfo)
    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup throws.
     */
    internal fun getBuildNumber(context: Context): Int {
        var consumerScanVersion = 0
        try {
            consumerScanVersion = context.applicationContext
                .packageManager
                .getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return consumerScanVersion
    }

    internal fun getDeviceType(context: Context): String {
        val deviceType: String
        // The mask keeps only the size bucket; LARGE and XLARGE give "Tablet", while small, normal
        // and undefined give "SmartPhone".
        val consumerScanSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        deviceType = if (consumerScanSize >= Configuration.SCREENLAYOUT_SIZE_LARGE)
            "Tablet"
        else
            "SmartPhone"
        return deviceType
    }

    /**
     * Weighted digit checksum: the digits at even positions (counted from the right) are summed
     * and multiplied by 13, the digits at odd positions are summed and multiplied by 17,
     * and the total is taken modulo 1000.
     *
     * @param value number to compute the checksum for
     * @return checksum value
     */
    internal fun computeChecksum(value: Long): Long {

        var timeStamp = value
        var digit: Long
        var position = 0
        val evenArrayList = ArrayList<Long>()
        val oddArrayList = ArrayList<Long>()
        var evenSum = 0
        var oddSum = 0

        // Peels digits from the right: 12345 puts 5, 3, 1 in the even list (sum 9) and 4, 2 in the
        // odd list (sum 6). This gives 9 * 13 + 6 * 17 = 219, which is under 1000 and so is
        // returned as is. A value of 0 skips the loop and yields 0. A negative value gives
        // negative digits, because Kotlin's % keeps the sign, so the result is zero or negative.
        while (timeStamp != 0L) {
            digit = timeStamp % 10
            if (position % 2 == 0) {
                evenArrayList.add(digit)
            } else {
                oddArrayList.add(digit)
            }
            position++
            timeStamp /= 10
        }
        var i = 0
        while (i < evenArrayList.size) {
            evenSum += evenArrayList[i].toInt()
            i++
        }
        var j = 0
        while (j < oddArrayList.size) {
            oddSum += oddArrayList[j].toInt()
            j++
        }

        oddSum *= 17
        evenSum *= 13
        return ((oddSum + evenSum) % 1000).toLong()
    }

    /**
     * Maps each umlaut to its plain base letter, not to an "e" spelling, and ß to "ss", so
     * "Bäckerei" becomes "Backerei"; the capital ß is left as is.
     */
    fun dudenUmlautReplace(input: String): String {
        return input.replace("ü", "u").replace("ö", "o")
            .replace("ä", "a").replace("ß", "ss").replace("Ü", "U")
            .replace("Ö", "O").replace("Ä", "A")
    }

    /**
     * NFD splits letters such as "é" into a base letter plus a combining mark. The regex then
     * drops every non-ASCII character, so "café" becomes "cafe". Characters with no ASCII base,
     * such as "ß" or CJK text, are removed entirely.
     */
    fun deAccent(str: String): String {
        val nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD)
        val pattern = "[^\\p{ASCII}]".toRegex()
        return nfdNormalizedString.replace(pattern, "")
    }

    fun printLog(tag: String, message: String) {
        if (mEnableLogging) Log.d(tag, message)
    }

    fun activate(activationCode: String): Boolean {
        // The UUID is created only once and kept across later activations; it is saved even when
        // the code below is then rejected.
        if (CSPreference.getUuid() == "") {
            CSPreference.saveUuid(deviceUuid)
        }
        // Trailing empty fields are dropped before counting, so "a;H1;TOKEN12345;prod;" counts as
        // four fields. Field 0 is never read.
        val codeParts = activationCode.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val country: String?
        val CSCountryValue: String

        // Five fields are [_, hhid, token, country, environment] and four are [_, hhid, token,
        // environment]; the environment must be "staging" or "prod" in any case, or activation
        // fails with nothing stored.
        if (codeParts.size == 5) {
            CSCountryValue = codeParts[4]
            if (!CSCountryValue.equals("staging", ignoreCase = true)
                    && !CSCountryValue.equals("prod", ignoreCase = true)) {
                return false
            }
        } else if (codeParts.size == 4) {
            CSCountryValue = codeParts[3]
            if (!CSCountryValue.equals("staging", ignoreCase = true)
                    && !CSCountryValue.equals("prod", ignoreCase = true)) {
                return false
            }
        } else {
            return false
        }

        // The token needs at least 10 characters; a shorter one returns false before any
        // preference besides the UUID is written.
        val token = codeParts[2]
        if (token.length < 10) {
            return false
        }

        CSPreference.setAuthTokenValue(token)

        // "x;H1;ABCDEFGHIJ;decsm;prod" saves country "decsm", while "x;H1;ABCDEFGHIJ;staging"
        // falls back to COUNTRY_CSM.
        if (codeParts.size == 5) {
            country = codeParts[3]
        } else {
            // Default country is csm
            country = COUNTRY_CSM
        }

        //HHID was received as codeParts[1]

        CSPreference.setHhid(codeParts[1])


        // CSUtilsActivateRunnable runs on its own thread, and activate returns without waiting for
        // it.
        val thread = Thread(CSUtilsActivateRunnable)
        thread.start()

        CSPreference.saveCountry(country)
        CSPreference.saveEnvironment(CSCountryValue)

        return true
    }

    /**
     * Colors the whole string with the given color
     *
     * @param baseString String to color
     * @return Spannable string
     */
    fun getSpannableString(color: Int, baseString: String): SpannableString {

        val spToShow = SpannableString(baseString)

        // The span covers index 0 to the full length with no flags, so the whole text takes the
        // one color.
        spToShow.setSpan(
            ForegroundColorSpan(color),
            0,
            baseString.length,
            0
        )
        return spToShow
    }

    fun sendEmail(context: Context, object1: String, object2: String) {
        saveFile(context, object1, object2)
        try {
            // Relies on saveFile above having set both names; any throwable here, including a null
            // name, ends in the toast below instead of a crash.
            val answersFile = File(context.filesDir, file1Name!!)

            val targetTagFile = File(context.filesDir, file2Name!!)

            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws; the read-permission flag lets the receiving mail app open both URIs.
            val path = FileProvider.getUriForFile(
                context, "com.cyvinex.consumerscan.fileprovider", answersFile
            )
            val target = FileProvider.getUriForFile(
                context, "com.cyvinex.consumerscan.fileprovider", targetTagFile
            )
            val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                type = "plain/text"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(
                        ""))
                putExtra(Intent.EXTRA_SUBJECT, "<![CDATA[Variables & TargetTags Export]]>")
                val uris = ArrayList<Uri>()
                uris.add(path)
                uris.add(target)
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                putExtra(Intent.EXTRA_TEXT, "<![CDATA[<<Add a message>>]]>")

            }

            val title = "Sending email..."
            // Create intent to show chooser
            val chooser = Intent.createChooser(emailIntent, title)
            // NEW_TASK lets the chooser start from a non-Activity context such as the application
            // context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)

        } catch (e: Throwable) {
            Toast.makeText(context, "Request failed try again: $e", Toast.LENGTH_LONG).show()
        }

    }

    internal fun saveFile(context: Context, object1: String, object2: String) {
        try {
            // The timestamp is formatted separately for each name, so both names normally share
            // the same stamp, but they can differ when the second changes between the two calls.
            file1Name = "variables_"+
                    SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) +
                    ".txt"

            var answersFile = File(context.filesDir, file1Name!!)

            file2Name = "targettags_"+
                    SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) +
                    ".txt"

            var targetTagFile = File(context.filesDir, file2Name!!)


            // Writes the strings as UTF-8 bytes and replaces any file of the same name; an
            // IOException is printed and leaves sendEmail to share whatever exists.
            FileOutputStream(answersFile).use { it.write(object1.toByteArray()) }
            FileOutputStream(targetTagFile).use { it.write(object2.toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Depth-first, because File.delete removes a directory only when it is empty, so the children
     * must go first.
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles())
                deleteRecursive(child)

        fileOrDirectory.delete()
    }

    @Throws(ParserConfigurationException::class, SAXException::class, TransformerConfigurationException::class)
    fun docConverter(xmlFile: String, errorName: String, errorMessage: String, errorDebugInfo: String): String? {
        val dbFactory = DocumentBuilderFactory.newInstance()
        val dBuilder = dbFactory.newDocumentBuilder()
        val iso = InputSource()
        iso.characterStream = StringReader(xmlFile)
        var doc: Document? = null

        try {
            doc = dBuilder.parse(iso)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val root = doc!!.documentElement
        val parentNode = doc.createElement("Error")

        val errorMessageNode = doc.createElement("ErrorName")
        val errorHandlerMessageNode = doc.createElement("ErrorMessage")
        val errorDebugInfoNode = doc.createElement("ErrorDebugInfo")

        errorMessageNode.appendChild(doc.createTextNode(errorName))
        errorHandlerMessageNode.appendChild(doc.createTextNode(errorMessage + ""))
        errorDebugInfoNode.appendChild(doc.createTextNode(errorDebugInfo + ""))

        parentNode.appendChild(errorMessageNode)
        parentNode.appendChild(errorHandlerMessageNode)
        parentNode.appendChild(errorDebugInfoNode)

        root.appendChild(parentNode)
        try {
            val source = DOMSource(doc)

            val writer = StringWriter()

            val calliber = StreamResult(writer)

            val beta = TransformerFactory.newInstance()

            val alpha = beta.newTransformer()
            alpha.setOutputProperty(OutputKeys.METHOD, "xml")
            alpha.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
            alpha.setOutputProperty(OutputKeys.INDENT, "yes")
            // The indent amount uses the Apache extension key, which only processors that know it
            // apply; INDENT alone does not fix the width.
            alpha.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
            alpha.transform(source, calliber)
            val xmlString = writer.toString()
            return xmlString
        } catch (e: TransformerException) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Looks up the folder of an icon pack in the local image table on a background thread and
     * passes its path to the listener on the main thread; a pack not found goes to onError.
     *
     * @param iconPack : name of the icon pack to be searched
     */
    fun searchImageInLocalDb(iconPack: String, imageLoadInterface: ImageLoadInterface) {
        Observable.create(CSUtilsSearchImageInLocalDbSubscribe(iconPack, imageLoadInterface))
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CSUtilsSearchImageInLocalDbObserver(imageLoadInterface))
    }

    fun getDefaultDatepattren(aDefault: Locale): String {
        // The cast requires the platform to return a SimpleDateFormat for the locale's SHORT date
        // style; toLocalizedPattern gives the pattern in the locale's own pattern letters.
        val formatter = DateFormat.getDateInstance(DateFormat.SHORT, aDefault)
        return (formatter as SimpleDateFormat).toLocalizedPattern()
    }

    /**
     * Same formatting as the standardDate property, including the colon fix below API 18.
     */
    fun getStandardDate(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
        val formattedDate = simpleDateFormat.format(Date())
        if (Build.VERSION.SDK_INT < 18) {
            val subsetPart1 = formattedDate.substring(0, formattedDate.length - 2)
            val subsetPart2 = formattedDate.substring(formattedDate.length - 2)
            return subsetPart1 + ":" + subsetPart2
        }
        return formattedDate
    }

    /**
     * Same as getStandardDate() but for the given epoch milliseconds instead of the current time.
     */
    fun getStandardDate(dateValue: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
        val formattedDate = simpleDateFormat.format(Date(dateValue))
        if (Build.VERSION.SDK_INT < 18) {
            val subsetPart1 = formattedDate.substring(0, formattedDate.length - 2)
            val subsetPart2 = formattedDate.substring(formattedDate.length - 2)
            return subsetPart1 + ":" + subsetPart2
        }
        return formattedDate
    }

    fun getModelObjectFromXml(modelClass: Class<*>, xmlString: String): Any? {
        val serializer = Persister()
        return try {
            // Strict mode is off, so XML elements and attributes the class does not map are
            // skipped instead of failing the read; any exception gives null.
            serializer.read(modelClass, xmlString, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun modelObjectToXml(shoprun: Any): String? {
        val writer = StringWriter()
        val serializer = Persister()
        return try {
            // Any serialisation error, such as a class without Simple XML annotations, prints the
            // stack trace and gives null.
            serializer.write(shoprun, writer)
            writer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getBestPreviewSize(previewSizes: List<Camera.Size>, width: Int, height: Int): Camera.Size {
        val targetRatio = width.toDouble() / height
        val matchingSizes = ArrayList<Camera.Size>()
        for (size in previewSizes) {
            // Keeps sizes whose width-to-height ratio is within 0.1 of the target and which fit
            // inside it. With a 1920x1080 target, 1280x720 and 1920x1080 match and 1920x1080 wins
            // by area, while 1600x1200 (ratio 1.33) is dropped.
            if (Math.abs(targetRatio - size.width.toDouble() / size.height) < 0.1
                    && size.width <= width && size.height <= height) {
                matchingSizes.add(size)
            }
        }
        return if (!matchingSizes.isEmpty()) {
            Collections.max(matchingSizes, sizeComparator)
        } else {
            Collections.max(previewSizes, sizeComparator)
        }
    }

    /**
     * Orders sizes by pixel count alone, so 1600x900 and 1200x1200 count as equal.
     */
    internal var sizeComparator: Comparator<Camera.Size> =
        Comparator { lhs, rhs -> (lhs.width * lhs.height).compareTo(rhs.width * rhs.height) }

    fun decodeSampledBitmapFromFile(file: File): Bitmap {
        val options = BitmapFactory.Options()
        // The first pass only reads outWidth and outHeight without allocating pixels; RGB_565 uses
        // two bytes per pixel and has no alpha.
        options.inJustDecodeBounds = true
        options.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeFile(file.path, options)
        // Sample size comes from the measured bounds; the second decode then loads the reduced
        // bitmap.
        options.inSampleSize = calculateInSampleSize(options)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(file.path, options)
    }

    fun decodeSampledBitmapFromByteArray(data: ByteArray): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        options.inSampleSize = calculateInSampleSize(options)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }

    fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // Images no more than 700 px on both sides are decoded at full size. Because the loop
        // needs both halved sides above 700, a 1000x500 image also stays at 1, since its halves
        // are 500 and 250.
        if (height > 700 || width > 700) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Largest power of two that keeps both halved sides above 700 px
            while (halfHeight / inSampleSize > 700 && halfWidth / inSampleSize > 700) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun getRotatedBitmap(bitmap: Bitmap, degree: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val mtx = Matrix()
        // Rotation about the origin with filtering on; createBitmap returns a new bitmap, and for
        // 90 or 270 degrees width and height swap.
        mtx.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
    }

    fun formImageString(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        val bytes = stream.toByteArray()
        // JPEG at quality 90; Base64.DEFAULT breaks the output into lines, so the string contains
        // newlines.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    fun iSODateTimetoDate(date: String): Date {
        // Joda's dateTimeNoMillis needs a date, a time to the second and an offset, such as
        // "...T10:15:30+01:00"; input with milliseconds or without an offset throws
        // IllegalArgumentException.
        val dateTime = ISODateTimeFormat.dateTimeNoMillis().parseDateTime(date)
        return dateTime.toDate()
    }

    fun iSODate(date: Date): String {
        // The three printers below format in the JVM default time zone: a date only, a date-time
        // without millis, and a time with millis and offset.
        return ISODateTimeFormat.date().print(date.time)
    }

    fun iSODateTime(date: Date): String {
        return ISODateTimeFormat.dateTimeNoMillis().print(date.time)
    }

    fun iSOTime(date: Date): String {
        return ISODateTimeFormat.time().print(date.time)
    }

    /**
     * The context must be the ConsumerScan application object, or the cast throws
     * ClassCastException.
     */
    fun restartApp(context: Context) {
        (context as ConsumerScan).clearApplicationData()
    }

    fun extractStringData(stringExtractionListener: StringExtractionCallback) {
        val stringData = HashMap<String, String>()
        // The empty map goes to CSUtilsExtractStringDataSubscribe, which runs on the io scheduler;
        // its result reaches the listener on the main thread through
        // CSUtilsExtractStringDataObserver.
        Observable.create(CSUtilsExtractStringDataSubscribe(stringData))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CSUtilsExtractStringDataObserver(stringExtractionListener))
    }

    internal fun readLanguageFileAsString(): String? {
        var string: String? = null
        val state = Environment.getExternalStorageState()
        // Returns null unless external storage is mounted writable, and also when the file is
        // missing.
        if (Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can read and write the media
            val path = CSSession.getContext().getExternalFilesDir(null)!!
            val fileName = path.getAbsolutePath().toString() + "/ScanPlusFiles"

            // Reads <external files dir>/ScanPlusFiles/language, the same folder name
            // writeFileOnExternalStorage writes under its root.
            val languageFile = File(fileName + "/language")
            var stringData: CharArray
            if (languageFile.exists()) {
                val stringBuilder = StringBuilder()
                try {
                    val br = BufferedReader(FileReader(languageFile))
                    stringData = CharArray(10)

                    // Reads ten characters at a time until -1; an exception mid-read is logged and
                    // the text gathered so far is still returned, possibly "".
                    var count = br.read(stringData)
                    while (count != -1) {
                        stringBuilder.append(stringData, 0, count)
                        count = br.read(stringData)
                    }
                    br.close()
                } catch (e: Exception) {
                    Timber.d(e)
                }

                string = stringBuilder.toString()
            } else {
                Timber.d("String File not available")
            }
        }
        return string
    }


    /**
     * Both wrappers pick from the camera's supported lists with the same ratio and memory rules.
     */
    fun determineBestPreviewSize(parameters: Camera.Parameters): Camera.Size {
        return determineBestSize(parameters.supportedPreviewSizes)
    }

    fun determineBestPictureSize(parameters: Camera.Parameters): Camera.Size {
        return determineBestSize(parameters.supportedPictureSizes)
    }

    fun determineBestSize(sizes: List<Camera.Size>): Camera.Size {
        var bestSize: Camera.Size? = null
        // Free heap here means the maximum heap minus what is in use now, not just the free part
        // of the current heap.
        val usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        val freeMemory = Runtime.getRuntime().maxMemory() - usedMemory

        for (currentSize in sizes) {

            // Estimated cost is 16 bytes per pixel, and a size passes only while that is below the
            // free heap.
            val newArea = (currentSize.width * currentSize.height * 4 * 4).toLong()

            // Integer division tests for about 4:3: 1600x1200 gives 400 and 400 and passes,
            // 1280x720 gives 320 and 240 and fails, and 1281x961 also passes.
            val isDesiredRatio = currentSize.width / 4 == currentSize.height / 3
            // Among passing sizes the widest wins, whatever the list order.
            val isBetterSize = bestSize == null || currentSize.width > bestSize.width
            val isInBounds = newArea < freeMemory

            if (isDesiredRatio && isBetterSize && isInBounds) {
                bestSize = currentSize
            }
        }

        // With no size passing, the first listed size is used; an empty list throws here.
        if (bestSize == null) {
            return sizes[0]
        }

        return bestSize
    }

    fun uploadImagesOfShopRun(which: Int) {
        // Receipts load on the io scheduler through ShopRunReceiptsCallable(which) and reach
        // checkCommIdForImages on the main thread; errors are dropped, and the Disposable is not
        // kept.
        Single.fromCallable(ShopRunReceiptsCallable(which)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<ArrayList<DbReceipt>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(data: ArrayList<DbReceipt>) {
                checkCommIdForImages(data)
            }

            override fun onError(e: Throwable) {

            }
        })
    }

    fun checkCommIdForImages(dbReceipts: ArrayList<DbReceipt>) {
        // An empty receipt comid opens a new data connection. Otherwise the stored receipt session
        // is first disconnected, with the receipts held by the callback.
        if (CSPreference.getReceiptComId() == "") {
            fetchCommIdForImageUpload(dbReceipts)

        } else {
            ApiUtils.doDisconnectApi(CSPreference.getReceiptComId(), CSUtilsCheckCommIdForImagesCallback(dbReceipts) as ComIdCallback)
        }
    }

    /**
     * sendPendingShoprun reads only the first entry and removes nothing itself, so it reaches the
     * empty-list branch only once other code has emptied this list.
     */
    internal var unSentFiles = ArrayList<DbLocalShopruns>()

    /**
     * This is a utility method that return the number of days with millis as parameter
     *
     * @param longTime
     * @return Long
     */
    fun getNumberOfDays(longTime: Long): Long {
        // Conversion truncates: 86399999 ms gives 0 days and 172800000 ms gives 2.
        return TimeUnit.DAYS.convert(longTime, TimeUnit.MILLISECONDS)
    }

    private fun restartApp(context:ReactApplicationContext) {
        Timber.d("Clearing database")
        // Preferences are cleared first; CSUtilsRestartAppRunnable then runs on its own thread
        // while the files are deleted.
        CSPreference.clearSharedPreference()
        val thread = Thread(CSUtilsRestartAppRunnable)

        thread.start()
        val mContext = context
        //Delete files
        val fileString = mContext.cacheDir.parent
        val file1 = File(fileString)
        if (file1.exists()) {
            // Walks the app data directory, the parent of cacheDir, and deletes every entry except
            // "lib".
            val appDataDir = file1.list()!!
            for (filePath in appDataDir) {
                if (filePath != "lib") {
                    Timber.d("Deleting files"+filePath)
                    deleteFile(File(file1, filePath))
                }

            }
        }
        // Shows the wrong-activation-code message, then starts the launcher activity with
        // CLEAR_TOP.
        Toast.makeText(
            context,
            context.getString(R.string.activation__wrongCodeError__message),
            Toast.LENGTH_LONG
        ).show()
        val i = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
        i!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(i)
    }

    /**
     * A null file counts as success; directories are emptied depth-first but left in place
     * themselves, and the result is false if any single delete failed.
     */
    fun deleteFile(file: File?):Boolean {
        Timber.d("Deleting files")
        var success = true
        if (file != null) {
            if (file.isDirectory) {
                val fileDir = file.list()!!
                for (filePath in fileDir) {
                    Timber.d("Deleting file"+filePath)
                    // The recursive call comes before && so every child is still visited after an
                    // earlier failure.
                    success = deleteFile(File(file, filePath)) && success
                }
            } else {
               success= file.delete()
            }
        }
        return success
    }

    fun shopTripSubmission(fileToSubmit: String, ShopIcon: String, ShopIconPack: String, ShopName: String, ShopTripTime: String, incompleteShoprun: Boolean, fileName: String, callback: Promise) {
        Timber.e("ShopTripSubmission")
        // subscribeOn applies wherever it sits in the chain, so the callable still runs on io and
        // the observer on the main thread; the observer gets the same shop data plus the React
        // Promise.
        Single.fromCallable(ShopTripSubmissionCallable(incompleteShoprun,ShopTripTime,ShopName,ShopIcon,ShopIconPack,fileToSubmit,fileName)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(ShopTripSubmissionObserver(fileToSubmit, fileName, callback,ShopIcon,ShopIconPack,ShopName,ShopTripTime,incompleteShoprun))
    }

    internal fun getCommIdForShopRun(fileToSubmit: String, fileName: String, callback: Promise) {
        // Opens a data session with the data query map; the callback carries the file and Promise
        // on to the next step.
        ApiUtils.doConnect(getQueryMapData(), CSUtilsGetCommIdForShopRunCallback(fileToSubmit, fileName, callback) as ComIdCallback)
    }

    internal fun startUploadShopTrip(fileToSubmit: String, fileName: String, callback: Promise) {

        if (CSUtils.isNetworkAvailable()) {
            ApiUtils.uploadShopTripData(fileToSubmit, fileName, StartUploadShopTripCallback(fileToSubmit, callback) as ShoprunSubmitCallback)
        } else {
            // Offline, the Promise is resolved, not rejected, with "Network Unavailable", so the
            // JavaScript side must check the value.
            callback.resolve("Network Unavailable")
        }
    }

    fun fetchPendingShoprunsAndUpload(callback: Callback) {
        // Runs on a plain thread, so the runnable does its own work off the main thread.
        val thread = Thread(CSUtilsFetchPendingShoprunsAndUploadRunnable(callback))
        thread.start()
    }

    internal fun connectAndSendPendingShopRun(callback: Callback) {
        ApiUtils.doConnect(getQueryMapData(), CSUtilsConnectAndSendPendingShopRunCallback(callback) as ComIdCallback)
    }

    internal fun sendPendingShoprun(callback: Callback) {

        if (CSUtils.unSentFiles.size > 0) {

            val shoprunObjectXml = CSUtils.unSentFiles[0].getXml()
            val syncStatus = CSUtils.unSentFiles[0].getSync_status()
            // Only an entry with sync_status 0 is uploaded. If the first entry has another status,
            // this call sends nothing and does not call the callback.
            if (syncStatus == 0) {

                val shoprunFileName = CSUtils.unSentFiles[0].getFileName()
                ApiUtils.uploadShopTripData(shoprunObjectXml, shoprunFileName, CSUtilsSendPendingShoprunCallback(callback) as ShoprunSubmitCallback)

            }

        } else {
            // An empty list reports 1 to the callback even when offline; the data session is
            // closed and the image upload with argument 2 runs only when a network is available.
            callback.invoke(1)

            if (CSUtils.isNetworkAvailable()) {
                ApiUtils.doDisconnectApi(CSPreference.getComIdForData(), CSUtilsSendPendingShoprunNoopCallback() as ComIdCallback)

                CSUtils.uploadImagesOfShopRun(2)
            }
        }
    }

    internal fun fetchCommIdForImageUpload(dbReceipts: ArrayList<DbReceipt>) {
        // Opens a data session; the callback holds the receipts that wait for the new comid.
        ApiUtils.doConnect(getQueryMapData(), CSUtilsFetchCommIdForImageUploadCallback(dbReceipts) as ComIdCallback)
    }

    internal fun uploadShopRunImages(dbReceipts: ArrayList<DbReceipt>) {
        // Uploads run on a new thread per call, not on an Rx scheduler.
        val thread = Thread(UploadShopRunImagesTask(dbReceipts))
        thread.start()
    }

    fun callInputField(errorResponse: String) {
        val inputFieldIntent = Intent(CSSession.getContext(), InputFieldActivity::class.java)
        // NEW_TASK is needed because the session context need not be an Activity; the error text
        // travels in the "errorResponse" extra.
        inputFieldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        inputFieldIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        inputFieldIntent.putExtra("errorResponse", errorResponse)
        CSSession.getContext().startActivity(inputFieldIntent)
    }

    fun writeLocal(data: String, fileName: String) {
        try {
            // MODE_PRIVATE writes an app-private internal file and replaces any earlier content of
            // that name.
            val outputStreamWriter = CSSession.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)
            outputStreamWriter.use { it.write(data.toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    fun writeDatabase(data: String) {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can read and write the media
            val path = Environment.getExternalStorageDirectory().toString()
            // Target is GFK/enrichedString at the external storage root; the folder is created
            // when missing and any old file is deleted first.
            val file = File(path + "/GFK")
            file.mkdirs()

            val file2 = File(file, "enrichedString")
            if (file2.exists()) {
                file2.delete()
            }

            try {
                val fos = FileOutputStream(file2)
                // OutputStreamWriter uses the platform default charset.
                val osw = OutputStreamWriter(fos)
                osw.append(data)
                osw.close()
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }


        }

    }

    fun writeDatabaseForApp() {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can read and write the media
            val path = Environment.getExternalStorageDirectory().toString()
            val dataDirectory = Environment.getDataDirectory()
            // The doubled slashes collapse in File, giving <data
            // dir>/data/com.cyvinex.consumerscan/databases/gfk.
            val file1 = File(
                dataDirectory,
                "//data//com.cyvinex.consumerscan//databases//gfk"
            )
            val file = File(path + "/GFK")
            file.mkdirs()

            val file2 = File(file, "gfkEmpty")
            if (file2.exists()) {
                file2.delete()
            }
            if (file1.exists()) {
                try {
                    // Channel transfer copies the whole database file to GFK/gfkEmpty; nothing is
                    // copied when the source is missing.
                    val src = FileInputStream(file1).getChannel()
                    val dst = FileOutputStream(file2).getChannel()
                    try {
                        dst.transferFrom(src, 0, src.size())
                        src.close()
                        dst.close()

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

            }

        }

    }

    fun getNotification(context: Context, title: String, titlebody: String, messageBody: String): Notification {

        var importance: Int
        // On API 24 and later a titled message uses IMPORTANCE_HIGH; this value only matters when
        // the channel is created on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH
        } else {
            importance = NotificationCompat.PRIORITY_DEFAULT
        }
        var message = title
        val tittleBarText = title
        // An empty title falls back to the app name as the notification title and lowers the
        // importance to default.
        if (tittleBarText.equals("", ignoreCase = true)) {
            message = context.getResources().getString(R.string.app__name__string)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                importance = NotificationManager.IMPORTANCE_DEFAULT
            } else {
                importance = NotificationCompat.PRIORITY_DEFAULT
            }
        }
        // Taps open ActivationActivity; CLEAR_TASK clears the task the activity is started into.
        val intent = Intent(context, ActivationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        if (messageBody != "") {
            // The body must look like a map's toString, such as "{external_url=abc,
            // notification_type=promo}". The braces are cut off, the rest is split on commas, then
            // on "=", and both sides are trimmed.
            val translist = messageBody.substring(1, messageBody.length - 1)

            //split at a comma into transactions strings
            val bracketmap = translist.split((",").toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()

            //Add items to the map
            val myFieldMap = HashMap<String, String>()
            for (indexAfterTurnup in bracketmap.indices) {
                val keyvaluepair = bracketmap[indexAfterTurnup].split(("=").toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                // Each comma piece must contain "=", or index 1 is missing and this line throws;
                // values holding commas or "=" get split apart.
                myFieldMap[keyvaluepair[0].trim { it <= ' ' }] = keyvaluepair[1].trim { it <= ' ' }
            }


            val externalUrl = myFieldMap["external_url"]

            val type = myFieldMap["notification_type"]


            if (externalUrl != null) {
                intent.putExtra("external_url", externalUrl)
            }
            if (type != null) {
                intent.putExtra("notification_type", type)
            }
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            // Configure the notification channel.

            var notificationChannel =
                    NotificationChannel("channel-01", "Channel Name", importance)

            // Creating a channel with an id that already exists does not change its importance, so
            // the importance of the first creation stays for "channel-01".
            notificationManager.createNotificationChannel(notificationChannel)


        }

        val pendingIntent = PendingIntent.getActivity(context, messageBody.hashCode() /* Request code: one per message, so each keeps its extras */, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        var notificationBuilder: NotificationCompat.Builder
        // Of the repeated calls, the later one takes effect: the title is message, and the
        // defaults are DEFAULT_SOUND only.
        notificationBuilder = NotificationCompat.Builder(context, "channel-01")
            .setContentTitle(context.getResources().getString(R.string.app_name)).setContentTitle(message)
            .setContentText(titlebody).setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(titlebody))
            .setSound(notificationSoundUri)
            .setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_LIGHTS)
            .setDefaults(Notification.DEFAULT_SOUND)


        // The getDrawable overload with a theme exists from API 21; in both branches
        // push_image_large must be a bitmap resource, or the BitmapDrawable cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(context.getResources().getColor(R.color.white))

            notificationBuilder.setSmallIcon(R.drawable.push_image)

            notificationBuilder.setLargeIcon((context.getResources().getDrawable(R.drawable.push_image_large, null) as BitmapDrawable).bitmap)
        } else {
            notificationBuilder.setLargeIcon((context.getResources().getDrawable(R.drawable.push_image_large) as BitmapDrawable).bitmap)
        }

        return notificationBuilder.build()
    }

    fun showDataInCromeTab(urlParam: String, con: Context) {
        val drawable = ContextCompat.getDrawable(con, R.drawable.ic_arrow_back_white_24dp)

        var url = urlParam
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://$url"
        }

        val BackDrawable = drawable
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(con, R.color.colorHeaderBar))
        // The close icon uses the toBitmap extension below; the drawable must resolve, or the !!
        // throws.
        builder.setCloseButtonIcon(BackDrawable!!.toBitmap())
        val customTabsIntent = builder.build()
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {

            customTabsIntent.launchUrl(con, Uri.parse(url))
        } catch (e: Exception) {
            Timber.e(e.getLocalizedMessage())
        }


    }

    /**
     * Declared inside the object, so the extension is visible only in CSUtils code or with CSUtils
     * in scope.
     */
    fun Drawable.toBitmap(): Bitmap {
        // Return if drawable is already bitmap
        if (this is BitmapDrawable) {
            return bitmap
        }

        // Create new bitmap with intrinsic bound height and width
        val bitmap = Bitmap.createBitmap(
            if (bounds.isEmpty) intrinsicWidth else bounds.width(),
            if (bounds.isEmpty) intrinsicHeight else bounds.height(),
            Bitmap.Config.ARGB_8888
        )

        // Convert drawable to bitmap
        with(Canvas(bitmap)) {
            // Sets the drawable's own bounds to the bitmap size before drawing, so the drawable
            // keeps these bounds afterwards.
            setBounds(0, 0, width, height)
            draw(this)
        }

        return bitmap
    }


    /**
     * Creates location + dir and any missing parents when it is not already a directory.
     */
    private fun dirChecker(location: String, dir: String) {
        val f = File(location + dir)

        if (!f.isDirectory) {
            f.mkdirs()
        }
    }

    fun unzip(root: String, sourceFile: File, targetFile: String) {
        // All output goes under root/CSFilesUnZip/targetFile, which exists before the first entry
        // is read.
        dirChecker(root + "/CSFilesUnZip/", targetFile)

        var zin: ZipInputStream? = null
        var fout: FileOutputStream? = null
        try {
            val fin = FileInputStream(sourceFile)
            zin = ZipInputStream(fin)
            var ze: ZipEntry? = zin.nextEntry
            while (ze != null) {

                if (ze.isDirectory) {
                    // Directory entries are created under CSFilesUnZip/targetFile, where file
                    // entries are written.
                    val dirBase = root + "/CSFilesUnZip/" + targetFile + "/"
                    // Directory entries whose canonical path falls outside the target folder are
                    // skipped.
                    if (isWithinDirectory(File(dirBase), File(dirBase + ze.name))) {
                        dirChecker(dirBase, ze.name)
                    }
                } else {
                    val path = root + "/CSFilesUnZip/" + targetFile + "/" + ze.name
                    // File entries are also checked against the target folder; their parent
                    // folders must already exist, which holds when the archive lists directory
                    // entries first.
                    if (isWithinDirectory(File(root + "/CSFilesUnZip/" + targetFile), File(path))) {
                        fout = FileOutputStream(File(path))
                        // Copies one byte per read call until the entry ends.
                        var c: Int = zin.read()
                        while (c != -1) {
                            fout.write(c)
                            c = zin.read()
                        }
                        zin.closeEntry()
                        fout.close()

                        // Each extracted file starts its own database write with the full path.
                        writeImagePathToDatabase(getFileName(ze.name), path)
                    }
                }
                ze = zin.nextEntry
            }
            zin.close()
        } catch (e: Exception) {
        } finally {
            // Any exception ends extraction quietly and leaves the files written so far; both
            // streams are closed here on every path.
            fout?.close()
            zin?.close()
        }

    }

    private fun isWithinDirectory(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        // Canonical paths resolve ".." and links; adding the separator stops "/a/bc" from counting
        // as inside "/a/b".
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    private fun writeImagePathToDatabase(fileName: String, filePath: String) {
        // One new thread per call; only filePath reaches the task.
        Thread(WriteImagePathToDatabaseTask(filePath)).start()
    }

    fun getFileName(fileNameWithExtension: String): String {
        // Splits on dots after dropping trailing empty parts.
        val fileNameArray = fileNameWithExtension.split(("\\.").toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        if (fileNameArray.size > 2) {
            val builder = StringBuilder()

            for (indexAfterTurnup in 0 until fileNameArray.size - 2) {
                builder.append(fileNameArray[indexAfterTurnup])
            }

            return builder.toString()
        } else if (fileNameArray.size == 2) {
            return fileNameArray[0]
        } else {
            // "logo.png" gives "logo"; a name without a dot is returned unchanged.
            return fileNameArray[0]
        }
    }

    fun writeFileOnExternalStorage(root: String, data: String, fileName: String) {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Writes root/ScanPlusFiles/fileName, creating the folder and replacing any old file;
            // nothing is written unless storage is mounted writable.
            val file = File(root + "/ScanPlusFiles")
            file.mkdirs()
            val file2 = File(file, fileName)
            if (file2.exists()) {
                file2.delete()
            }
            try {
                val fos = FileOutputStream(file2)
                val osw = OutputStreamWriter(fos)
                osw.append(data)
                osw.close()
                fos.flush()
                fos.close()
                Timber.d("File written to internal storage")
            } catch (e: IOException) {
                e.printStackTrace()
            }


        }
    }

    fun migrateOldPurchases() {
        val lastPurchasesDbDao = ConsumerScanDatabase.getInstance().dbLastPurchasesDao()
        // Copies icon, name, type and a readable trip time into the history table, then removes
        // the old rows.
        val purchases = lastPurchasesDbDao.getAllPurchasesForMigration() as ArrayList<DbLastPurchases>
        if (purchases.size > 0) {
            val purchasesHistory = ArrayList<DbPurchaseHistory>()
            for (p in purchases) {
                val lp = DbPurchaseHistory()

                lp.iconName = p.iconName
                lp.iconPackName = p.iconPackName
                lp.name = p.name
                // A stored trip time becomes "dd.MM.yyyy HH:mm". Without one, the text is a range
                // "dd.MM. - dd.MM.yyyy HH:mm" from startDate and endDate, which must then be
                // non-null.
                if (p.shopTripTime != null && p.shopTripTime != 0L) {
                    val time = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(p.shopTripTime!!))
                    lp.shopTripTime = time
                } else {
                    lp.shopTripTime = SimpleDateFormat("dd.MM.", Locale.getDefault()).format(Date(p.startDate!!)) + " - " +
                            SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(p.endDate!!))
                }


                lp.type = p.type

                purchasesHistory.add(lp)
                Timber.e("Inserted " + p.name)

            }
            // Insert runs before delete, so a failing insert leaves the old rows in place for a
            // later attempt.
            MyScanDatabase.getInstanceOfMyScan().dbPurchaseHistoryDao().insertAll(purchasesHistory)
            ConsumerScanDatabase.getInstance().dbLastPurchasesDao().deleteAll(purchases)

        }

    }

    fun migrateOldShoprunData() {
        val shoprunDao = ConsumerScanDatabase.getInstance() .dbShopTripDataDao()
        val shoprunData = shoprunDao.getAllResources() as ArrayList<DbShopTripData>
        if (shoprunData.size > 0) {
            val shoprunHistory = ArrayList<DbLocalShopruns>()
            for (p in shoprunData) {
                val lp = DbLocalShopruns()

                // Only the XML and sync status move; the new rows get default values for every
                // other field.
                lp.xml = p.xml
                lp.sync_status = p.sync_status
                shoprunHistory.add(lp)
                Timber.e("Inserted " + lp.sync_status)

            }
            // Same insert-then-delete order as migrateOldPurchases.
            MyScanDatabase.getInstanceOfMyScan().dbLocalShoprunsDao().insertAll(shoprunHistory)
            ConsumerScanDatabase.getInstance().dbShopTripDataDao().deleteAll(shoprunData)

        }

    }

    @Throws(IOException::class)
    fun compress(string: String): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream(string.length)
            val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
            gzipOutputStream.write(string.toByteArray())
            gzipOutputStream.close()
            val compressed = byteArrayOutputStream.toByteArray()
            byteArrayOutputStream.close()

        return compressed
    }

    @Throws(IOException::class)
    fun decompress(compressed: ByteArray): String {
            val bis = ByteArrayInputStream(compressed)
            // Both the stream buffer and the read chunk are 32 bytes.
            val gis = GZIPInputStream(bis, 32)
            val out = ByteArrayOutputStream()
            val data = ByteArray(32)
            var bytesRead: Int
        do {
            bytesRead = gis.read(data)
            if (bytesRead != -1) {
                out.write(data, 0, bytesRead)
            }
        } while (bytesRead != -1)
        gis.close()
        bis.close()
        return String(out.toByteArray(), Charsets.UTF_8)
    }

    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        try {
            val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            // Counts as installed only from versionCode 120, so version 119 gives false, as does a
            // missing package.
            if(versionCode < 120){
                return false
            }else{
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }

    fun generateChecksum(toSendFileData: ByteArray): String {
        val digest = MessageDigest.getInstance("MD5")
        val messageDigest = digest.digest(toSendFileData)
        val hexString = StringBuilder()
        for (aMessageDigest in messageDigest) {
            // Masks the signed byte and pads to two digits, so -1 gives "ff" and 10 gives "0a";
            // the result is 32 lowercase hex characters.
            var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
            while (h.length < 2)
                h = "0$h"
            hexString.append(h)
        }
        return hexString.toString()
    }

    /**
     * Shifts the digits of a price by decimalPoints places and shows them with a comma, as
     * AdjustArticleViewModel.decimalWork does: "12345" with 2 gives "123,45". Commas in the input
     * are dropped first; text that is no number counts as priceMin.
     */
    fun formatPrice(value: CharSequence, decimalPoints: Int, priceMin: Int): String {
        // "12,3" becomes "123", which with two places gives "1,23"; text such as "abc" with
        // priceMin 0 and two places gives "0,00".
        val digits = value.toString().replace(",", "")
        var price = try {
            BigDecimal(digits)
        } catch (e: NumberFormatException) {
            BigDecimal(priceMin)
        }
        // With 0 places the parsed number is returned as written, with "." swapped for ",".
        if (decimalPoints != 0) {
            val divisor = when (decimalPoints) {
                1 -> BigDecimal(10)
                2 -> BigDecimal(100)
                3 -> BigDecimal(1000)
                4 -> BigDecimal(10000)
                5 -> BigDecimal(100000)
                else -> BigDecimal.ONE.scaleByPowerOfTen(decimalPoints)
            }
            // The result always has exactly decimalPoints digits after the point, rounded half up
            // when the input itself had decimals.
            price = price.divide(divisor, decimalPoints, RoundingMode.HALF_UP)
        }
        return price.toString().replace(".", ",")
    }

    /**
     * Removes leading zeros, keeping a zero that is followed by a decimal point
     *
     * @param string
     * @return
     */
    fun trimLeadingZeros(string: String): String {

        var filename = string
        var notTrimmed = true

        while (notTrimmed) {
            // "0045" gives "45", "00.5" gives "0.5", and "0.5" stays. The length test keeps a last
            // lone zero, so "000" gives "0".
            if (filename.startsWith("0") && filename.length >= 2 &&
                !filename.substring(1, 2).equals(".", ignoreCase = true)
            ) {
                filename = filename.substring(1)
            } else {
                notTrimmed = false
            }
        }
        return filename


    }
}

/*
 * Runs the old-API jobs and plain URL calls from the app's own classes. The jobs are a DoConnect
 * session opened with an activation code, the file sync through FileDownloadServiceController,
 * receipt images sent with their shop trip, a pending trip resent, consent, dashboard points and a
 * dynamic URL whose answer reaches the dialog. setUp sets the auth token, household, country and
 * device uuid, and empties the three com ids. Callbacks of every kind add to one synchronized
 * results list. Tests poll that list with idleUntil, because the calls complete on other threads.
 */
package com.cyvinex.consumerscan.network

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.cyvinex.consumerscan.ApiUtils
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.FileDownloadServiceController
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.ScreensTestSupport.idleUntil
import com.cyvinex.consumerscan.ScreensTestSupport.inBackground
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.activities.QuestionScreens
import com.cyvinex.consumerscan.activities.UserConsentScreen
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.callbacks.DashboardApiCallback
import com.cyvinex.consumerscan.callbacks.DownloadServiceCallbackHandler
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.model.dashboard.DashboardData
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import com.cyvinex.consumerscan.receipt.ReceiptActivity
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.viewModels.ActivationActivityViewModel
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.Collections

/**
 * The jobs of the old API (/scannerui/..., sessions from DoConnect) and the plain URL calls, run
 * from the app's classes against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class OldApiJobsTest {
    private val app = ApplicationProvider.getApplicationContext<ConsumerScan>()
    private lateinit var data: File
    /**
     * Synchronized because callbacks add from background threads while the test thread reads it.
     */
    private val results: MutableList<Any?> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        data = ScreensTestSupport.serverData()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Old API for every job, while NewApiJobsTest sets true.
        TillrollPreferences.setUsingNewCommunication(false)
        // What an accepted old-format code leaves behind; no session is open yet.
        CSPreference.setAuthTokenValue("ACTIVATE4711")
        CSPreference.setHhid("4711")
        CSPreference.saveCountry("csm")
        // The uuid registers the device and also names the consent file checked below.
        CSPreference.saveUuid(CSUtils.getDeviceUuid())
        CSPreference.setComId("")
        CSPreference.setComIdForData("")
        CSPreference.setReceiptComId("")
    }

    /**
     * Values are added as they are, and rejections as code:message text or the throwable. A
     * failure then shows up as an unexpected entry.
     */
    private val promise = object : Promise {
        override fun resolve(value: Any?) { results.add(value) }
        override fun reject(code: String, message: String) { results.add("$code:$message") }
        override fun reject(throwable: Throwable) { results.add(throwable) }
    }

    /**
     * Records the session id, the text wrong code, or error with its message.
     */
    private val connectResult = object : ComIdCallback {
        override fun onSuccess(comid: String) { results.add(comid) }
        override fun onWrongAuthentication() { results.add("wrong code") }
        override fun onError(errorText: String) { results.add("error $errorText") }
    }

    @Test
    fun activationCodeOpensASessionAndAWrongOneIsRefused() {
        val activation = ActivationActivityViewModel(app, Intent())
        assertTrue(activation.activate("gfk-csm;4711;ACTIVATE4711;csm;prod"))
        // activate returns true for both codes. The wrong one is refused only by doConnect.
        ApiUtils.doConnect(CSUtils.getQueryMapInit(), connectResult)
        idleUntil { results.size == 1 }
        // A session id is c followed by 16 hex digits.
        assertTrue(results[0].toString().matches(Regex("c[0-9a-f]{16}")))
        // The server registers the device as uuid@household.
        assertTrue(File(data, "devices.properties").readText().contains("${CSPreference.getUuid()}@4711="))

        assertTrue(activation.activate("gfk-csm;4711;WRONGCODE11;prod"))
        ApiUtils.doConnect(CSUtils.getQueryMapInit(), connectResult)
        idleUntil { results.size == 2 }
        // A wrong code reaches onWrongAuthentication, not onError.
        assertEquals("wrong code", results[1])
    }

    @Test
    fun syncStoresDialogLanguageAndHouseholdFiles() {
        // Empties the dialog file table so the files checked below come from this sync.
        inBackground { ConsumerScanDatabase.getInstance().dbDialogFileDao().removeAllUsers() }
        FileDownloadServiceController(app, object : DownloadServiceCallbackHandler {
            override fun onDownloadCompleteSuccess(md5Map: HashMap<String, String>) { results.add(md5Map) }
            override fun onDownloadFailed(message: String) { results.add("failed $message") }
        }).downloadDatabaseFiles()
        // Either callback ends the wait. A failure leaves text, and the cast below then fails.
        idleUntil { results.isNotEmpty() }

        assertEquals("Vacation", (results[0] as Map<*, *>)["absence__absenceTypeA__value"])
        val dao = ConsumerScanDatabase.getInstance().dbDialogFileDao()
        assertTrue(inBackground { dao.getFileOfType("appdlg") }!!.contains("<Question Name=\"Start\""))
        // On the old API the household file is stored as type hh.
        assertTrue(inBackground { dao.getFileOfType("hh") }!!.contains("Text=\"Anna\""))
        assertEquals(listOf("Anna", "Ben"), CSPreference.getHHUserList().map { it.text })
        // The dashboard URL is the server base from the consumerscan.server property plus
        // /dashboard/ and the household.
        assertEquals(System.getProperty("consumerscan.server") + "/dashboard/4711", CSPreference.getDashboardURL())
    }

    @Test
    fun receiptImagesGoWithTheirShopTripToSendImage() {
        val screens = QuestionScreens("gfk-csm;4711;ACTIVATE4711;prod")
        // Two pictures are placed in the pool the receipt question offers.
        listOf("20240105T101010000.jpeg", "20240105T101011000.jpeg").forEach { ScreensTestSupport.poolPicture(it) }
        // Each call builds a new receipt question, subtype 12, whose FileName E_old yields uploads
        // E_old_1.jpg and E_old_2.jpg.
        val receiptQuestion = { Robolectric.buildActivity(ReceiptActivity::class.java, screens.pass("Q_RECEIPT", 12, """{"CommonAttributes":
            {"QuestionName":"Q_RECEIPT"},"SubtypeAttributes":{"FileName":"E_old","FinishButton":"Send"}}""")).setup().get() }
        receiptQuestion().findViewById<View>(R.id.finishButton).performClick()
        // Finishing stores one row per pooled picture for the current run, so the wait ends at 2.
        idleUntil { inBackground { MyScanDatabase.getInstance().receiptDao().getByShopRun(CSPreference.getShopRunId()) }.size == 2 }
        val xml = "<Gfk Type=\"purchase\"><DateTime>2024-03-03T12:00:00</DateTime></Gfk>"
        // Sending the trip releases the images stored for the run.
        screens.module.SendShopTrip(xml, "shop", "pack", "Shop B", "2024-03-03T12:00:00Z", false, "Purchase_4711_old.xml",
            null, null, promise)

        val images = listOf("E_old_1.jpg", "E_old_2.jpg").map { File(data, "4711/scannerui/SendImage/$it") }
        idleUntil { images.all { it.exists() } }
        assertEquals(xml, File(data, "4711/scannerui/SendData/Purchase_4711_old.xml").readText())
        // The old API resolves the promise with a single 1.
        assertEquals(listOf<Any?>(1), results)
        assertTrue(images.all { it.exists() })
        // Still activated: no new-API upload was refused for it.
        assertEquals("4711", CSPreference.getHhid())
        // The next trip's receipt question offers only a picture added after this trip.
        idleUntil { ScreensTestSupport.pool().list()!!.isEmpty() }
        ScreensTestSupport.poolPicture("20240105T101012000.jpeg")
        val pages = receiptQuestion().findViewById<ViewPager>(R.id.viewPager)
        idleUntil { pages.adapter != null }
        // One page, because earlier pictures are not offered again.
        assertEquals(1, pages.adapter!!.count)
    }

    @Test
    fun pendingShopTripIsSentAgain() {
        val xml = "<Gfk Type=\"purchase\"><DateTime>2024-03-04T09:00:00</DateTime></Gfk>"
        inBackground {
            MyScanDatabase.getInstance().dbLocalShoprunsDao().insert(DbLocalShopruns().apply {
                this.xml = xml
                fileName = "Purchase_4711_oldpending.xml"
            })
        }
        // The Callback's first argument is recorded, and 1 is expected as with SendShopTrip.
        CSUtils.fetchPendingShoprunsAndUpload(Callback { args -> results.add(args[0]) })
        idleUntil { results.isNotEmpty() }

        assertEquals(listOf<Any?>(1), results)
        assertEquals(xml, File(data, "4711/scannerui/SendData/Purchase_4711_oldpending.xml").readText())
        // The resent trip is removed from the local table.
        assertTrue(inBackground { MyScanDatabase.getInstance().dbLocalShoprunsDao().allResources }.isEmpty())
    }

    @Test
    fun acceptedConsentIsUploaded() {
        BaseActivity.applyTranslations(hashMapOf())
        TillrollPreferences.setConsentGiven(false)
        TillrollPreferences.setPrivacyFilename("privacy")
        TillrollPreferences.setHouseholdUserList(arrayListOf(AnswerResponseObject().apply { answerId = "1"; text = "Anna" }))
        File(app.getExternalFilesDir(null), "ScanPlusFiles/privacy.htm").apply { parentFile!!.mkdirs() }
            .writeText("<p>Your data stays with the panel.</p>")
        val screen = Robolectric.buildActivity(UserConsentScreen::class.java).setup().get()

        screen.findViewById<View>(R.id.privacyconsent__button__accept).performClick()
        idleUntil { TillrollPreferences.isConsentGiven() }

        assertTrue(TillrollPreferences.isConsentGiven())
        // On the old API consent goes to SendBinary, and its name carries the device uuid instead
        // of a token.
        val sent = File(data, "4711/scannerui/SendBinary").listFiles()!!.single { it.name.startsWith("Consent_4711_${CSPreference.getUuid()}_") }
        assertTrue(sent.readText().contains("Your data stays with the panel."))
    }

    @Test
    fun dashboardShowsThePointsOfTheShopTripsSent() {
        // Counts every trip file the server holds for 4711 in both APIs' folders, since earlier
        // tests may have sent trips. A missing folder counts 0.
        val trips = listOf("scannerui/SendData", "api/data", "api/data/purchase")
            .sumOf { File(data, "4711/$it").listFiles { f -> f.isFile }?.size ?: 0 }
        ApiUtils.fetchDashboardData(System.getProperty("consumerscan.server") + "/dashboard/4711", object : DashboardApiCallback {
            override fun onDashboardLoadSuccess(dashboardData: DashboardData) { results.add(dashboardData) }
            override fun onDashboardLoadFailed(message: String) { results.add(message) }
        })
        idleUntil { results.isNotEmpty() }

        val dashboard = results[0] as DashboardData
        // Each trip is worth 10 points, so three stored trips give 30.
        assertEquals(trips * 10, dashboard.premium.points)
        assertTrue(dashboard.statistics.url.endsWith("/statistics/4711"))
        assertTrue(dashboard.blog.url.endsWith("/dynamic/blog"))
    }

    @Test
    fun dynamicUrlAnswerIsPassedToTheDialog() {
        // The server echoes the path and query of a dynamic URL.
        val url = System.getProperty("consumerscan.server") + "/dynamic/survey/1?answer=yes"
        // Resolves with a JSON string whose data holds the body as a further string, hence the
        // second parse.
        QuestionModule(ReactApplicationContext(app)).hitDynamicUrl(url, promise)
        idleUntil { results.isNotEmpty() }

        val response = JSONObject(results[0] as String)
        assertEquals(1, response.getInt("status"))
        val echo = JSONObject(response.getString("data"))
        assertEquals("survey/1", echo.getString("path"))
        assertEquals("yes", echo.getJSONObject("query").getString("answer"))
    }
}

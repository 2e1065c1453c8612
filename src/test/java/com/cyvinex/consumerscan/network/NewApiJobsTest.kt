/*
 * Runs the new-API jobs from the app's own classes and reads back what the server stored under
 * 4711/api in the data folder. The jobs are activation for a device token, a sync of dialog,
 * language and household files, a shop trip with its receipt image, re-upload of a failed image,
 * consent, and device info and error reports. setUp puts household 4711 on the new communication.
 * Every test except activation installs its own device token. Uploads finish on other threads, so
 * each test polls with idleUntil until the file or status appears, then asserts.
 */
package com.cyvinex.consumerscan.network

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.absence.MainActivityViewModel
import app.api.ErrorDetail
import app.api.ResourceHandler
import app.api.ResourceStatus
import app.api.ResourceSyncManager
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.Answer
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.ScreensTestSupport.idleUntil
import com.cyvinex.consumerscan.ScreensTestSupport.inBackground
import com.cyvinex.consumerscan.ScreensTestSupport.useDeviceToken
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.activities.UserConsentScreen
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLocalShopruns
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.viewModels.ActivationActivityViewModel
import com.facebook.react.bridge.ReactApplicationContext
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

/** The jobs of the new API (/api/...) run from the app's classes against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NewApiJobsTest {
    private val app = ApplicationProvider.getApplicationContext<ConsumerScan>()
    private lateinit var data: File

    @Before
    fun setUp() {
        // Uploads land in paths below this folder, such as 4711/api/data/purchase.
        data = ScreensTestSupport.serverData()
        // Mounted external storage lets getExternalFilesDir return folders for the image and
        // consent files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Selects the new API for every job, while OldApiJobsTest sets it false.
        TillrollPreferences.setUsingNewCommunication(true)
        TillrollPreferences.setHhid("4711")
    }

    @Test
    fun activationCodeIsExchangedForADeviceTokenAndAWrongOneIsRefused() {
        // Cleared so activation has to fetch a new token.
        CSPreference.saveBearerToken("")
        // The policy of an earlier activation.
        TillrollPreferences.setPrivacyFilename("privacy_2019")
        // activate returns true for the wrong code too. The exchange happens in
        // downloadMyScanFiles, whose outcome arrives in responseListener.
        val activation = ActivationActivityViewModel(app, Intent())
        assertTrue(activation.activate("myscan;ACTIVATE4711;prod"))
        activation.downloadMyScanFiles()
        idleUntil { activation.responseListener.value != null }

        assertEquals(ResourceStatus.SUCCESS, activation.responseListener.value!!.status)
        val token = CSPreference.fetchBearerToken()
        // The server keeps issued tokens as token=household; entries, so the stored token must map
        // to 4711.
        assertTrue(File(data, "api-tokens.properties").readText().contains("$token=4711;"))
        assertEquals("4711", CSPreference.getHhid())
        // The consent screen reads the served policy.
        assertEquals("privacy", TillrollPreferences.getPrivacyFilename())

        CSPreference.saveBearerToken("")
        val wrong = ActivationActivityViewModel(app, Intent())
        assertTrue(wrong.activate("myscan;WRONG4711;prod"))
        wrong.downloadMyScanFiles()
        idleUntil { wrong.responseListener.value != null }
        // A refused code surfaces as SessionExpired rather than a status, and no token is kept.
        assertTrue(wrong.responseListener.value is ResourceHandler.SessionExpired)
        assertEquals("", CSPreference.fetchBearerToken())
    }

    @Test
    fun syncStoresDialogLanguageAndHouseholdFilesAndResendsAPendingShopTrip() {
        // Each test uses its own token name, which also shows up in server file names, as in
        // Consent_4711_deviceConsent_.
        useDeviceToken("deviceSync")
        // The first sync after an install or update: the stored files are replaced.
        TillrollPreferences.setApplicationVersion(0L)
        // A pending trip stored locally before the sync, which sends it and empties the table.
        inBackground {
            MyScanDatabase.getInstance().dbLocalShoprunsDao().insert(DbLocalShopruns().apply {
                xml = "<Gfk Type=\"purchase\"><DateTime>2024-03-01T10:00:00</DateTime></Gfk>"
                fileName = "Purchase_4711_pending.xml"
                category = "purchase"
            })
        }
        val main = MainActivityViewModel(app, Intent())
        main.downloadNewMyScanFiles()
        // downloadStatus passes through LOADING, and the wait ends on the first other status.
        idleUntil { main.downloadStatus.value.let { it != null && it.status != ResourceStatus.LOADING } }

        val result = main.downloadStatus.value!!
        assertEquals(ResourceStatus.SUCCESS, result.status)
        // The data map holds the served language strings by key.
        assertEquals("Vacation", (result.data as Map<*, *>)["absence__absenceTypeA__value"])
        val dao = ConsumerScanDatabase.getInstance().dbDialogFileDao()
        assertTrue(inBackground { dao.getFileOfType("appdlg") }!!.contains("<Question Name=\"Start\""))
        // On the new API the household file is stored as type part, where the old API uses hh.
        assertTrue(inBackground { dao.getFileOfType("part") }!!.contains("Text=\"Anna\""))
        // Household members are read into preferences in file order.
        assertEquals(listOf("Anna", "Ben"), TillrollPreferences.getHouseholdUserList().map { it.text })
        // The pending trip is uploaded into the folder named by its category.
        assertTrue(File(data, "4711/api/data/purchase/Purchase_4711_pending.xml").exists())
        assertTrue(inBackground { MyScanDatabase.getInstance().dbLocalShoprunsDao().allResources }.isEmpty())
    }

    @Test
    fun shopTripGoesToApiDataAndItsReceiptImageFollows() {
        useDeviceToken("deviceTrip")
        // The receipt row below uses the same run id, which links this image to the trip.
        CSPreference.setShopRunId(app, "runNewApi")
        val image = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "receipt_new_1.jpg")
        image.parentFile!!.mkdirs()
        // Four known bytes, compared byte for byte once uploaded.
        image.writeBytes(byteArrayOf(1, 2, 3, 4))
        inBackground {
            MyScanDatabase.getInstance().dbReceiptDao().insert(DbReceipt().apply {
                imageUuid = image.name
                shopRunId = "runNewApi"
            })
        }
        val answer = Answer()
        val xml = "<Gfk Type=\"purchase\"><DateTime>2024-03-02T11:00:00</DateTime></Gfk>"
        // The module is built straight from the application, without any screen.
        QuestionModule(ReactApplicationContext(app)).SendShopTrip(xml, "shop", "pack", "Shop A",
            "2024-03-02T11:00:00Z", false, "Purchase_4711_new.xml", null, null, answer)

        val sentImage = File(data, "4711/api/data/image/receipt_new_1.jpg")
        // The wait covers both the server copy and the removal of the local file.
        idleUntil { sentImage.exists() && !image.exists() }
        assertEquals(xml, File(data, "4711/api/data/purchase/Purchase_4711_new.xml").readText())
        // The new API resolves with a JSON string naming the file, where the old API resolves with
        // 1.
        assertEquals("{\"data\":\"Purchase_4711_new.xml\"}", answer.values.single())
        assertTrue(sentImage.readBytes().contentEquals(byteArrayOf(1, 2, 3, 4)))
        assertFalse(image.exists())
    }

    @Test
    fun anImageTheDialogReportsAsFailedIsUploadedAgain() {
        useDeviceToken("deviceFailed")
        val image = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "receipt_failed_1.jpg")
        image.parentFile!!.mkdirs()
        image.writeBytes(byteArrayOf(7, 8, 9))
        inBackground { MyScanDatabase.getInstance().dbReceiptDao().insert(DbReceipt().apply { imageUuid = image.name }) }

        // onError with the image's name starts a new upload of that image.
        QuestionModule(ReactApplicationContext(app)).onError(image.name, 1)
        val sentImage = File(data, "4711/api/data/image/receipt_failed_1.jpg")
        idleUntil { sentImage.exists() && !image.exists() }
        assertTrue(sentImage.readBytes().contentEquals(byteArrayOf(7, 8, 9)))
        assertFalse(image.exists())
    }

    @Test
    fun acceptedConsentIsUploaded() {
        useDeviceToken("deviceConsent")
        BaseActivity.applyTranslations(hashMapOf())
        // Consent starts as not given, and the wait below ends when accepting sets it.
        TillrollPreferences.setConsentGiven(false)
        TillrollPreferences.setPrivacyFilename("privacy")
        TillrollPreferences.setHouseholdUserList(arrayListOf(AnswerResponseObject().apply { answerId = "1"; text = "Anna" }))
        // The policy named by setPrivacyFilename is read from ScanPlusFiles, and its text must
        // appear in the upload.
        File(app.getExternalFilesDir(null), "ScanPlusFiles/privacy.htm").apply { parentFile!!.mkdirs() }
            .writeText("<p>We keep your data safe.</p>")
        val screen = Robolectric.buildActivity(UserConsentScreen::class.java).setup().get()

        screen.findViewById<View>(R.id.privacyconsent__button__accept).performClick()
        idleUntil { TillrollPreferences.isConsentGiven() }

        assertTrue(TillrollPreferences.isConsentGiven())
        // single fails if no file or several files start with Consent, the household and the token
        // name.
        val sent = File(data, "4711/api/data/consent").listFiles()!!.single { it.name.startsWith("Consent_4711_deviceConsent_") }
        assertTrue(sent.readText().contains("We keep your data safe."))
    }

    @Test
    fun deviceInfoAndDeviceErrorAreSent() {
        useDeviceToken("deviceInfo")
        ActivationActivityViewModel(app, Intent()).sendDeviceInfo()
        // Errors go through a static call rather than a view model.
        ResourceSyncManager.sendApiError(ErrorDetail(name = "ReactError", message = "undefined is not a function", debugInformation = "log"))

        val info = File(data, "4711/api/device/info/deviceInfo.json")
        val errors = File(data, "4711/api/device/error")
        // The two uploads run independently, so the wait covers both. Any error file holding the
        // message counts.
        idleUntil { info.exists() && errors.listFiles()?.any { it.readText().contains("undefined is not a function") } == true }
        assertTrue(info.readText().contains("\"operatingSystem\":\"Android "))
        assertTrue(errors.listFiles()!!.any { it.readText().contains("\"name\":\"ReactError\"") })
    }
}

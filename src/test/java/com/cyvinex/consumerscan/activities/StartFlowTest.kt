/*
 * Walks the app from a cold start to the main screen using the ScreensTestSupport helpers. The
 * tests check the views, the stored preferences and the files the server side writes under
 * serverData. Three-part codes and four-part codes sync by different paths. The tests tell them
 * apart through CSPreference.usingNewCommunication and the server paths that files land in.
 * Offline shop trips are queued by a QuestionModule while the network is removed and checked on
 * the server after a relaunch. The notification test compares the intents each tap starts.
 */
package com.cyvinex.consumerscan.activities

import android.app.Notification
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.Answer
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.react.QuestionModule
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The program's start as a person meets it: the launcher, an activation code, the consent, the
 * guided tour and the main screen with its dashboard, all from the stand-in server; and the app
 * started again, by the launcher or by a notification.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * Root of the data the server side has received; tests look for uploads under it by path.
     */
    private val data = ScreensTestSupport.serverData()

    @Test
    fun codeConsentTourLeadToTheDashboard() {
        val main = ScreensTestSupport.startApp()
        // The member chosen at the consent is greeted.
        assertEquals("Anna", main.findViewById<TextView>(R.id.consumer_name).text.toString())
        // The blog entries of the stand-in's dashboard.json fill the dashboard's blog list.
        ScreensTestSupport.idleUntil { main.findViewById<ViewGroup>(R.id.blog_list_container).childCount > 0 }
        val blog = main.findViewById<ViewGroup>(R.id.blog_list_container).getChildAt(0) as RecyclerView
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.blog_frame).visibility)
        // Two entries, as served by the dashboard data.
        assertEquals(2, blog.adapter!!.itemCount)
        val first = ScreensTestSupport.row(blog, 0)
        assertEquals("Welcome to the panel", first.findViewById<TextView>(R.id.title_dashboard_list).text.toString())
        assertEquals("How your purchases help.", first.findViewById<TextView>(R.id.description_dashboard_list).text.toString())
        // The device info went out once the device token was stored.
        val info = File(data, "4711/api/device/info/${CSPreference.getUuid()}.json")
        // Device info is uploaded in the background, so the test polls for the file, named after
        // the stored device UUID.
        ScreensTestSupport.idleUntil { info.exists() }
        assertTrue(info.exists())
    }

    @Test
    fun aOneMemberHouseholdsConsentTakesItsMember() {
        // A code whose household has a single member: consent takes that member without a choice
        // being made.
        val main = ScreensTestSupport.startApp("myscan;ACTIVATE4712;prod")
        assertEquals("Clara", main.findViewById<TextView>(R.id.consumer_name).text.toString())
    }

    @Test
    fun aConsentAcceptedDuringTheFirstSyncIsKeptThroughItAndTheNextStart() {
        val consent = ScreensTestSupport.activate(readFirst = false)
        ScreensTestSupport.chooseMember(consent)
        consent.findViewById<View>(R.id.privacyconsent__button__accept).performClick()
        val tour = ScreensTestSupport.next(consent)!!
        tour.findViewById<View>(R.id.guided_tour__btn__exit).performClick()
        assertTrue(ScreensTestSupport.next(tour) is MainActivity)
        // Waits until the app may start, so the consent check below sees the state after the sync,
        // not during it.
        ScreensTestSupport.idleUntil { TillrollPreferences.getCanStart() }

        assertTrue(TillrollPreferences.isConsentGiven())
        // A relaunch that is not a fresh install goes straight to MainActivity, skipping
        // activation, consent and the tour.
        assertTrue(ScreensTestSupport.next(ScreensTestSupport.launch(freshInstall = false)) is MainActivity)
        ScreensTestSupport.settle()
    }

    @Test
    fun anOldFormCodeSyncsThroughTheOldApiAlsoAfterARefusedNewFormCode() {
        val activation = ScreensTestSupport.launch()
        // A three-part code is refused first. Once the login button is enabled again, startApp
        // reuses the same activation screen for the four-part code.
        ScreensTestSupport.enterCode(activation, "myscan;WRONGTOKEN9;prod")
        ScreensTestSupport.idleUntil { activation.findViewById<View>(R.id.login_btn).isEnabled }
        val main = ScreensTestSupport.startApp("gfk-csm;4711;ACTIVATE4711;prod", activation)

        // A four-part code keeps the old communication path.
        assertFalse(CSPreference.usingNewCommunication())
        assertEquals("Anna", main.findViewById<TextView>(R.id.consumer_name).text.toString())
        assertEquals(listOf("Anna", "Ben"), CSPreference.getHHUserList().map { it.text })
        // Over the old API, the consent is uploaded under SendBinary, with a file name that starts
        // with Consent_, the code's number and the device UUID.
        assertTrue(File(data, "4711/scannerui/SendBinary").listFiles()!!.any { it.name.startsWith("Consent_4711_${CSPreference.getUuid()}_") })
    }

    @Test
    fun theStartButtonStartsTheDialogAndTheDrawerOpensAbsence() {
        // The app's start, with its start button tapped.
        val screens = QuestionScreens()
        // QuestionScreens has already tapped start and waited for StartOrResume; this restates
        // that the event was sent.
        assertTrue(screens.events.any { it.first == "StartOrResume" })
        assertTrue(ScreensTestSupport.openFromDrawer(screens.main, R.id.navDrawer__item__absence) is AbsenceActivity)
    }

    /** Starts the app with [code], sends a shop trip offline and starts the app again; returns what the server holds at [sent]. */
    private fun tripSentOfflineThenStartedAgain(code: String, sent: String): String {
        val main = ScreensTestSupport.startApp(code)
        // The current network info is kept for restoring, then cleared, so the trip cannot go out
        // now and is held back.
        val network = main.getSystemService(ConnectivityManager::class.java)
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        val answer = Answer()
        // A module on a new React context from the main activity sends the trip. answer receives
        // the callback's values, and the test polls on them until the send reports back.
        QuestionModule(ReactApplicationContext(main)).SendShopTrip("<Gfk Type=\"purchase\"/>", "shop", "pack", "Shop A",
            "2024-03-05T10:00:00Z", false, "Purchase_4711_offline.xml", null, "purchase", answer)
        ScreensTestSupport.idleUntil { answer.values.isNotEmpty() }
        // The network is restored before the relaunch. The queued trip is then expected on the
        // server, as the returned file shows.
        shadowOf(network).setActiveNetworkInfo(online)

        // The main screen is created again in the running process.
        assertTrue(ScreensTestSupport.next(ScreensTestSupport.launch(freshInstall = false)) is MainActivity)
        val file = File(data, sent)
        ScreensTestSupport.idleUntil { file.exists() }
        ScreensTestSupport.settle()
        // The received body is returned so each caller can compare it with the XML that was
        // queued.
        return file.readText()
    }

    @Test
    fun aShopTripSentOfflineIsSentWithItsCategoryOnTheNextStart() {
        // With a three-part code the trip is posted under api/data/purchase, the category path.
        assertEquals("<Gfk Type=\"purchase\"/>",
            tripSentOfflineThenStartedAgain("myscan;ACTIVATE4711;prod", "4711/api/data/purchase/Purchase_4711_offline.xml"))
    }

    @Test
    fun anOldApiShopTripSentOfflineIsSentOnTheNextStart() {
        // With a four-part code the same trip goes to scannerui/SendData.
        assertEquals("<Gfk Type=\"purchase\"/>",
            tripSentOfflineThenStartedAgain("gfk-csm;4711;ACTIVATE4711;prod", "4711/scannerui/SendData/Purchase_4711_offline.xml"))
    }

    @Test
    fun eachNotificationOpensTheScreenItsTypeNamesWithItsOwnLink() {
        val main = ScreensTestSupport.startApp()
        // Notification links are built on the server base URL, read from a system property.
        val server = System.getProperty("consumerscan.server")
        // Both arrive before either is tapped.
        val survey = CSUtils.getNotification(main, "Survey", "A new survey", "{notification_type=survey, external_url=$server/dynamic/survey/7}")
        // Both notifications exist before either is tapped, so each one must keep its own link.
        val blog = CSUtils.getNotification(main, "Blog", "A new post", "{notification_type=blog, external_url=$server/dynamic/blog/3}")

        // The main screen, with the screen the type names above it.
        fun opened(notification: Notification) = ScreensTestSupport.tap(notification).map {
            // Each tap is mapped to class name plus link. The link is read from survey_link, else
            // from blog_link_general, so MainActivity shows null.
            it.component!!.shortClassName + " " + (it.getStringExtra("survey_link") ?: it.getStringExtra("blog_link_general"))
        }.toSet()
        assertEquals(setOf(".activities.MainActivity null", ".activities.BlogsActivity $server/dynamic/blog/3"), opened(blog))
        assertEquals(setOf(".activities.MainActivity null", ".activities.SurveyActivity $server/dynamic/survey/7"), opened(survey))
    }

    @Test
    fun aFailedOldApiDownloadShowsWhatIsMissingAndTheCodeCanBeEnteredAgain() {
        val activation = ScreensTestSupport.launch()
        // A household the server has no household file for.
        ScreensTestSupport.enterCode(activation, "gfk-csm;4713;ACTIVATE4713;prod")

        // A household without a household file: a toast names what is missing, and the login
        // button is enabled for another try.
        ScreensTestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(activation.getString(R.string.alert__noHHFile__message), ShadowToast.getTextOfLatestToast())
        assertTrue(activation.findViewById<View>(R.id.login_btn).isEnabled)
    }

    @Test
    fun aWrongCodeIsRefusedAndForgotten() {
        val activation = ScreensTestSupport.launch()
        // A code of separators only is refused on the spot.
        ScreensTestSupport.enterCode(activation, ";")
        // A code of separators only is refused without any wait, so the toast is read straight
        // away.
        assertEquals(activation.getString(R.string.activation__wrongCodeError__message), ShadowToast.getTextOfLatestToast())
        // Reset so the next check cannot pick up this earlier toast.
        ShadowToast.reset()
        ScreensTestSupport.enterCode(activation, "myscan;WRONGTOKEN9;prod")

        ScreensTestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(activation.getString(R.string.activation__wrongCodeError__message), ShadowToast.getTextOfLatestToast())
        assertTrue(activation.findViewById<View>(R.id.login_btn).isEnabled)
        // After a refused code no next screen is started.
        assertNull(shadowOf(activation).nextStartedActivity)
        // The next start asks for a code again.
        assertEquals("", CSPreference.getAuthTokenValue())
    }
}

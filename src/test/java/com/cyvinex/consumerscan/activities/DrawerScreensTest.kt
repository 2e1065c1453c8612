/*
 * Tests four drawer screens: absence, help, last purchases with its statistics page, and my
 * profile. Before each test, setUp runs ScreensTestSupport.activate, so the app is activated and
 * its first sync has ended. Some tests build a screen directly with Robolectric; others start the
 * whole app and open the screen from the drawer. Data sent is checked as files in the server's
 * data directory, data stored is read from Room through inBackground, and popups are found through
 * ShadowDialog's latest dialog.
 */
package com.cyvinex.consumerscan.activities

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.ScreensTestSupport.inBackground
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbLastPurchases
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Calendar

/** Drawer screens, part a: absence, help, last purchases (with the web page), my profile. */
@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest {
    /**
     * Application context, used to register the local broadcast receiver in the profile test.
     */
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // A fresh install that is activated and has finished its first sync. Tests that call
        // startApp launch and activate once more from a fresh install.
        ScreensTestSupport.activate()
    }

    /**
     * By default AbsenceActivity is built on its own; tests pass one opened from the drawer or one
     * that was recreated. Row 0 is the category the tests expect to be sent as Vacation.
     */
    private fun absenceScreen(activity: AbsenceActivity = Robolectric.buildActivity(AbsenceActivity::class.java).setup().get()): AbsenceActivity {
        ScreensTestSupport.row(activity.findViewById<RecyclerView>(R.id.rv_absence_categories), 0).performClick()
        // The reason is set 100 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return activity
    }

    /**
     * Opens the picker behind field, sets it to today plus daysFromToday and confirms. The final
     * idle lets the screen react to the date before the next step.
     */
    private fun pickDate(activity: AbsenceActivity, field: Int, daysFromToday: Int) {
        activity.findViewById<View>(field).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar.add rolls over month and year, so today plus 2 near a month's end still gives a
        // real date.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysFromToday) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun absenceIsSentStoredAndConfirmed() {
        val data = ScreensTestSupport.serverData()
        val activity = absenceScreen()
        pickDate(activity, R.id.ll_date_from_picker, 0)
        pickDate(activity, R.id.ll_date_to_picker, 2)
        // Submit is shown only once both dates are set and the start is not after the end.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.submit_area).visibility)
        val submit = activity.findViewById<TextView>(R.id.absence__button__label)
        assertEquals("Submit", submit.text.toString())

        submit.performClick()
        // The last date picker stays the latest dialog until the confirmation appears, so the
        // popup is recognised by its toolbar_title_tv_right view.
        ScreensTestSupport.idleUntil {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.toolbar_title_tv_right) != null
        }

        val popup = ShadowDialog.getLatestDialog()
        assertEquals("Have a good trip!", popup.findViewById<TextView>(R.id.toolbar_title_tv_right).text.toString())
        // The server files the absence in household 4711's absence folder under a name that starts
        // with CS_Absence_4711_; single fails on none or several.
        val sent = File(data, "4711/api/data/absence").listFiles()!!.single { it.name.startsWith("CS_Absence_4711_") }
        assertTrue(sent.readText().contains("<Type>Vacation</Type>"))
        // The absence is also stored as purchase history, with an empty shop trip time.
        val stored = inBackground { MyScanDatabase.getInstance().dbPurchaseHistoryDao().allPurchases }[0]
        assertEquals("Vacation", stored.type)
        assertEquals("", stored.shopTripTime)
    }

    @Test
    fun anOldApiAbsenceFromTheDrawerIsSentStoredAndConfirmed() {
        // With this code form the older API is used: the absence goes to scannerui/SendData, with
        // the device uuid in the file name.
        val main = ScreensTestSupport.startApp("gfk-csm;4711;ACTIVATE4711;prod")
        val activity = absenceScreen(ScreensTestSupport.openFromDrawer(main, R.id.navDrawer__item__absence) as AbsenceActivity)
        pickDate(activity, R.id.ll_date_from_picker, 0)
        pickDate(activity, R.id.ll_date_to_picker, 2)
        activity.findViewById<View>(R.id.absence__button__label).performClick()
        ScreensTestSupport.idleUntil {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.toolbar_title_tv_right) != null
        }

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val sent = File(ScreensTestSupport.serverData(), "4711/scannerui/SendData").listFiles()!!
        assertTrue(sent.any { it.name.contains("Absence_4711_${TillrollPreferences.getUuid()}_") })
        // Exactly one history row is stored for the one absence.
        assertEquals(1, inBackground { MyScanDatabase.getInstance().dbPurchaseHistoryDao().allPurchases }.size)
    }

    @Test
    fun anAbsenceSentAfterARotationIsConfirmedOnTheRotatedScreen() {
        // The screen is recreated before the category tap, so the whole flow, the popup's button
        // included, runs on the rebuilt instance.
        val activity = absenceScreen(Robolectric.buildActivity(AbsenceActivity::class.java).setup().recreate().get())
        pickDate(activity, R.id.ll_date_from_picker, 0)
        pickDate(activity, R.id.ll_date_to_picker, 2)
        activity.findViewById<View>(R.id.absence__button__label).performClick()
        // Here the popup is recognised by its popup_button; tapping it must finish the screen.
        ScreensTestSupport.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.popup_button) != null }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startAfterTheEndIsClearedAndSubmitStaysHidden() {
        val activity = absenceScreen()
        // The end date comes first, today. The start date one day later is rejected: a toast
        // appears, the start hint is cleared and submit stays hidden.
        pickDate(activity, R.id.ll_date_to_picker, 0)
        pickDate(activity, R.id.ll_date_from_picker, 1)

        assertEquals("The start date must not be after the end date.", ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.findViewById<TextView>(R.id.absence__startDateHint__label).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.submit_area).visibility)
    }

    @Test
    fun helpsLinksOpenItsPagesAndTheGuidedTour() {
        // Help loads help.htm from the ScanPlusFiles files the app has after its first sync; the
        // page is then read from disk to check its links.
        val activity = ScreensTestSupport.openFromDrawer(ScreensTestSupport.startApp(), R.id.navDrawer__item__help)!!
        val web = shadowOf(activity.findViewById<WebView>(R.id.help_window))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.lastLoadedUrl.endsWith("/ScanPlusFiles/help.htm"))

        val help = File(Uri.parse(web.lastLoadedUrl).path!!).readText()
        // getJavascriptInterface returns the bridge registered as Android untyped, so NativeCode
        // is called by reflection.
        val bridge = web.getJavascriptInterface("Android")
        // A tapped link runs its script, which hands the page bridge the page's name.
        fun tap(page: String) {
            // Each tap first checks that the page has a link whose onclick passes that name, so
            // the test also fails if help.htm loses the link.
            assertTrue(help.contains("onclick=\"Android.NativeCode('$page')\""))
            bridge.javaClass.getMethod("NativeCode", String::class.java).invoke(bridge, page)
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap("contact")
        // The contact page is loaded with the household number and the app version as query
        // parameters.
        assertTrue(web.lastLoadedUrl.contains("/ScanPlusFiles/contact.htm?hhnr=4711&appversion="))
        for ((page, heading) in listOf("imprint" to "Imprint", "faq" to "Questions and answers", "privacy" to "Privacy")) {
            tap(page)
            assertTrue(File(Uri.parse(web.lastLoadedUrl).path!!).readText().contains("<h1>$heading</h1>"))
        }

        // guidedtour loads no page; it starts GuidedTourActivity with isFromHome set.
        tap("guidedtour")
        val tour = shadowOf(activity).nextStartedActivity
        assertEquals(GuidedTourActivity::class.java.name, tour.component!!.className)
        assertTrue(tour.getBooleanExtra("isFromHome", false))
    }

    @Test
    fun helpStillOpensItsPagesAfterARotation() {
        // Built and recreated without the drawer, the rebuilt WebView's bridge must still load
        // pages.
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().recreate().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.help_window))
        val bridge = web.getJavascriptInterface("Android")
        bridge.javaClass.getMethod("NativeCode", String::class.java).invoke(bridge, "faq")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.lastLoadedUrl.endsWith("/ScanPlusFiles/faq.htm"))
    }

    @Test
    fun helpWithoutWritableStorageLoadsNothing() {
        // launch had marked storage as mounted; read-only storage leaves the help screen loading
        // no URL at all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY)
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.help_window)).lastLoadedUrl)
    }

    @Test
    fun lastPurchasesListsTheHistoryAndTheLinkOpensTheStatisticsPage() {
        val main = ScreensTestSupport.startApp()
        // Two rows go into the newer history table and one into the older ConsumerScanDatabase
        // table, all written off the main thread.
        inBackground {
            val dao = MyScanDatabase.getInstance().dbPurchaseHistoryDao()
            dao.insert(DbPurchaseHistory().apply { type = "Vacation"; startDate = "01.03."; endDate = "05.03.2025"; shopTripTime = "" })
            dao.insert(DbPurchaseHistory().apply { type = "shop"; name = "Fresh Market"; shopTripTime = "06.03.2025 10:15" })
            // An absence the app's older version stored, with no trip time; opening the list
            // migrates it.
            ConsumerScanDatabase.getInstance().dbLastPurchasesDao().insert(DbLastPurchases().apply {
                // Calendar months count from zero, so month 1 is February: 10 February to 14
                // February 2025 at 18:00. The fields not set keep the current time.
                type = "Vacation"; startDate = Calendar.getInstance().apply { set(2025, 1, 10) }.timeInMillis
                endDate = Calendar.getInstance().apply { set(2025, 1, 14, 18, 0) }.timeInMillis })
        }
        // The statistics link the dashboard gave at the app's start.
        val statistics = System.getProperty("consumerscan.server") + "/statistics/4711"
        // The dashboard loads in the background; waiting for its statistics URL keeps the link
        // check below from running ahead of it.
        ScreensTestSupport.idleUntil { TillrollPreferences.getStatisticsUrl() == statistics }
        val activity = ScreensTestSupport.openFromDrawer(main, R.id.navDrawer__item__lastPurchases) as LastPurchasesActivity
        // The list is waited for because the view may not exist yet when the screen has just
        // started.
        ScreensTestSupport.idleUntil { activity.findViewById<RecyclerView>(R.id.rv_last_purchases) != null }

        val list = activity.findViewById<RecyclerView>(R.id.rv_last_purchases)
        // The asserted order is the migrated absence, then the shop trip, then the new-table
        // absence. The migrated absence shows day-first with its end time, 10.02. - 14.02.2025
        // 18:00. The new-table absence, stored as 01.03. to 05.03.2025, shows as 3/1 - 3/5/2025.
        val migrated = ScreensTestSupport.row(list, 0)
        assertEquals("Vacation", migrated.findViewById<TextView>(R.id.shop_type).text.toString())
        assertEquals("10.02. - 14.02.2025 18:00", migrated.findViewById<TextView>(R.id.shop_time).text.toString())
        val shop = ScreensTestSupport.row(list, 1)
        assertEquals("Fresh Market", shop.findViewById<TextView>(R.id.shop_type).text.toString())
        assertEquals("06.03.2025 10:15", shop.findViewById<TextView>(R.id.shop_time).text.toString())
        val absence = ScreensTestSupport.row(list, 2)
        assertEquals("Vacation", absence.findViewById<TextView>(R.id.shop_type).text.toString())
        assertEquals("3/1 - 3/5/2025", absence.findViewById<TextView>(R.id.shop_time).text.toString())

        // The statistics button opens WebActivity, titled Last purchases, which loads the URL
        // saved from the dashboard.
        activity.findViewById<View>(R.id.lastPurchases__statisticsButton__label).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(WebActivity::class.java, opened).setup().get()
        assertEquals("Last purchases", page.findViewById<TextView>(R.id.web__activity__title).text.toString())
        assertEquals(statistics, shadowOf(page.findViewById<WebView>(R.id.web__activity__webview)).lastLoadedUrl)
    }

    @Test
    fun myProfileShowsTheHouseholdAgainAfterARotation() {
        ScreensTestSupport.startApp()
        // Built and recreated directly, the household names must load again on the new instance,
        // joined by a comma and a space.
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().recreate().get()
        ScreensTestSupport.idleUntil { activity.findViewById<TextView>(R.id.tv_hhmember_name).text.isNotEmpty() }
        assertEquals("Anna, Ben", activity.findViewById<TextView>(R.id.tv_hhmember_name).text.toString())
    }

    @Test
    fun myProfileShowsTheHouseholdAndAPickedMemberIsBroadcast() {
        val main = ScreensTestSupport.startApp()
        var broadcastUser: String? = null
        // The receiver keeps the member name sent in event_user_changed.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcastUser = intent.getStringExtra("event_user_changed")
            }
        }, IntentFilter("broadcast_user_changed"))
        val activity = ScreensTestSupport.openFromDrawer(main, R.id.navDrawer__item__myProfile) as MyProfileActivity
        ScreensTestSupport.idleUntil { activity.findViewById<TextView>(R.id.tv_hhmember_name).text.isNotEmpty() }

        assertEquals("Anna", activity.findViewById<TextView>(R.id.tv_profile_name).text.toString())
        assertEquals("Main Street 1", activity.findViewById<TextView>(R.id.tv_hhaddress).text.toString())
        assertEquals("Anna, Ben", activity.findViewById<TextView>(R.id.tv_hhmember_name).text.toString())
        // No dialer is installed, so the call link does nothing.
        activity.findViewById<View>(R.id.myprofile__callTitle__button).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        // Tapping the profile name opens the member dialog; row 1 is Ben. Save then broadcasts
        // Ben, shows him as the profile name and stores him as the current household user.
        activity.findViewById<View>(R.id.tv_profile_name).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        ScreensTestSupport.row(dialog.findViewById<RecyclerView>(R.id.recyclerHHUserList), 1).performClick()
        dialog.findViewById<View>(R.id.buttonSave).performClick()
        // Local broadcasts are delivered through the main looper, so it is idled before the
        // receiver's value is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Ben", broadcastUser)
        assertEquals("Ben", activity.findViewById<TextView>(R.id.tv_profile_name).text.toString())
        assertEquals("Ben", TillrollPreferences.getCurrentHouseholdUser().text)
    }
}

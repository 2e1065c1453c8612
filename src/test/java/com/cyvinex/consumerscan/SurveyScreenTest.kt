/*
 * Checks the surveys screen by starting the whole app with ScreensTestSupport.startApp against the
 * test server. The screen is then reached either from the drawer or from a tapped survey
 * notification. Both tests read the first row of the screen's primary column and check which link
 * it opens. The survey titles and links asserted here are the ones the server hands out with its
 * dashboard.
 */
package com.cyvinex.consumerscan

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.activities.MainActivity
import com.cyvinex.consumerscan.activities.SurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurveyScreenTest {
    /**
     * Base address of the server, read from the property ScreensTestSupport.serverData sets; the
     * expected survey links are built on it.
     */
    private val server = System.getProperty("consumerscan.server")

    /** The app's main screen once it has loaded the stand-in's dashboard. */
    private fun main(): MainActivity {
        // startApp returns as soon as MainActivity is built, but the dashboard comes back from
        // network threads.
        val main = ScreensTestSupport.startApp()
        // idleUntil runs the main looper until the blog container has a child, for at most ten
        // seconds, so the surveys are known before any test opens their screen.
        ScreensTestSupport.idleUntil { main.findViewById<ViewGroup>(R.id.blog_list_container).childCount > 0 }
        return main
    }

    /** The first row of the current surveys. */
    private fun firstSurvey(activity: SurveyActivity): View {
        // The survey list is posted after the screen's setup, so the looper is idled first. The
        // first child of columns_primary is then taken as the RecyclerView and laid out at 480 by
        // 800; row throws if position 0 has no holder.
        shadowOf(Looper.getMainLooper()).idle()
        return ScreensTestSupport.row(activity.findViewById<ViewGroup>(R.id.columns_primary).getChildAt(0) as RecyclerView, 0)
    }

    @Test
    fun theDashboardsSurveysAreListedAndATapOpensTheSurveyLink() {
        // openFromDrawer waits 400 ms for the drawer to close before starting the next screen; the
        // cast fails if any other screen opens.
        val activity = ScreensTestSupport.openFromDrawer(main(), R.id.navDrawer__item__survey) as SurveyActivity

        assertEquals("Surveys", activity.findViewById<TextView>(R.id.survey__header__label).text)
        // An empty section leaves its column empty.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.columns_secondary))
        val row = firstSurvey(activity)
        assertEquals("Your breakfast", row.findViewById<TextView>(R.id.title_dashboard_list).text.toString())
        assertEquals("Five questions, two minutes.", row.findViewById<TextView>(R.id.description_dashboard_list).text.toString())
        row.performClick()

        // Robolectric records the started intent instead of opening it, so the link can be read
        // back from the activity's shadow.
        val opened: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("$server/dynamic/survey/1"), opened.data)
        // The overlay is visible right after the tap; the second test shows it gone once the
        // screen comes back.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.linkOverlay).visibility)
    }

    @Test
    fun aSurveyFromANotificationOpensOnceAndClosingItShowsTheSurveys() {
        val link = "$server/dynamic/survey/7"
        // The notification's extras are passed as one string. tap starts the launcher from its
        // content intent and collects exactly two screens it opens: the main screen and the survey
        // screen.
        val opened = ScreensTestSupport.tap(CSUtils.getNotification(main(), "Survey", "A new survey", "{notification_type=survey, external_url=$link}"))
        // Only the survey screen's intent carries survey_link; single fails if none or both carry
        // it.
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, opened.single { it.hasExtra("survey_link") }).setup()
        // Built with that intent, SurveyActivity opens the notification's link at once as its next
        // started activity.
        assertEquals(Uri.parse(link), shadowOf(survey.get()).nextStartedActivity.data)

        // The person closes the survey's page.
        survey.pause().stop().restart().start().resume()
        // After the return from the page no second view intent is started, so the link opens only
        // once.
        assertNull(shadowOf(survey.get()).nextStartedActivity)
        assertEquals(View.GONE, survey.get().findViewById<View>(R.id.linkOverlay).visibility)
        // Once the overlay is hidden, the current surveys list the dashboard's first survey.
        assertEquals("Your breakfast", firstSurvey(survey.get()).findViewById<TextView>(R.id.title_dashboard_list).text.toString())
    }
}

package com.cyvinex.consumerscan.activities

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.Screens9bTestSupport
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/**
 * The program's start as a person meets it: the launcher, an activation code, the consent, the
 * guided tour and the main screen with its dashboard, all from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    /** The activity the manifest names as launcher, started as the launcher starts it. */
    private fun launcher(): Activity {
        Screens9bTestSupport.serverData()
        // A fresh install: the databases, opened once per test JVM, hold no files of other tests.
        Executors.newSingleThreadExecutor().submit {
            ConsumerScanDatabase.getInstance().clearAllTables()
            MyScanDatabase.getInstance().clearAllTables()
        }.get()
        // A phone's own storage; Robolectric starts with none.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // and no browser with Custom Tabs (Robolectric would connect it with no service behind).
        shadowOf(app as Application).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
    }

    /** Waits for [from] to start the next screen and starts that screen. */
    private fun next(from: Activity): Activity {
        var intent: Intent? = null
        Screens9bTestSupport.idleUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent)
            .setup().get()
    }

    private fun enterCode(activation: Activity, code: String) {
        activation.findViewById<EditText>(R.id.activation_code).setText(code)
        activation.findViewById<View>(R.id.login_btn).performClick()
    }

    @Test
    fun codeConsentTourLeadToTheDashboard() {
        val activation = launcher()
        assertTrue(activation is ActivationActivity)
        enterCode(activation, "myscan;ACTIVATE4711;prod")

        val consent = next(activation)
        assertTrue(consent is UserConsentScreen)
        consent.findViewById<View>(R.id.privacyconsent__button__accept).performClick()

        val tour = next(consent)
        assertTrue(tour is GuidedTourActivity)
        tour.findViewById<View>(R.id.guided_tour__btn__exit).performClick()

        val main = next(tour)
        assertTrue(main is MainActivity)
        // The blog entries of the stand-in's dashboard.json fill the dashboard's blog list.
        Screens9bTestSupport.idleUntil { main.findViewById<ViewGroup>(R.id.blog_list_container).childCount > 0 }
        val blog = main.findViewById<ViewGroup>(R.id.blog_list_container).getChildAt(0) as RecyclerView
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.blog_frame).visibility)
        assertEquals(2, blog.adapter!!.itemCount)
        val first = Screens9bTestSupport.row(blog, 0) as TextView
        assertTrue(first.text.endsWith("/dynamic/blog/1"))
    }

    @Test
    fun aCodeTheServerDoesNotKnowIsRefused() {
        val activation = launcher()
        enterCode(activation, "myscan;NOSUCHCODE;prod")

        Screens9bTestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Session Expired, please login", ShadowToast.getTextOfLatestToast())
        assertTrue(activation.findViewById<View>(R.id.login_btn).isEnabled)
        assertNull(shadowOf(activation).nextStartedActivity)
    }
}

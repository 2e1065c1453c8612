package com.cyvinex.consumerscan.activities

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.Screens9bTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The program's start as a person meets it: the launcher, an activation code, the consent, the
 * guided tour and the main screen with its dashboard, all from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private fun enterCode(activation: Activity, code: String) {
        activation.findViewById<EditText>(R.id.activation_code).setText(code)
        activation.findViewById<View>(R.id.login_btn).performClick()
    }

    @Test
    fun codeConsentTourLeadToTheDashboard() {
        val activation = Screens9bTestSupport.launch()
        assertTrue(activation is ActivationActivity)
        enterCode(activation, "myscan;ACTIVATE4711;prod")

        val consent = Screens9bTestSupport.next(activation)!!
        assertTrue(consent is UserConsentScreen)
        consent.findViewById<View>(R.id.privacyconsent__button__accept).performClick()

        val tour = Screens9bTestSupport.next(consent)!!
        assertTrue(tour is GuidedTourActivity)
        tour.findViewById<View>(R.id.guided_tour__btn__exit).performClick()

        val main = Screens9bTestSupport.next(tour)!!
        assertTrue(main is MainActivity)
        // The blog entries of the stand-in's dashboard.json fill the dashboard's blog list.
        Screens9bTestSupport.idleUntil { main.findViewById<ViewGroup>(R.id.blog_list_container).childCount > 0 }
        val blog = main.findViewById<ViewGroup>(R.id.blog_list_container).getChildAt(0) as RecyclerView
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.blog_frame).visibility)
        assertEquals(2, blog.adapter!!.itemCount)
        val first = Screens9bTestSupport.row(blog, 0)
        assertEquals("Welcome to the panel", first.findViewById<TextView>(R.id.title_dashboard_list).text.toString())
        assertEquals("How your purchases help.", first.findViewById<TextView>(R.id.description_dashboard_list).text.toString())
    }

    @Test
    fun aCodeTheServerDoesNotKnowIsRefused() {
        val activation = Screens9bTestSupport.launch()
        enterCode(activation, "myscan;NOSUCHCODE;prod")

        Screens9bTestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Session Expired, please login", ShadowToast.getTextOfLatestToast())
        assertTrue(activation.findViewById<View>(R.id.login_btn).isEnabled)
        assertNull(shadowOf(activation).nextStartedActivity)
    }
}

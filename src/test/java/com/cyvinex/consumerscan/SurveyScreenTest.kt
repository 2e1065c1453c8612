package com.cyvinex.consumerscan

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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

    @Test
    fun storedDashboardListsTheSurveysAndATapOpensTheSurveyLink() {
        Screens9bTestSupport.activate()
        TillrollPreferences.setDashboardData(
            "{\"surveys\":{\"current\":[{\"link\":\"http://127.0.0.1/survey/1\"}],\"finished\":[]}}")
        val activity = Robolectric.buildActivity(SurveyActivity::class.java).setup().get()

        assertEquals("Surveys", activity.findViewById<android.widget.TextView>(R.id.survey__header__label).text)
        // An empty section leaves its column empty.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.columns_secondary))
        val list = activity.findViewById<ViewGroup>(R.id.columns_primary).getChildAt(0) as RecyclerView
        Screens9bTestSupport.row(list, 0).performClick()

        val opened: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("http://127.0.0.1/survey/1"), opened.data)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.linkOverlay).visibility)
    }
}

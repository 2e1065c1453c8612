/*
 * Opens the edit summary screen from a definition with two articles, edits the first article's
 * count in its dialog and confirms with the right-hand button. It then checks the single answer
 * that was sent. A second test marks the app as not alive and expects the screen to be finishing
 * right after setup.
 */
package com.cyvinex.consumerscan.editSummary

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.answer.EditAnswerDialog
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.activities.QuestionScreens
import com.cyvinex.consumerscan.editSummary.summary.EditSummaryActivity
import com.cyvinex.consumerscan.react.QuestionModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The edit summary (13) opened by passQuestion: an article edited in its dialog, then the answer.
 */
@RunWith(RobolectricTestRunner::class)
class EditSummaryScreenTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own QuestionScreens.
     */
    private val screens = QuestionScreens()

    private fun open(): EditSummaryActivity {
        // Prices are integers and are expected back unchanged, 129 for Milk. PersistQuestions
        // Q_KEEP must reappear in the answer.
        val intent = screens.pass("Q_NEXT", 13, """{"CommonAttributes":{"QuestionName":"Q_EDIT","PageHeader":"Your purchase"},
            "SubtypeAttributes":{"ShopName":"Corner shop","PriceDecimalPoints":2,"PriceMin":0,"PriceMax":99999,
            "CountMin":0,"CountMax":99,"CurrencyLabel":"EUR"},
            "AnswerInput":{"Result":[{"Description":"Milk","Count":1,"Price":129},{"Description":"Bread","Count":2,"Price":250}],
            "PersistQuestions":["Q_KEEP"]},
            "Buttons":[{"ButtonId":"ok","Label":"Confirm","Type":"Right","Style":"raised"}]}""")
        // Fails early if pass does not route subtype 13 to EditSummaryActivity.
        assertEquals(EditSummaryActivity::class.java.name, intent.component!!.className)
        // Idling the main looper lets work posted during setup run before the test looks for rows.
        return Robolectric.buildActivity(EditSummaryActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun editedArticleIsInTheAnswer() {
        val activity = open()
        // The article list is the first child in the holder frame.
        val list = activity.findViewById<ViewGroup>(R.id.edit_summary_frame_article_holder).getChildAt(0) as RecyclerView
        // Row 0 is Milk, and clicking it opens its EditAnswerDialog.
        ScreensTestSupport.row(list, 0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as EditAnswerDialog
        // The dialog's fields are filled by its data binding on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // One increment on Milk's count of 1 gives the 2 asserted below. confirm writes it back to
        // the list.
        dialog.increment()
        dialog.confirm()
        (activity.findViewById<ViewGroup>(R.id.rightBtnHolder).getChildAt(0) as Button).performClick()

        // single() requires exactly one answer for the button click.
        val answer = screens.answers().single()
        assertEquals("Q_EDIT", answer.getString("QuestionName"))
        assertEquals("ok", answer.getString("ButtonID"))
        assertEquals("Start", answer.getString("CalledBy"))
        assertEquals("Q_KEEP", answer.getJSONArray("PersistQuestions").getString(0))
        val milk = answer.getJSONArray("Result").getJSONObject(0)
        assertEquals(2, milk.getInt("Count"))
        assertEquals(129, milk.getInt("Price"))
        // Kept articles carry Deleted as the string No.
        assertEquals("No", milk.getString("Deleted"))
        // Bread keeps its count of 2.
        assertEquals(2, answer.getJSONArray("Result").getJSONObject(1).getInt("Count"))
    }

    @Test
    fun questionIsNotShownWhenTheAppIsNotAlive() {
        // Set through a static call, so it holds for the screen built next.
        QuestionModule.setAppAlive(false)
        val intent = screens.pass("Q_NEXT", 13, """{"CommonAttributes":{"QuestionName":"Q_EDIT"}}""")
        val activity = Robolectric.buildActivity(EditSummaryActivity::class.java, intent).setup().get()

        assertTrue(activity.isFinishing)
    }
}

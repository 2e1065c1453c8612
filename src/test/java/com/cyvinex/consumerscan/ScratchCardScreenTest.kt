/*
 * Checks the scratch card path end to end under Robolectric: shop trips sent through the Questions
 * module make the dashboard show the scratch tile, the tile opens the card, and scratching it
 * reveals the result dialog and settles the lottery on the server side.
 */
package com.cyvinex.consumerscan

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import app.scratchcard.ScratchcardLoseDialog
import com.cyvinex.consumerscan.react.QuestionModule
import com.cyvinex.consumerscan.scratchCard.ScratchCardActivity
import com.cyvinex.consumerscan.scratchCard.library.ScratchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scratchcard.ui.ScratchCardFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScratchCardScreenTest {

    /** Scratches the card free and returns the result dialog. */
    private fun scratchCard(activity: Activity): Any? {
        val fragment = (activity as ScratchCardActivity).supportFragmentManager.findFragmentById(R.id.container) as ScratchCardFragment
        val card = activity.findViewById<ScratchView>(R.id.scratchCard)
        // Lays the card out at 200 by 200 and swipes eleven rows, y 0 to 200 in steps of 20, each
        // a down at x 0, a move and an up at x 200, so the whole surface is scratched.
        card.layout(0, 0, 200, 200)
        for (y in 0..200 step 20) {
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)) {
                val now = SystemClock.uptimeMillis()
                card.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y.toFloat(), 0))
            }
        }
        // The result dialog is looked up in the fragment's child manager under the fragment's
        // class name as tag, and awaited because it appears after the touches.
        val tag = ScratchCardFragment::class.java.name
        ScreensTestSupport.idleUntil { fragment.childFragmentManager.findFragmentByTag(tag) != null }
        return fragment.childFragmentManager.findFragmentByTag(tag)
    }

    @Test
    fun thirdShopTripShowsTheScratchTileWhichOpensTheCard() {
        val main = ScreensTestSupport.startApp()
        val data = ScreensTestSupport.serverData()
        // Three shop trips, sent as the JS dialog sends them.
        val questions = (main.application as ConsumerScan).reactInstanceManager.currentReactContext!!
            .getNativeModule(QuestionModule::class.java)!!
        val sent = Answer()
        for (i in 1..3) {
            // Three trips with distinct file names; each completion reaches sent, and the test
            // waits for all three.
            questions.SendShopTrip("<Gfk Type=\"purchase\"><DateTime>2024-03-0${i}T10:00:00</DateTime></Gfk>", "shop", "pack",
                "Shop $i", "2024-03-0${i}T10:00:00Z", false, "Purchase_4711_scratch$i.xml", null, null, sent)
        }
        ScreensTestSupport.idleUntil { sent.values.size == 3 }
        // Back on the dashboard after the trips' screens, it loads the lottery again.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pausing and resuming the main screen reloads the lottery, which makes the tile visible.
        instrumentation.callActivityOnPause(main)
        instrumentation.callActivityOnResume(main)
        val tile = main.findViewById<View>(R.id.scratch_gift_card)
        ScreensTestSupport.idleUntil { tile.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tile.visibility)

        tile.performClick()
        val card = ScreensTestSupport.next(main)!!
        // The household's first card; the stand-in lets every second one win.
        assertFalse(card.intent.getBooleanExtra("lotteryStatus", true))
        assertTrue(scratchCard(card) is ScratchcardLoseDialog)
        // The reveal (DELETE api/lottery) cleared the card the server held open.
        assertFalse(File(data, "4711/lottery.properties").readText().contains("open"))
    }
}

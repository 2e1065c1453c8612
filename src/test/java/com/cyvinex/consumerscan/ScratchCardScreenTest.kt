package com.cyvinex.consumerscan

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.scratchcard.ScratchcardLoseDialog
import app.scratchcard2.ScratchWonFragment
import com.cyvinex.consumerscan.scratchCard.ScratchCardActivity
import com.cyvinex.consumerscan.scratchCard.library.ScratchView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import scratchcard.ui.ScratchCardFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScratchCardScreenTest {
    private lateinit var lotteryState: File

    @Before
    fun setUp() {
        val data = Screens9bTestSupport.serverData()
        // A device token the stand-in accepts for household 4711 (its api-tokens.properties).
        File(data, "api-tokens.properties").appendText("\ntoken9b=4711;device9b;csm\n")
        TillrollPreferences.setApiToken("token9b")
        lotteryState = File(data, "4711/lottery.properties").also { it.parentFile!!.mkdirs() }
    }

    /** Opens the card as the dashboard does, scratches it free and returns the result dialog. */
    private fun scratchCard(lotteryStatus: Boolean): Any? {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ScratchCardActivity::class.java)
            .putExtra("lotteryStatus", lotteryStatus)
        val activity = Robolectric.buildActivity(ScratchCardActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as ScratchCardFragment
        val card = activity.findViewById<ScratchView>(R.id.scratchCard)
        card.layout(0, 0, 200, 200)
        for (y in 0..200 step 20) {
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)) {
                val now = SystemClock.uptimeMillis()
                card.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y.toFloat(), 0))
            }
        }
        val tag = ScratchCardFragment::class.java.name
        Screens9bTestSupport.idleUntil { fragment.childFragmentManager.findFragmentByTag(tag) != null }
        return fragment.childFragmentManager.findFragmentByTag(tag)
    }

    @Test
    fun scratchedWinningCardRevealsTheLotteryAndShowsTheWin() {
        lotteryState.writeText("played=2\nopen=true\n")
        assertTrue(scratchCard(true) is ScratchWonFragment)
        // The reveal (DELETE api/lottery) cleared the card the server held open.
        assertTrue(!lotteryState.readText().contains("open"))
    }

    @Test
    fun revealRefusedByTheServerStillEndsWithTheResultDialog() {
        lotteryState.writeText("played=1\n")
        assertTrue(scratchCard(false) is ScratchcardLoseDialog)
    }
}

/*
 * Exercises the two receipt question screens, BlinkCaptureReceiptActivity for type 8 and
 * BlinkReceiptUiActivity for type 15, while the SDK is not initialized. A RecognizerClient is run
 * directly on a white 40 by 90 bitmap, and its result goes to the capture screen or to the new
 * screen's view model. Each test first sets a shop run id. It then checks the answer submitted to
 * QuestionScreens and the receipt rows stored in MyScanDatabase under that shop run.
 */
package com.cyvinex.consumerscan.activities

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.activation.BlinkReceiptViewModel
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.blinkreceiptui.BlinkReceiptUiActivity
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.google.gson.JsonParser
import com.microblink.BlinkReceiptSdk
import com.microblink.FrameCharacteristics
import com.microblink.Media
import com.microblink.RecognizerCallback
import com.microblink.RecognizerClient
import com.microblink.RecognizerResult
import com.microblink.ScanOptions
import com.microblink.core.ScanResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The receipt screens (types 8 and 15). Their licence check stays in force: the placeholder key
 * never unlocks the SDK, so each test begins behind it, where a scan of a given receipt photo
 * arrives.
 */
@RunWith(RobolectricTestRunner::class)
class BlinkReceiptScreensTest {

    /**
     * Only QuestionName and FileName are checked below; FileName bon gives the saved picture its
     * name, bon_1.jpg for the first one.
     */
    private val question = """{"CommonAttributes":{"QuestionName":"Receipt","PageHeader":"Scan the receipt",
        "InfoText":"Lay it flat","InfoButton":"OK"},
        "SubtypeAttributes":{"FileName":"bon","DoneButton":"Done","RetakeButton":"Retake","FinishButton":"Send"}}"""

    /**
     * storeFrames(true) makes the scan's result keep its frames, so the Media passed on carries
     * the photo.
     */
    private val options = ScanOptions.newBuilder()
        .frameCharacteristics(FrameCharacteristics.newBuilder().storeFrames(true).build()).build()

    /**
     * A blank white bitmap is all the recognizer gets; the tests check ids and file names, never
     * receipt content.
     */
    private fun photo() = Bitmap.createBitmap(40, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

    /**
     * The app's external pictures directory, where the saved receipt photo is looked for.
     */
    private fun pictures(screens: QuestionScreens) = screens.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    /** The receipt rows stored for the shop run [shopRunId], waiting until there are any. */
    private fun storedRows(screens: QuestionScreens, shopRunId: String) = screens.waitFor {
        // Room refuses the main thread, so the DAO query runs through inBackground. takeIf turns
        // an empty list into null, so waitFor is handed null until rows exist.
        ScreensTestSupport.inBackground { MyScanDatabase.getInstance().receiptDao().getByShopRun(shopRunId) }
            .takeIf { it.isNotEmpty() }
    }

    @Test
    fun aScannedReceiptIsPreviewedThenSubmittedAndStored() {
        val screens = QuestionScreens()
        // Stored receipt rows are keyed by this shop run id, which storedRows queries at the end.
        CSPreference.setShopRunId(screens.app, "run-8")
        val capture = Robolectric.buildActivity(BlinkCaptureReceiptActivity::class.java,
            screens.pass("Receipt", 8, question)).setup().get()
        assertFalse(BlinkReceiptSdk.initialized())

        // Behind the check: the screen receives the scan of a photo.
        RecognizerClient(capture).recognize(options, capture, photo())
        // The capture screen is the recognizer's callback. After the scan, the photo is saved and
        // a preview screen is started from the app context, so waitFor gets null until a
        // BlinkPreviewReceiptActivity intent appears.
        val preview = screens.waitFor {
            shadowOf(screens.app).nextStartedActivity
                ?.takeIf { it.component?.className == BlinkPreviewReceiptActivity::class.java.name }
        }
        assertTrue(File(pictures(screens), "bon_1.jpg").exists())
        // Tapping titleText on the preview is what submits the scan checked below.
        Robolectric.buildActivity(BlinkPreviewReceiptActivity::class.java, preview).setup().get()
            .findViewById<View>(R.id.titleText).performClick()

        val answer = screens.answer()
        assertEquals("Receipt", answer["QuestionName"].asString)
        // ReceiptRawJson is itself a JSON string. Its single picture and the blinkReceiptId inside
        // scanResults must agree with the top-level fields.
        val raw = JsonParser.parseString(answer["ReceiptRawJson"].asString).asJsonObject
        assertEquals("bon_1.jpg", raw["pictures"].asJsonArray.single().asString)
        assertEquals(answer["ReceiptScanId"].asString, raw["scanResults"].asJsonObject["blinkReceiptId"].asString)
        // Exactly one row is stored for run-8, pointing at the saved picture.
        val rows = storedRows(screens, "run-8")
        assertEquals("bon_1.jpg", rows.single().imageUuid)
    }

    @Test
    fun theNewScreenCancelsWithoutLicenceAndItsViewModelSubmitsAGivenScan() {
        val screens = QuestionScreens()
        CSPreference.setShopRunId(screens.app, "run-15")
        val screen = Robolectric.buildActivity(BlinkReceiptUiActivity::class.java,
            screens.pass("Receipt", 15, question)).setup().get()
        // The placeholder key fails initialize: the scan is cancelled and no camera screen opens.
        screens.waitFor { screens.events.firstOrNull { it.first == "GoBack" } }
        // Besides the GoBack event, nothing has been started from the app context.
        assertEquals(null, shadowOf(screens.app).nextStartedActivity)

        // Behind the check: the screen's view model gets the scan of a photo.
        var scan: Pair<ScanResults, Media>? = null
        // This callback only records the result. scan is read with !! right after recognize
        // returns, so the result must arrive before it returns, and a recognizer exception is
        // rethrown and fails the test.
        RecognizerClient(screen).recognize(options, object : RecognizerCallback {
            override fun onRecognizerDone(results: ScanResults, media: Media) {
                scan = results to media
            }

            override fun onRecognizerException(e: Throwable) {
                throw e
            }

            override fun onRecognizerResultsChanged(result: RecognizerResult) {}
        }, photo())
        val (results, media) = scan!!
        // ViewModelProvider on the same activity returns the instance the screen itself holds, so
        // the submission goes through the screen's own view model.
        val viewModel = ViewModelProvider(screen)[BlinkReceiptViewModel::class.java]
        // The view model is filled in this order: images, then scan id, then extra JSON, then
        // submitAnswer.
        viewModel.addImages(media)
        viewModel.setAnswer(results.blinkReceiptId())
        viewModel.setExtraData("""{"pictures":["bon_1.jpg"]}""")
        viewModel.submitAnswer()

        val answer = screens.answer()
        assertEquals(results.blinkReceiptId(), answer["ReceiptScanId"].asString)
        // The extra data reaches the answer unchanged as ReceiptRawJson.
        assertEquals("""{"pictures":["bon_1.jpg"]}""", answer["ReceiptRawJson"].asString)
        // The single row and the file show that run-15's photo was stored as bon_1.jpg.
        val rows = storedRows(screens, "run-15")
        assertEquals("bon_1.jpg", rows.single().imageUuid)
        assertTrue(File(pictures(screens), "bon_1.jpg").exists())
    }
}

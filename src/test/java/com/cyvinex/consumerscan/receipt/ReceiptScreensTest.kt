/*
 * Runs the receipt screens under Robolectric, with PdfRenderer replaced by ShadowPdfRenderer. Most
 * tests put pictures in the pool through ScreensTestSupport. They then open ReceiptActivity by
 * passing a receipt question to screens.module and taking the intent it starts, and click the
 * finish button. They check the answer screens records, the DbReceipt rows of shop run "run8c" and
 * the files left in the pool. setUp must run first: it gives the module a prior reply carrying
 * CalledBy Q_START and sets the shop run the rows are filed under. The PDF tests write small PDFs,
 * share them into SharedReceiptActivity and collect ImportResult statuses until one is final.
 */
package com.cyvinex.consumerscan.receipt

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.receipt.ImportResult
import app.receipt.file.ReceiptFileRepository
import com.cyvinex.consumerscan.Answer
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.activities.InputFieldActivity
import com.cyvinex.consumerscan.activities.QuestionScreens
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.db.model.DbReceipt
import com.squareup.picasso.PicassoProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Collections

/**
 * The receipt screens: the pool pager opened by passQuestion (12), the viewer BaseActivity opens,
 * and receipts shared into the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class ReceiptScreensTest {
    private val app = ApplicationProvider.getApplicationContext<ConsumerScan>()
    private val screens = QuestionScreens()

    @Before
    fun setUp() {
        // Receipt rows are sent to the stand-in server on this machine.
        ScreensTestSupport.serverData()
        // The reply's CalledBy, Q_START, is what poolReceiptIsSubmittedAndStored later expects on
        // the receipt answer.
        screens.module.onSuccess(12, """{"QuestionName":"Q_NEXT","CalledBy":"Q_START","CalledByPrioLevel":"2","Qtype":12}""")
        // rows() queries by this same id, so the two must match.
        CSPreference.setShopRunId(app, "run8c")
    }

    /**
     * process fills ProcessReceiptPicture; "Yes" sends the picture to the recognizer on finish
     * instead of only submitting.
     */
    private fun openReceiptScreen(process: String = "No"): ReceiptActivity {
        screens.module.passQuestion("""{"CommonAttributes":{"QuestionName":"Q_RECEIPT"},"SubtypeAttributes":{"FileName":"E_rcpt",
            "ProcessReceiptPicture":"$process","FinishButton":"Send"}}""", 12)
        // passQuestion returns no activity; it starts one, and nextStartedActivity takes that
        // intent off the queue, so each call sees its own.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, intent.component!!.className)
        // Idling the main looper after setup lets work posted while the screen starts run before
        // the test looks at its views.
        return Robolectric.buildActivity(ReceiptActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Each call queries afresh, so idleUntil can poll it until the asynchronous insert lands.
     */
    private fun rows(): List<DbReceipt> =
        ScreensTestSupport.inBackground { MyScanDatabase.getInstance().receiptDao().getByShopRun("run8c") }

    @Test
    fun poolReceiptIsSubmittedAndStored() {
        val pooled = ScreensTestSupport.poolPicture("20240102T101010000.jpeg")
        val activity = openReceiptScreen()
        val finish = activity.findViewById<Button>(R.id.finishButton)
        assertEquals("Send", finish.text.toString())
        finish.performClick()

        // single() also fails if anything other than exactly one answer was submitted.
        val answer = screens.answers().single()
        assertEquals("Q_RECEIPT", answer.getString("QuestionName"))
        assertEquals("Q_START", answer.getString("CalledBy"))
        assertEquals("1", answer.getString("PicturesInPool"))
        // The upload name is the FileName plus a 1-based index: "E_rcpt" + "_1" + ".jpg".
        assertEquals("E_rcpt_1.jpg", JSONObject(answer.getString("ReceiptRawJson")).getJSONArray("pictures").getString(0))
        // The answer keeps the pool file's own name next to the upload name, tying one to the
        // other.
        assertEquals("20240102T101010000.jpeg", JSONArray(answer.getString("InternalReceiptImageNames")).getString(0))

        ScreensTestSupport.idleUntil { rows().isNotEmpty() }
        val row = rows().single()
        assertEquals("E_rcpt_1.jpg", row.imageUuid)
        // The row points at the pool file, while a copy under imageUuid's name lands in the app's
        // pictures directory.
        assertEquals(pooled.path, row.fullSizeImagePath)
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "E_rcpt_1.jpg").exists())
    }

    @Test
    fun theSentShopTripTakesItsReceiptsOutOfThePool() {
        val first = ScreensTestSupport.poolPicture("20240103T101010000.jpeg")
        openReceiptScreen().findViewById<Button>(R.id.finishButton).performClick()
        val sent = Answer()
        screens.module.SendShopTrip("<Gfk Type=\"purchase\"/>", "shop", "pack", "Shop A", "2024-03-06T10:00:00Z",
            false, "Purchase_4711_receipt.xml", null, null, sent)
        // Waits for both the send result and the pooled file's removal; checking only one would
        // race the other.
        ScreensTestSupport.idleUntil { sent.values.isNotEmpty() && !first.exists() }
        assertFalse(first.exists())

        // The next receipt question offers only the receipt added since.
        ScreensTestSupport.poolPicture("20240104T101010000.jpeg")
        openReceiptScreen().findViewById<Button>(R.id.finishButton).performClick()
        val answer = screens.answers().last()
        // One, not two: the picture sent with the trip is gone, so only the newer one is counted.
        assertEquals("1", answer.getString("PicturesInPool"))
        assertEquals("20240104T101010000.jpeg", JSONArray(answer.getString("InternalReceiptImageNames")).getString(0))
    }

    @Test
    fun emptyPoolClosesTheScreen() {
        // No picture is pooled in this test.
        openReceiptScreen()

        // Each event is a pair named by its first element; an empty pool asks to go back rather
        // than submit.
        assertTrue(screens.events.any { it.first == "GoBack" })
        assertTrue(screens.events.none { it.first == "SubmitAnswer" })
    }

    @Test
    fun pictureToProcessIsReadForTheRecognizer() {
        // Android creates the content providers of the manifest when the app starts; Robolectric does not.
        val picasso = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
            .single { it.name == PicassoProvider::class.java.name }
        // Registered under the authority the manifest declares, so Picasso can start before the
        // screen loads the picture.
        Robolectric.setupContentProvider(PicassoProvider::class.java, picasso.authority)
        ScreensTestSupport.poolPicture("20240102T101010000.jpeg")
        val activity = openReceiptScreen("Yes")
        activity.findViewById<Button>(R.id.finishButton).performClick()

        ScreensTestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        // Not "Image bitmap error": the picture was read and the recognizer's start was tried. The
        // SDK refuses to start here (no licence), which shows its message.
        assertEquals(activity.getTranslation("selectReceipts__BlinkImageProcessError__label"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun afterASentReceiptTheNextQuestionOpensTheViewerOfTheShoprunsReceipts() {
        // Clearing first makes rows().size == 2 count only this test's two receipts.
        ScreensTestSupport.inBackground { MyScanDatabase.getInstance().clearAllTables() }
        ScreensTestSupport.poolPicture("20240102T101010000.jpeg")
        ScreensTestSupport.poolPicture("20240102T101011000.jpeg")
        openReceiptScreen().findViewById<Button>(R.id.finishButton).performClick()
        ScreensTestSupport.idleUntil { rows().size == 2 }
        // An unrelated number question; its retry_view is what should open the viewer, which the
        // cast below checks.
        val question = Robolectric.buildActivity(InputFieldActivity::class.java, screens.pass("Q_AGE", 1,
            """{"CommonAttributes":{"QuestionName":"Q_AGE"},"SubtypeAttributes":{"Type":"Number"}}""")).setup().get()
        question.findViewById<View>(R.id.retry_view).performClick()

        val activity = ScreensTestSupport.next(question) as ReceiptPopupActivity
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // One page per stored row: two rows give a count of 2.
        assertEquals(2, pager.adapter!!.count)
        // On the first of two pages the previous arrow is hidden; after moving to page 1, the
        // last, the next arrow is hidden.
        assertEquals(View.GONE, activity.findViewById<ImageView>(R.id.previous).visibility)

        activity.findViewById<ImageView>(R.id.next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertEquals(View.GONE, activity.findViewById<ImageView>(R.id.next).visibility)
    }

    private fun sharePdf(pages: Int): List<ImportResult> {
        val pdf = File(app.cacheDir, "receipt.pdf")
        // For pages = 2 this writes "1 0 obj…" and "2 0 obj…", each a /Page with a 60 x 90
        // MediaBox, which ShadowPdfRenderer counts as two pages.
        pdf.writeText("%PDF-1.4\n" + (1..pages).joinToString("\n") { "$it 0 obj<</Type/Page/MediaBox[0 0 60 90]>>endobj" } + "\n%%EOF\n")
        // The subscription appends while idleUntil reads, hence the synchronized list.
        val results = Collections.synchronizedList(mutableListOf<ImportResult>())
        // Subscribing before the activity starts lets the list catch the statuses of the import it
        // begins.
        val subscription = ReceiptFileRepository.getReceiptStatus().subscribe { results.add(it) }
        val intent = Intent(app, SharedReceiptActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf))
        Robolectric.buildActivity(SharedReceiptActivity::class.java, intent).setup()
        // Intermediate statuses may come first; polling stops at the first Success or Failed.
        ScreensTestSupport.idleUntil { results.any { it is ImportResult.Success || it is ImportResult.Failed } }
        // Disposing stops later imports from adding to this test's list.
        subscription.dispose()
        return results
    }

    @Test
    fun sharedPdfPagesGoIntoThePool() {
        val results = sharePdf(2)

        assertTrue(results.last() is ImportResult.Success)
        // Two shared pages give two pool files.
        assertEquals(2, ScreensTestSupport.pool().listFiles()!!.size)
    }

    @Test
    fun declinedNextImportKeepsTheMainScreenOpen() {
        sharePdf(1)
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog shown after the import; its start button is expected to carry the decline
        // label.
        val decline = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.receipt_alert_dialog_start_btn)
        assertEquals("No", decline.text.toString())
        decline.performClick()

        assertFalse(screens.main.isFinishing)
    }

    @Test
    fun sharedPdfOfMoreThanTenPagesIsRefused() {
        // Eleven pages, one more than the limit, are refused before any page reaches the pool.
        val results = sharePdf(11)

        assertEquals("Pdf-Error-Page-Limit-Not-Allowed", (results.last() as ImportResult.Failed).tag)
        assertEquals(0, ScreensTestSupport.pool().listFiles()!!.size)
    }
}

/*
 * Checks the message, scan-article and summary screens from passQuestion to the answer JS hears.
 * setUp stores next-question data with CalledBy Q_START. open passes each question to the module,
 * checks which activity the started intent names and builds it. Answers are parsed from the
 * SubmitAnswer events that QuestionScreens records. The scan test grants the camera, lets the
 * delayed start run and hands a barcode to the activity as the capture listener. Other tests work
 * the checkbox, the buttons, the action-bar menu and the info dialog, and the last one turns the
 * module's app-alive flag off.
 */
package com.cyvinex.consumerscan.activities

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.belritra.datacapture.barcode.data.Symbology
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.react.QuestionModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Message (5), ScanArticle (6) and Summary (7) opened the way JS opens them, through
 * QuestionModule.passQuestion, and answered; the answers are read where JS hears them.
 */
@RunWith(RobolectricTestRunner::class)
class ScanMessageSummaryScreensTest {
    private val screens = QuestionScreens()

    @Before
    fun setUp() {
        // Next-question data as JS hands it over (type 12 only stores it).
        screens.module.onSuccess(12, """{"QuestionName":"Q_NEXT","CalledBy":"Q_START","CalledByPrioLevel":"2","Qtype":3}""")
    }

    /**
     * Fails at once if passQuestion starts a different activity, before that class is built from
     * the intent.
     */
    private fun <T : Activity> open(type: Class<T>, json: String, screenType: Int): T {
        screens.module.passQuestion(json, screenType)
        val intent = shadowOf(screens.app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun scanScreen(): ScanArticleActivity {
        // The camera permission is granted before setup builds the screen, so it is already in
        // place when the screen starts.
        shadowOf(screens.app).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(ScanArticleActivity::class.java, """{"CommonAttributes":{"QuestionName":"Q_SCAN",
            "PageHeader":"Scan","Footer":"Hold the code in the frame"},"AnswerInput":{"CalledBy":"Q_PREV",
            "CalledByPrioLevel":"1","Qtype":6},"SubtypeAttributes":{"ScanQRCodes":"No"},"Buttons":[]}""", 6)
        // Scanning is switched on one second after the screen is resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun scannedBarcodeIsTheAnswer() {
        // With the stored next-question data cleared, CalledBy is expected from the question's own
        // AnswerInput (Q_PREV), not from setUp's Q_START.
        QuestionModule.setNextQuestionDataObject(null)
        // The activity itself is the BarcodeCaptureListener that scan hands the session to.
        screens.scan(scanScreen(), "4006381333931", Symbology.EAN13_UPCA)

        val answer = screens.answers().single()
        assertEquals("Q_SCAN", answer.getString("QuestionName"))
        assertEquals("4006381333931", answer.getString("ScanCode"))
        // The scanned symbology is reported under the short name EAN13.
        assertEquals("EAN13", answer.getString("BarcodeType"))
        assertEquals("4006381333931", answer.getJSONObject("Result").getString("ResultValue"))
        assertEquals("Q_PREV", answer.getString("CalledBy"))
    }

    @Test
    fun messageButtonAnswersWithTheCheckbox() {
        val activity = open(MessageActivity::class.java, """{"CommonAttributes":{"QuestionName":"Q_MSG",
            "PageHeader":"Welcome","Caption":"Hello"},"SubtypeAttributes":{"Type":"FullScreen",
            "Message":"Please <b>confirm</b>"},"Checkboxes":[{"CheckboxId":"1","Label":"Understood"}],
            "Buttons":[{"ButtonId":"next","Label":"Next","Type":"Centered","Style":"raised"}]}""", 5)
        // Checking the box adds its CheckboxId to the answer. The button is the first child of the
        // full-screen container.
        activity.findViewById<CheckBox>(R.id.msg_checkbox).performClick()
        (activity.findViewById<ViewGroup>(R.id.btn_container_fullscreen).getChildAt(0) as Button).performClick()

        val answer = screens.answers().single()
        assertEquals("Q_MSG", answer.getString("QuestionName"))
        assertEquals("next", answer.getString("ButtonID"))
        assertEquals("1", answer.getString("CheckboxID"))
        assertEquals("1", answer.getString("ResultValue"))
        assertEquals("Q_START", answer.getString("CalledBy"))
        // Sending the answer also finishes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun messageExportIsReachedThroughTheActionBarMenu() {
        // Storage write permission is granted before the export is invoked.
        shadowOf(screens.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open(MessageActivity::class.java, """{"CommonAttributes":{"QuestionName":"Q_MSG"},
            "SubtypeAttributes":{"Type":"FullScreen"}}""", 5)
        // Idling lets the screen set up its action bar menu before the item is invoked by id.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.performIdentifierAction(R.id.write_scroll_view, 0)

        // The export reaches JS as an ExportRedux event.
        assertTrue(screens.events.any { it.first == "ExportRedux" })
    }

    @Test
    fun messageInfoIconOpensTheInfoText() {
        val activity = open(MessageActivity::class.java, """{"CommonAttributes":{"QuestionName":"Q_MSG","PageHeader":"Welcome",
            "InfoText":"Scan <b>every</b> article","InfoButton":"Got it"},"SubtypeAttributes":{"Type":"FullScreen"}}""", 5)
        val icon = activity.findViewById<View>(R.id.ic_info)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()

        // The dialog title reuses PageHeader. The HTML in InfoText is rendered, so the dialog
        // shows only the plain words.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Welcome", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("Scan every article", dialog.findViewById<TextView>(R.id.txt_dialog).text.toString())
        assertEquals("Got it", dialog.findViewById<Button>(R.id.btn_ok).text.toString())
    }

    @Test
    fun summaryButtonAnswersOnce() {
        val activity = open(SummaryActivity::class.java, """{"CommonAttributes":{"QuestionName":"Q_SUM",
            "PageHeader":"Your purchase"},"SubtypeAttributes":{"ShopCaption":"Shop","Shop":{"ShopName":"Corner shop"},
            "Articles":[{"Description":"Milk","ValueText":"1.29"}]},
            "Buttons":[{"ButtonId":"ok","Label":"Confirm","Type":"Centered","Style":"raised"}]}""", 7)
        val button = activity.findViewById<ViewGroup>(R.id.btn_container_summary).getChildAt(0) as Button
        // Two taps on the same button, but single() proves only one SubmitAnswer went out.
        button.performClick()
        button.performClick()

        val answer = screens.answers().single()
        assertEquals("Q_SUM", answer.getString("QuestionName"))
        assertEquals("ok", answer.getString("ButtonID"))
        assertEquals("Q_START", answer.getString("CalledBy"))
    }

    @Test
    fun questionIsNotShownWhenTheAppIsNotAlive() {
        // The app-alive flag is set on QuestionModule itself, not on the instance; while it is
        // false, a screen that passQuestion starts finishes straight away.
        QuestionModule.setAppAlive(false)
        val activity = open(SummaryActivity::class.java, """{"CommonAttributes":{"QuestionName":"Q_SUM"}}""", 7)

        assertTrue(activity.isFinishing)
    }
}

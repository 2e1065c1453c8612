/*
 * Checks the two ways the QR-code screen can be answered. With the camera granted and the delayed
 * start run, a code handed to the activity as capture listener is submitted, and the page's button
 * then sends nothing more. Without the camera no capture view is added, and the button answers
 * instead. Each test makes its own QuestionScreens, so the app is started inside the test.
 */
package com.cyvinex.consumerscan.activities

import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import com.belritra.datacapture.barcode.data.Symbology
import com.cyvinex.consumerscan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanQrCodeActivityTest {

    private val question = """{"CommonAttributes":{"QuestionName":"Qr","PageHeader":"Scan the code","Footer":"f"},
        "Buttons":[{"ButtonId":"none","Label":"No code","Type":"Centered"}],
        "AnswerInput":{"CalledBy":"Start","CalledByPrioLevel":"1","Qtype":11}}"""

    @Test
    fun aScannedCodeIsSubmitted() {
        val screens = QuestionScreens()
        shadowOf(screens.app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ScanQrCodeActivity::class.java,
            screens.pass("Qr", 11, question)).setup().get()
        // Scanning starts a second after the camera.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screens.scan(activity, "HH4711<7>", Symbology.QR)

        val answer = screens.answer()
        assertEquals("Qr", answer["QuestionName"].asString)
        // The angle brackets in the scanned text come back as HTML entities in ScanCode.
        assertEquals("HH4711&lt;7&gt;", answer["ScanCode"].asString)
        assertEquals("QR", answer["BarcodeType"].asString)
        // The page is answered: its button sends nothing more.
        activity.findViewById<ViewGroup>(R.id.btn_container_center).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Still exactly one answer after the extra tap and another second of idling.
        assertEquals(1, screens.answers().size)
    }

    @Test
    fun withoutTheCameraTheButtonAnswers() {
        val screens = QuestionScreens()
        val activity = Robolectric.buildActivity(ScanQrCodeActivity::class.java,
            screens.pass("Qr", 11, question)).setup().get()
        // Without the permission the scan container has no child, so no camera view was added.
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.rlScanQrCode).childCount)
        activity.findViewById<ViewGroup>(R.id.btn_container_center).getChildAt(0).performClick()

        val answer = screens.answer()
        assertEquals("none", answer["ButtonID"].asString)
        // With nothing scanned, the answer has no ScanCode key at all.
        assertTrue(answer["ScanCode"] == null)
    }
}

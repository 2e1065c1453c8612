/*
 * Drives the photo question through its three screens under Robolectric. The question screen
 * starts the capture screen for a result, the capture screen shoots a JPEG and starts the preview,
 * and the test hands the results back by hand in reverse order. The tests check the submitted
 * answer and the receipt rows stored by the time the answer goes out. For an old-API household
 * they also check that the photo is uploaded with its shop trip. A third test closes the camera
 * without a photo and expects a step back instead of an answer.
 */
package com.cyvinex.consumerscan.activities

import android.graphics.Bitmap
import android.view.View
import com.cyvinex.consumerscan.Answer
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.otaliastudios.cameraview.CameraDeviceStandIn
import com.otaliastudios.cameraview.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TakePictureActivityTest {

    /**
     * Definition passed as subtype 9 in every test. Its FileName rcpt is the prefix the answer's
     * file name is expected to carry, as rcpt_1.jpg for the first picture.
     */
    private val question = """{"CommonAttributes":{"QuestionName":"Photo","PageHeader":"Your receipt",
        "Caption":"Hold the receipt flat"},"SubtypeAttributes":{"FileName":"rcpt","NextButton":"More",
        "DoneButton":"Done"}}"""

    @Test
    fun aPhotoIsStoredAndSubmitted() {
        takePhoto(QuestionScreens())
    }

    @Test
    fun anOldApiHouseholdsPhotoGoesWithItsShopTripToTheOldApi() {
        // The activation-code argument puts this household on the old API, as the scannerui upload
        // path below shows.
        val screens = QuestionScreens("gfk-csm;4711;ACTIVATE4711;prod")
        takePhoto(screens)
        val sent = Answer()
        // The Answer collects what the module resolves, and a single value 1 is expected once the
        // trip is sent.
        screens.module.SendShopTrip("<Gfk Type=\"purchase\"/>", "shop", "pack", "Shop A", "2024-03-07T10:00:00Z",
            false, "Purchase_4711_photo.xml", null, null, sent)

        // The image arrives in the household's SendImage folder under the same name the answer
        // reported.
        val image = File(ScreensTestSupport.serverData(), "4711/scannerui/SendImage/rcpt_1.jpg")
        // The upload runs off the main thread, so the test polls for the file before asserting.
        ScreensTestSupport.idleUntil { image.exists() }
        assertTrue(image.exists())
        assertEquals(listOf<Any?>(1), sent.values)
        // Still activated: no new-API upload was refused for it.
        assertEquals("4711", CSPreference.getHhid())
    }

    /** Takes a photo with the stand-in camera on the photo question and checks what is submitted and stored. */
    private fun takePhoto(screens: QuestionScreens) {
        shadowOf(screens.app).grantPermissions(android.Manifest.permission.CAMERA)
        // Receipt rows are stored under this shop run id, and the listener below reads rows for
        // the same id.
        TillrollPreferences.setShoprunId(screens.app, "run-photo")
        // The stand-in camera's picture
        val picture = CameraDeviceStandIn.pictureFile(screens.app)
        picture.parentFile!!.mkdirs()
        val jpeg = ByteArrayOutputStream()
        // An 8x8 bitmap compressed at quality 90 gives a small but valid JPEG to be captured.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        picture.writeBytes(jpeg.toByteArray())

        // The rows as they are when the answer goes out (the upload follows it).
        var rows: List<String>? = null
        // The query runs through inBackground, as every database call in these tests does, and
        // only the SubmitAnswer event triggers it.
        screens.app.reactInstanceManager.currentReactContext!!.addJSEventListener { name, _ ->
            if (name == "SubmitAnswer") rows = ScreensTestSupport.inBackground {
                MyScanDatabase.getInstance().receiptDao().getByShopRun("run-photo").map { it.imageUuid }
            }
        }

        // setup runs the activity through create, start and resume. During that run it starts the
        // capture screen for a result.
        val takePicture = Robolectric.buildActivity(TakePictureActivity::class.java,
            screens.pass("Photo", 9, question)).setup().get()
        // Robolectric does not launch started activities, so each next screen is built from the
        // recorded intent.
        val toCapture = shadowOf(takePicture).nextStartedActivityForResult
        val capture = Robolectric.buildActivity(TakePictureCaptureActivity::class.java, toCapture.intent).setup().get()
        capture.findViewById<View>(R.id.captureButton).performClick()
        // shoot must report success before the test waits for the preview.
        assertTrue(CameraDeviceStandIn.shoot(capture.findViewById<CameraView>(R.id.cameraView)))
        // Robolectric keeps every started intent on one stack, passQuestion's plain start too: wait for the preview.
        val toPreview = screens.waitFor { shadowOf(capture).nextStartedActivityForResult
            ?.takeIf { it.intent.component?.className == TakePicturePreviewActivity::class.java.name } }

        // A device hands the screen a parceled copy; Robolectric would share the capture's own list.
        val parcel = android.os.Parcel.obtain()
        toPreview.intent.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start.
        parcel.setDataPosition(0)
        val preview = Robolectric.buildActivity(TakePicturePreviewActivity::class.java,
            android.content.Intent.CREATOR.createFromParcel(parcel)).setup().get()
        // Done is pressed only after the pager has an adapter.
        screens.waitFor { preview.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter }
        preview.findViewById<View>(R.id.btnDone).performClick()
        // Results flow back innermost first. The capture screen's result is read only after it has
        // received the preview's.
        shadowOf(capture).receiveResult(toPreview.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        shadowOf(takePicture).receiveResult(toCapture.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)

        val answer = screens.answer()
        assertEquals("Photo", answer["QuestionName"].asString)
        assertEquals("rcpt_1.jpg", answer["Result"].asJsonArray[0].asJsonObject["ResultValue"].asString)
        // A single row with the answer's name shows the picture was stored before the answer went
        // out.
        assertEquals(listOf("rcpt_1.jpg"), rows)
    }

    @Test
    fun closingTheCameraWithoutAPhotoGoesBack() {
        val screens = QuestionScreens()
        val takePicture = Robolectric.buildActivity(TakePictureActivity::class.java,
            screens.pass("Photo", 9, question)).setup().get()
        val toCapture = shadowOf(takePicture).nextStartedActivityForResult
        val capture = Robolectric.buildActivity(TakePictureCaptureActivity::class.java, toCapture.intent).setup().get()
        // The result code this click sets, 50, is what the question screen receives.
        capture.findViewById<View>(R.id.imageThird).performClick()
        assertEquals(50, shadowOf(capture).resultCode)
        shadowOf(takePicture).receiveResult(toCapture.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        // Only event names are compared, and no answer may have been submitted.
        val sent = screens.events.map { it.first }
        assertTrue("GoBack" in sent && "SubmitAnswer" !in sent)
    }
}

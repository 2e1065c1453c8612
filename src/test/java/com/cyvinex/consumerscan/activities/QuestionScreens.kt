package com.cyvinex.consumerscan.activities

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belritra.datacapture.barcode.capture.BarcodeCapture
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSettings
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.data.FrameData
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.ScreensTestSupport
import com.cyvinex.consumerscan.react.QuestionModule
import com.facebook.react.bridge.ReadableMap
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Collections

/**
 * What the JS side does for a question screen, once the app has started with [code] and its start button has
 * told the dialog StartOrResume: announces the next question (onSuccess with response type 12,
 * which only stores it), passes the question and hears the events sent back.
 */
class QuestionScreens(code: String = "myscan;ACTIVATE4711;prod") {
    val app: ConsumerScan = ApplicationProvider.getApplicationContext()
    /** The events JS hears; a synchronized list, as some are sent from other threads. */
    val events: MutableList<Pair<String, Any?>> = Collections.synchronizedList(ArrayList())
    val module: QuestionModule
    val main = ScreensTestSupport.startApp(code)

    init {
        val react = app.reactInstanceManager.currentReactContext!!
        react.addJSEventListener { name, data -> events.add(name to data) }
        module = react.getNativeModule(QuestionModule::class.java)!!
        ScreensTestSupport.tapStart(main)
        waitFor { events.firstOrNull { it.first == "StartOrResume" } }
    }

    /** The intent passQuestion starts the screen with. */
    fun pass(questionName: String, screenType: Int, questionJson: String): Intent {
        module.onSuccess(12, """{"QuestionName":"$questionName","CalledBy":"Start","CalledByPrioLevel":"1","Qtype":$screenType}""")
        module.passQuestion(questionJson, screenType)
        return shadowOf(app).nextStartedActivity
    }

    /**
     * What the licensed SDK does with a code before the camera: hands the screen's listener a
     * session that holds it. The stand-in, unlicensed, decodes none itself.
     */
    fun scan(listener: BarcodeCaptureListener, code: String, symbology: Symbology) {
        val barcode = Barcode(code, symbology)
        listener.onBarcodeScanned(BarcodeCapture.forDataCaptureContext(null, BarcodeCaptureSettings()),
            BarcodeCaptureSession(listOf(barcode)), FrameData(listOf(barcode)))
    }

    /** The JSON under "Answer" of the last SubmitAnswer, waiting for it up to five seconds. */
    fun answer(): JsonObject {
        val event = waitFor { events.lastOrNull { it.first == "SubmitAnswer" } }
        return JsonParser.parseString((event.second as ReadableMap).toHashMap()["Answer"] as String).asJsonObject
    }

    /** The JSON under "Answer" of every SubmitAnswer sent so far. */
    fun answers() = events.filter { it.first == "SubmitAnswer" }
        .map { JSONObject((it.second as ReadableMap).toHashMap()["Answer"] as String) }

    fun <T> waitFor(block: () -> T?): T {
        repeat(50) {
            // Also runs the frames that lay the screens out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }
}

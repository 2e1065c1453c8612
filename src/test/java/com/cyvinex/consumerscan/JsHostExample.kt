package com.cyvinex.consumerscan

import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.cyvinex.consumerscan.activities.MessageActivity
import com.cyvinex.consumerscan.react.QuestionModule
import com.facebook.react.bridge.ReadableMap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Does the JS host's part, as the dialog bundle would, once the app has started: takes the
 * Questions module from the React Native stand-in, calls it and prints every event it sends back
 * to JS:
 *
 *     mvn -q test -Dtest=JsHostExample
 *
 * Its name keeps it out of the plain `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
class JsHostExample {

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<ConsumerScan>()
        // The app starts (activation code, consent, tour) and its start button has the main
        // screen send StartOrResume to JS.
        val main = ScreensTestSupport.startApp()
        val react = app.reactInstanceManager.currentReactContext!!
        react.addJSEventListener { name, data -> println("event $name: ${(data as? ReadableMap)?.toHashMap() ?: data}") }
        val questions = react.getNativeModule(QuestionModule::class.java)!!
        ScreensTestSupport.tapStart(main)
        ScreensTestSupport.idleUntil { QuestionModule.isAppAlive() }

        questions.callDashboard()
        println("callDashboard opened ${shadowOf(app).nextStartedActivity.component!!.shortClassName}")

        // The dialog starts: native answers with the device details.
        questions.onSuccess(1, """{"QuestionName":"Start"}""")
        // The next question is announced (type 12 only stores it), then shown as a message screen.
        questions.onSuccess(12, """{"QuestionName":"Q_NEXT","CalledBy":"Q_HELLO","CalledByPrioLevel":"1","Qtype":5}""")
        questions.passQuestion("""{"CommonAttributes":{"QuestionName":"Q_HELLO","PageHeader":"Welcome"},
            "SubtypeAttributes":{"Type":"FullScreen","Message":"Hello from JS"},
            "Buttons":[{"ButtonId":"next","Label":"Next","Type":"Centered","Style":"raised"}]}""", 5)
        val intent = shadowOf(app).nextStartedActivity
        println("passQuestion opened ${intent.component!!.shortClassName}")

        // A person taps the button; the screen answers JS with SubmitAnswer.
        val screen = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
        (screen.findViewById<ViewGroup>(R.id.btn_container_fullscreen).getChildAt(0) as Button).performClick()
    }
}

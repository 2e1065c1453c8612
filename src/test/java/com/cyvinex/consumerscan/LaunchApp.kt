package com.cyvinex.consumerscan

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.cyvinex.consumerscan.activities.GuidedTourActivity
import com.cyvinex.consumerscan.activities.MainActivity
import com.cyvinex.consumerscan.activities.UserConsentScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Starts the app from its manifest launcher under Robolectric against the stand-in server, enters
 * the activation code (-Dcode, default one the stand-in knows), taps on through consent and guided
 * tour to the main screen, and saves a PNG of each screen it reaches in -Dscreens (default
 * target/screens):
 *
 *     mvn -q test -Dtest=LaunchApp -Dscreens=target/screens
 *
 * Its name keeps it out of the plain `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class LaunchApp {
    private val dir = File(System.getProperty("screens") ?: "target/screens")
    private var saved = 0

    /** The button that leads on from each screen. */
    private val onwards = mapOf<Class<out Activity>, Int>(
        UserConsentScreen::class.java to R.id.privacyconsent__button__accept,
        GuidedTourActivity::class.java to R.id.guided_tour__btn__exit
    )

    @Test
    fun run() {
        dir.mkdirs()

        var screen = ScreensTestSupport.launch()
        screen.findViewById<EditText>(R.id.activation_code).setText(System.getProperty("code") ?: "myscan;ACTIVATE4711;prod")
        save(screen)
        screen.findViewById<View>(R.id.login_btn).performClick()
        while (screen !is MainActivity) {
            val next = ScreensTestSupport.next(screen)
            if (next == null) {
                save(screen)
                println("stopped at ${screen.javaClass.simpleName}: ${ShadowToast.getTextOfLatestToast()}")
                return
            }
            screen = next
            if (screen is MainActivity) {
                ScreensTestSupport.idleUntil { screen.findViewById<ViewGroup>(R.id.blog_list_container).childCount > 0 }
            }
            if (screen is UserConsentScreen) ScreensTestSupport.chooseMember(screen)
            save(screen)
            onwards[screen.javaClass]?.let { screen.findViewById<View>(it).performClick() }
        }
    }

    /** Draws the whole window into a PNG named after the step and the screen. */
    private fun save(screen: Activity) {
        // Lets the frames lay the window out and the pager settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "${++saved}-${screen.javaClass.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $file")
    }
}

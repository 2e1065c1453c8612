package com.cyvinex.consumerscan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsService
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.api.ApiService
import app.api.DeviceIdBody
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import standin.StandInServer
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Shared by the screen and network tests: the stand-in server and its device tokens, the app's
 * start from the launcher, list rows, waiting for and running on other threads.
 */
object Screens9bTestSupport {

    /**
     * Data directory of the stand-in server the app talks to. One server per test JVM: the first
     * caller starts it and leaves its address and data directory in system properties.
     */
    fun serverData(): File {
        if (System.getProperty("consumerscan.server") == null) {
            val server = StandInServer.start(0)
            System.setProperty("standin.data", server.dataDir().path)
            System.setProperty("consumerscan.server", server.baseUrl())
        }
        return File(System.getProperty("standin.data"))
    }

    /** A device token of household 4711 from the server, stored where the app reads it; [device] becomes the app's device id. */
    fun useDeviceToken(device: String): String {
        TillrollPreferences.setUuid(device)
        val token = runBlocking {
            ApiClient.createService(ApiService::class.java)
                .requestDeviceToken("Bearer ACTIVATE4711", DeviceIdBody().apply { this.device = device })
        }.body()!!.token!!
        TillrollPreferences.setApiToken(token)
        return token
    }

    /** The activity the manifest names as launcher, started as the launcher starts it after a fresh install. */
    fun launch(): Activity {
        serverData()
        // A fresh install: the databases, opened once per test JVM, hold no files of other tests.
        inBackground {
            ConsumerScanDatabase.getInstance().clearAllTables()
            MyScanDatabase.getInstance().clearAllTables()
        }
        // A phone's own storage; Robolectric starts with none.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // and no browser with Custom Tabs (Robolectric would connect it with no service behind).
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /**
     * The launcher with household 4711's activation code, until it asks for its next screen (the
     * returned intent): by then the app has downloaded its files and set the translations of their
     * language file.
     */
    fun activate(): Intent {
        val activation = launch()
        activation.findViewById<EditText>(R.id.activation_code).setText("myscan;ACTIVATE4711;prod")
        activation.findViewById<View>(R.id.login_btn).performClick()
        var intent: Intent? = null
        idleUntil { intent = shadowOf(activation).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The main screen, reached after the activation through the consent and the guided tour. */
    fun mainScreen(): Activity {
        val consent = start(activate())
        consent.findViewById<View>(R.id.privacyconsent__button__accept).performClick()
        val tour = next(consent)!!
        tour.findViewById<View>(R.id.guided_tour__btn__exit).performClick()
        return next(tour)!!
    }

    /** Waits for [from] to start the next screen and starts that screen; null if none is started in time. */
    fun next(from: Activity): Activity? {
        var intent: Intent? = null
        idleUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent?.let { start(it) }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lays the list out and returns the view of row [position]. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Runs the main looper until [done] holds (answers come back from network threads). */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs [block] on another thread and waits for its result (Room refuses the main thread). */
    fun <T> inBackground(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(Callable { block() }).get()
        } finally {
            executor.shutdown()
        }
    }
}

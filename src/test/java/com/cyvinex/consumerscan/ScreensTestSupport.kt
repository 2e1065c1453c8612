package com.cyvinex.consumerscan

import android.app.Activity
import android.app.Application
import android.app.DialogFragment
import android.app.Notification
import android.content.Intent
import android.graphics.Bitmap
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
import app.api.ResourceSyncManager
import app.fragments.InitialUserSelectionFragment
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.activities.MainActivity
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.facebook.react.bridge.Promise
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import standin.StandInServer
import storage.ReceiptStorage
import java.io.File
import java.time.Duration
import java.util.Collections
import java.util.Timer
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Shared by the screen and network tests: the stand-in server and its device tokens, the app's
 * start from the launcher, the receipt pool, list rows, waiting for and running on other threads.
 */
object ScreensTestSupport {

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

    /**
     * The activity the manifest names as launcher, started as the launcher starts it in a new
     * process, after a fresh install unless [freshInstall] is false.
     */
    fun launch(freshInstall: Boolean = true): Activity {
        serverData()
        // A new process: no screen of an earlier test is still started, and no sync still runs.
        BaseActivity::class.java.getDeclaredField("startCount").apply { isAccessible = true }.setInt(null, 0)
        ResourceSyncManager.onSyncTimeout(Timer())
        // A fresh install: no settings, and the databases, opened once per test JVM, hold no files
        // of other tests.
        if (freshInstall) inBackground {
            CSPreference.clearSharedPreference()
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
     * The launcher ([activation]) with [code], up to the consent it opens next, with [readFirst]
     * once the first sync that screen starts has ended: by then the app has its files and the
     * translations of their language file.
     */
    fun activate(code: String = "myscan;ACTIVATE4711;prod", activation: Activity = launch(), readFirst: Boolean = true): Activity {
        enterCode(activation, code)
        val consent = next(activation)!!
        // A person reads the page while the sync runs.
        if (readFirst) idleUntil { TillrollPreferences.getCanStart() }
        return consent
    }

    /** Types [code] into the launcher screen [activation] and taps its button. */
    fun enterCode(activation: Activity, code: String) {
        activation.findViewById<EditText>(R.id.activation_code).setText(code)
        activation.findViewById<View>(R.id.login_btn).performClick()
    }

    /**
     * The app's start as a person goes through it: the launcher ([activation]) with [code], the
     * consent with the first household member chosen, the guided tour. Returns the main screen.
     */
    fun startApp(code: String = "myscan;ACTIVATE4711;prod", activation: Activity = launch()): MainActivity {
        val consent = activate(code, activation)
        chooseMember(consent)
        consent.findViewById<View>(R.id.privacyconsent__button__accept).performClick()
        val tour = next(consent)!!
        tour.findViewById<View>(R.id.guided_tour__btn__exit).performClick()
        return next(tour) as MainActivity
    }

    /** Taps the first member in the consent's member dialog, where it shows: a one-member household's consent takes its member. */
    fun chooseMember(consent: Activity) {
        val dialog = consent.fragmentManager.findFragmentByTag(InitialUserSelectionFragment.TAG) as DialogFragment? ?: return
        row(dialog.dialog.findViewById(R.id.rv), 0).performClick()
    }

    /** Taps the dashboard's start button once it shows and the app may start. */
    fun tapStart(main: MainActivity) {
        val button = main.findViewById<View>(R.id.dashboard__shoprunLoadingText__button)
        idleUntil { button.visibility == View.VISIBLE && TillrollPreferences.getCanStart() }
        button.performClick()
    }

    /** Picks the drawer entry [item] of [main] and starts the screen it opens once the drawer has closed. */
    fun openFromDrawer(main: MainActivity, item: Int): Activity? {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return next(main)
    }

    /** Taps [notification]: the screens the launcher it starts opens, the main screen and the one its type names. */
    fun tap(notification: Notification): List<Intent> {
        val launcher = start(shadowOf(notification.contentIntent).savedIntent)
        val opened = ArrayList<Intent>()
        idleUntil { shadowOf(launcher).nextStartedActivity?.let { opened.add(it) }; opened.size == 2 }
        return opened
    }

    /** The receipt pool the receipt question lists. */
    fun pool(): File = ReceiptStorage.getPoolDirectory(ApplicationProvider.getApplicationContext(), false, "receipt-pool-unprocessed")

    /** A photo [name] in the receipt pool, as the camera leaves it there. */
    fun poolPicture(name: String): File = File(pool(), name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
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

    /**
     * Runs the main looper for a second, so that the app's background work that follows what a
     * test checks (the uploads after a sync) ends before the next test's app starts.
     */
    fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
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

/** A promise as JS hands it to the native module: keeps every value it is settled with. */
class Answer : Promise {
    val values: MutableList<Any?> = Collections.synchronizedList(mutableListOf())
    override fun resolve(value: Any?) { values.add(value) }
    override fun reject(code: String, message: String) { values.add("$code:$message") }
    override fun reject(throwable: Throwable) { values.add(throwable) }
}

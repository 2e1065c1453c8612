package belritra.wrapper

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.lifecycle.ActivityTracker

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    /**
     * Must be set before lifecycleTracker is first read. It must also be an Application, because
     * the tracker casts it to one.
     */
    lateinit var applicationContext: Context

    // Created on first use and registered for activity lifecycle callbacks.
    val lifecycleTracker: ActivityTracker by
    lazy { ActivityTracker().also { (applicationContext as Application).registerActivityLifecycleCallbacks(it) } }
}

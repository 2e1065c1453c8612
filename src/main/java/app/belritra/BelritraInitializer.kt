/*
 * Sets up the native barcode and data capture layer once per process. It stores the application
 * context, loads the two native libraries and then registers the thread factory, data decoding,
 * filesystem and localizer implementations. After that it signals NativeSetup, and callers can
 * check isInitialized.
 */
package app.belritra

import android.content.Context
import com.belritra.datacapture.core.R
import com.belritra.datacapture.core.internal.module.data.NativeDataDecodingFactory
import com.belritra.internal.sdk.bar.Filesystem
import com.belritra.internal.sdk.bar.LocalizerHandler
import com.belritra.internal.sdk.bar.ThreadFactory
import app.compat.AppDataDecoding
import app.compat.NativeSetup
import app.compat.AppFilesystem
import localization.AppLocalizer
import belritra.wrapper.AppContextHolder
import belritra.wrapper.HandlerThreadFactory
import java.util.concurrent.atomic.AtomicBoolean

object BelritraInitializer {
    private val initialised: AtomicBoolean = AtomicBoolean(false)
    val isInitialized: Boolean
        get() = initialised.get()

    // Runs the native setup only once per process.
    @JvmStatic
    fun initialize(context: Context) {
        // compareAndSet lets only the first caller run the setup, and a concurrent caller returns
        // at once, possibly before setup has finished. The flag also becomes true before the
        // libraries load, so a failure below leaves it set.
        if (initialised.compareAndSet(false, true)) {
            val applicationContext = context.applicationContext
            AppContextHolder.setApplicationContext(applicationContext)
            // "bar" is loaded before "sdc-core", and the factories below are registered only after
            // both libraries are loaded.
            System.loadLibrary("bar")
            System.loadLibrary("sdc-core")
            val threadPriority = context.resources.getInteger(R.integer.belritra_thread_priority)
            ThreadFactory.setFactory(HandlerThreadFactory(threadPriority))
            NativeDataDecodingFactory.setDataDecoding(AppDataDecoding())
            Filesystem.setInstance(AppFilesystem(context))
            LocalizerHandler.setDefaultLocalizer(AppLocalizer(context))
            // NativeSetup is told the libraries are loaded only after every factory and handler
            // above has been registered.
            NativeSetup.onLibrariesLoaded()
        }
    }
}

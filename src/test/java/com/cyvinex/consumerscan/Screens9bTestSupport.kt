package com.cyvinex.consumerscan

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/** Shared by the drawer-screen tests: the stand-in server, list rows, waiting for other threads. */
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
}

/*
 * Checks the push messaging service and the answer export under Robolectric: which messages become
 * notifications, how a new token is stored and later posted to the server, and how exported
 * answers are offered for sending by mail.
 */
package com.cyvinex.consumerscan

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.absence.MainActivityViewModel
import com.cyvinex.consumerscan.push.MyScanMessagingService
import com.cyvinex.consumerscan.react.QuestionModule
import com.facebook.react.bridge.ReactApplicationContext
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PushAndExportTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun pushMessageWithDataIsShownAndOneWithoutIsNot() {
        val service = Robolectric.buildService(MyScanMessagingService::class.java).create().get()
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))

        // A message with no data posts nothing; one with a notification_type entry posts exactly
        // one notification.
        service.onMessageReceived(RemoteMessage.Builder("panel@fcm").build())
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(RemoteMessage.Builder("panel@fcm").addData("notification_type", "survey").build())
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun newTokenIsStoredAndPostedAtTheNextStart() {
        val pushDir = File(ScreensTestSupport.serverData(), "4711/push")
        CSPreference.setHhid("4711")
        // onNewToken stores the token; posting waits for the next start's download service.
        Robolectric.buildService(MyScanMessagingService::class.java).create().get().onNewToken("fcm-token-new")
        assertEquals("fcm-token-new", TillrollPreferences.getDeviceFcmToken())

        MainActivityViewModel(app, Intent()).startDownloadService()
        // startDownloadService posts the token; the cleared new-token flag marks it done, and the
        // household's push folder on the server side holds a file with it.
        ScreensTestSupport.idleUntil { !TillrollPreferences.hasNewToken() }

        assertFalse(TillrollPreferences.hasNewToken())
        assertTrue(pushDir.listFiles()!!.any { it.readText().contains("fcm-token-new") })
    }

    @Test
    fun exportedAnswersAreOfferedByMailThroughTheFileProvider() {
        // passReduxObj writes its two JSON strings to files and starts a chooser around a
        // multi-file send intent.
        QuestionModule(ReactApplicationContext(app)).passReduxObj("{\"vars\":1}", "{\"tags\":2}")

        val chooser = shadowOf(app).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        val files = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Both files are shared through the app's FileProvider authority; the first holds the
        // first argument's text.
        assertEquals(listOf("com.cyvinex.consumerscan.fileprovider", "com.cyvinex.consumerscan.fileprovider"), files.map { it.authority })
        assertEquals("{\"vars\":1}", app.contentResolver.openInputStream(files[0])!!.bufferedReader().readText())
    }
}

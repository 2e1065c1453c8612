/*
 * Handles Firebase Cloud Messaging callbacks. An incoming message with a data payload becomes a
 * system notification, and a refreshed token is saved to preferences along with a flag that marks
 * it as new.
 */
package com.cyvinex.consumerscan.push

import android.app.NotificationManager
import android.content.Context
import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyScanMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A message whose data map is empty is dropped, even if it carries a notification title or
        // body.
        if (data.isNotEmpty()) {
            val title = remoteMessage.notification?.title ?: ""
            val body = remoteMessage.notification?.body ?: ""
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification = CSUtils.getNotification(
                this, title, body, "" + remoteMessage.data
            )
            // Using the fixed id 0 makes each new notification replace the one shown before
            // instead of stacking.
            notificationManager.notify(0, notification)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CSPreference.setHasNewToken(true)
        TillrollPreferences.setDeviceFcmToken(token)
    }

    companion object {
        private val TAG = "MyScanMessagingService"
    }
}

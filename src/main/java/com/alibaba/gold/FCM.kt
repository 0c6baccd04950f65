/*
 * Turns each incoming Firebase message into a notification. A "link" entry in the data payload is
 * copied into an intent aimed at ActivityBackFromWeb. When the message carries a notification
 * payload, NotificationHelper posts it with that intent as the tap action.
 */
package com.alibaba.gold

import android.content.Intent
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCM : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.e("test", "new token received")
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e("test", "from:" + remoteMessage.from!!)

        val intent =  Intent(applicationContext, ActivityBackFromWeb::class.java)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.e("test", "Message data payload: " + remoteMessage.data)
            // Without a "link" entry the intent has no extras, and ActivityBackFromWeb then just
            // restarts MainActivity.
            remoteMessage.data["link"]?.let { intent.putExtra("link", it) }

        }

        if (remoteMessage.notification != null) {
            // The fixed id 1 means each message replaces the previous notification. It also reuses
            // request code 1, so FLAG_UPDATE_CURRENT swaps in the newest link. A null title or
            // body becomes an empty string.
            NotificationHelper.notifyNotif(1, applicationContext, remoteMessage.notification!!.title.orEmpty(), remoteMessage.notification!!.body.orEmpty(),intent)
        }


        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.e("test", "Message Notification Body: " + remoteMessage.notification!!.title)
        }
    }
}

/*
 * Checks the push service FCM and the deep-link activity ActivityBackFromWeb. Push messages
 * produce a notification only when they carry a notification part. That notification uses a custom
 * layout, a channel named after the app and a tap intent for ActivityBackFromWeb. A link value is
 * passed on still URL-encoded. The deep-link test shows ActivityBackFromWeb decoding the link into
 * the global App.MAIN_ADDRESS and restarting MainActivity in a fresh task, which then loads it.
 */
package com.alibaba.gold

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class PushAndDeepLinkTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a message from a raw bundle as if it came on the general topic. Keys with the gcm.n.
     * prefix form the message's notification part.
     */
    private fun message(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { putString("from", "/topics/general"); pairs.forEach { putString(it.first, it.second) } })

    @Test
    fun pushNotificationPostsCustomNotificationThatOpensBackFromWeb() {
        val fcm = Robolectric.buildService(FCM::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A data-only message posts nothing.
        fcm.onMessageReceived(message("offer" to "7"))
        assertTrue(notifications.allNotifications.isEmpty())

        fcm.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Gold", "gcm.n.body" to "New prices"))
        val notification = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.app_name), notifications.notificationChannels.single().name)
        assertEquals(app.getString(R.string.app_name), notification.channelId)
        // The custom content view is inflated into a throwaway parent so its title and detail
        // texts can be read.
        val content = notification.contentView.apply(app, FrameLayout(app))
        assertEquals("Gold", content.findViewById<TextView>(R.id.notifTitle).text)
        assertEquals("New prices", content.findViewById<TextView>(R.id.notifDetail).text)
        assertEquals(ActivityBackFromWeb::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // getNotification(1) finds the offer, so the service posts under id 1. The helper's id 2
        // leaves that notification untouched.
        fcm.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.body" to "Sale", "link" to "https%3A%2F%2Fshop-app.example%2Foffer"))
        NotificationHelper.notifyNotif(2, app, "Gold", "Other", Intent(app, ActivityBackFromWeb::class.java).putExtra("link", "other"))
        val offer = notifications.getNotification(1)
        assertEquals("Sale", offer.extras.getString(android.app.Notification.EXTRA_TEXT))
        assertEquals("https%3A%2F%2Fshop-app.example%2Foffer", shadowOf(offer.contentIntent).savedIntent.getStringExtra("link"))

        // onNewToken only writes a log line under the tag test.
        fcm.onNewToken("token")
        assertTrue(ShadowLog.getLogsForTag("test").any { it.msg == "new token received" })
    }

    @Test
    fun deepLinkBecomesMainAddressAndOpensMainAsNewTask() {
        // App.MAIN_ADDRESS is global state that the test changes, so the finally block restores it
        // for the other tests.
        val mainAddress = App.MAIN_ADDRESS
        try {
            val link = "https://shop-app.example/product/7?color=gold&size=2"
            val intent = Intent(app, ActivityBackFromWeb::class.java).putExtra("link", URLEncoder.encode(link, "UTF-8"))
            val back = Robolectric.buildActivity(ActivityBackFromWeb::class.java, intent).setup().get()
            // The encoded query, with its & and = signs, must decode back to the exact original
            // link.
            assertEquals(link, App.MAIN_ADDRESS)
            val started = shadowOf(back).nextStartedActivity
            assertEquals(MainActivity::class.java.name, started.component!!.className)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
            val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
            assertEquals(link, shadowOf(main.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)

            // Opening without a link still starts MainActivity, and the address keeps the value
            // the earlier link set.
            val plain = Robolectric.buildActivity(ActivityBackFromWeb::class.java).setup().get()
            assertEquals(MainActivity::class.java.name, shadowOf(plain).nextStartedActivity.component!!.className)
            assertEquals(link, App.MAIN_ADDRESS)
        } finally {
            App.MAIN_ADDRESS = mainAddress
        }
    }
}

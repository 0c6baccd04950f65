/*
 * Builds and posts one high-priority notification whose tap launches the caller's intent. A custom
 * RemoteViews layout shows the title and text. On Android O and later, a channel named after the
 * app is created before posting. The id is used both as the notification id and as the
 * PendingIntent request code.
 */
package com.alibaba.gold

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class NotificationHelper {
    companion object {
        fun notifyNotif(
            id: Int,
            context: Context,
            title: String,
            text: String,
            intent: Intent
        ) {
            // The app name serves as channel id, channel name and description, so the channel
            // created below matches the one the builder targets.
            val channelID = context.getString(R.string.app_name)
            // With FLAG_UPDATE_CURRENT, a repeated id reuses the existing PendingIntent and
            // replaces its extras. FLAG_IMMUTABLE stops other apps from changing the intent, and
            // Android 12 and later require a mutability flag.
            val pendingIntent = PendingIntent.getActivity(
                context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationBuilder: NotificationCompat.Builder
            val contentView = RemoteViews(context.packageName, R.layout.custom_ui_notification)
            contentView.setTextViewText(R.id.notifTitle, title)
            contentView.setTextViewText(R.id.notifDetail, text)
            val notification: Notification


            notificationBuilder =
                NotificationCompat.Builder(context, channelID)
            notificationBuilder.setContentTitle(title).setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setContentIntent(pendingIntent)
                .setContentText(text)
                .setAutoCancel(true)
            // setContent replaces the standard content area with the custom layout filled in
            // above.
            notificationBuilder.setContent(contentView)
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)


            // From O onward the channel's importance controls alerting. Recreating an existing
            // channel updates only its name and description, not its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence = context.getString(R.string.app_name)
                val description = context.getString(R.string.app_name)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(channelID, name, importance)
                mChannel.description = description
                notificationManager.createNotificationChannel(mChannel)

            } else {
                // Priority and color are set only below O, where no channels exist and the
                // builder's priority takes effect.
                notificationBuilder.setContentTitle(title).setPriority(Notification.PRIORITY_HIGH)
                    .setColor(ContextCompat.getColor(context, android.R.color.transparent))
            }


            notification = notificationBuilder.build()


            // Posting with an id already in use replaces that notification rather than adding
            // another.
            notificationManager.notify(id, notification)


        }
    }
}

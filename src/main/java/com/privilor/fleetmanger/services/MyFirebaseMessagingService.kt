/*
 * Receives push messages from Firebase Cloud Messaging and, for data messages of type ALERT sent
 * while a user is stored, posts a system notification that opens MainActivity with the alert type
 * attached as an extra. Each alert becomes its own notification in one shared group. On API 23 and
 * later, when another notification is already showing, an inbox-style group summary is also posted
 * listing the new body and the text of one earlier notification. MainActivity reads the
 * EXTRA_NOTIFICATION_TYPE extra to open its alerts screen. New registration tokens are only
 * logged.
 */
package com.privilor.fleetmanger.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.notification.StatusBarNotification
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.utils.models.getUser
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Only the data payload drives notifications; a notification payload is logged but never
     * turned into a notification here. Nothing is shown when no user is stored, when the data
     * lacks a type key, or when the type is anything other than ALERT.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("FCM", "From: " + remoteMessage.from)

        if (remoteMessage.data.isNotEmpty()) Log.d("FCM", "Message data payload: " + remoteMessage.data)

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null)
            Log.d("FCM", "Message Notification Body: " + remoteMessage.notification?.body)

        if (remoteMessage.data != null) {
            val user = getUser(applicationContext)
            if (user != null) {
                val data = remoteMessage.data
                if (data.containsKey("type")) {
                    val type = data["type"]
                    val messageTitle: String
                    val messageBody: String
                    var inBox = false

                    if (type == "ALERT") {
                        // The "notification" entry holds a JSON string; a missing key or invalid
                        // JSON reads as an empty entry, so title and body are empty.
                        val jsonNotification = try { JSONObject(data["notification"] ?: "{}") } catch (e: JSONException) { JSONObject() }
                        if (jsonNotification.has("title"))
                            messageTitle = jsonNotification.getString("title")
                        else messageTitle = ""
                        if (jsonNotification.has("body"))
                            messageBody = jsonNotification.getString("body")
                        else messageBody = ""
                        val channelId: String = "Fleet Notifications"
                        var channel: NotificationChannel? = null
                        val lstNotification: MutableList<CharSequence?>
                        val GROUP_KEY_ALERT: String = "GROUP_ALERTS"

                        // Android 8.0 (API 26) and later requires a channel before posting. The
                        // channel is re-created on every alert, and re-creating an existing id
                        // leaves settings the user changed in place.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val name = getString(R.string.channel_name)
                            val descriptionText = getString(R.string.channel_name)

                            val importance = NotificationManager.IMPORTANCE_DEFAULT
                            channel = NotificationChannel(channelId, name, importance).apply {
                                description = descriptionText
                            }
                            // Register the channel with the system
                            val notificationManager =
                                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.createNotificationChannel(channel)
                        }

                        val intent = Intent(applicationContext, MainActivity::class.java)
                        intent.putExtra("EXTRA_NOTIFICATION_TYPE", type)
                        intent.putExtra("", type)

                        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task
                        // receives the tap in onNewIntent instead of a new instance being created,
                        // and both paths reach handleIntent.
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                        // requestID falls in 0..49 and is also written as the action.
                        // PendingIntent matching ignores extras but compares action and request
                        // code, so varied values keep alerts from sharing one PendingIntent.
                        val requestID: Int = Random().nextInt(50)
                        intent.setAction(requestID.toString())
                        // Seconds since the epoch cast to Int. For example, 1,650,000,123,456 ms
                        // gives id 1,650,000,123, so alerts in different seconds get separate ids
                        // and stack rather than replace each other.
                        val notificationId: Int = (System.currentTimeMillis() / 1000).toInt()
                        val pendingIntent = PendingIntent.getActivity(
                            applicationContext,
                            requestID,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )

                        val mNotifyMgr =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // The inbox lines hold the new body first, then the text of one
                        // notification that is already showing.
                        lstNotification = ArrayList()
                        lstNotification.add(messageBody)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Active notifications are read before the new alert is posted below,
                            // so the array holds only earlier ones. If it is empty, or the API is
                            // below 23, inBox stays false and no summary is built.
                            val mActiveNotifications: Array<StatusBarNotification> = mNotifyMgr.getActiveNotifications()
                            if (mActiveNotifications.size > 0) {
                                val mActiveOrderNotification: StatusBarNotification =
                                    mActiveNotifications[0]
                                lstNotification.add(
                                    mActiveOrderNotification.getNotification().extras
                                        .getCharSequence(NotificationCompat.EXTRA_TEXT)
                                )
                                inBox = true
                            }
                        }
                        // Every alert shares GROUP_KEY_ALERT, so the system can bundle them
                        // beneath the summary posted below.
                        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
                            .setContentTitle(messageTitle)
                            .setContentText(messageBody)
                            .setGroup(GROUP_KEY_ALERT)
                            .setSmallIcon(R.drawable.ic_lolipop_notification)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                        val notification: Notification = notificationBuilder.build()
                        val notificationCompat = NotificationManagerCompat.from(applicationContext)
                        notificationCompat.notify(notificationId, notification)

                        // Create the grouped notification
                        if (inBox) {
                            // The summary uses the fixed id 100, so each new summary replaces the
                            // previous one. It reuses the alert's PendingIntent, so tapping it
                            // also reaches handleIntent with type ALERT.
                            val notificationSummary = NotificationCompat.Builder(applicationContext, channelId)
                                .setStyle(
                                    NotificationCompat.InboxStyle()
                                        .setSummaryText("New Alerts")
                                        .also {
                                            for (line in lstNotification) {
                                                it.addLine(line)
                                            }
                                        })
                                .setContentTitle("Alerts")
                                .setContentText("There is a new Alerts")
                                .setSmallIcon(R.drawable.ic_lolipop_notification)
                                .setGroup(GROUP_KEY_ALERT)
                                .setGroupSummary(true)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .build()
                            val notificationCompat = NotificationManagerCompat.from(applicationContext)
                            notificationCompat.notify(100, notificationSummary)
                        }
                    }
                }
            }
        }
    }

    /**
     * The token is logged and nothing else is done with it here.
     */
    override fun onNewToken(token: String) {
        Log.d("FCM Token", token)
    }
}

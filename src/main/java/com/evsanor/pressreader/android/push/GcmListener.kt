/*
 * Handles Firebase Cloud Messaging pushes. Each message is first offered to the shared listeners
 * list, and the first listener that handles it ends processing. Otherwise, flag keys in the data
 * payload may start MessagesLoader, and a notification is built from the title and text. The
 * optional command URI, channel, long description, icon, picture and action buttons are added to
 * that notification, which is posted under a fixed id. New tokens are saved to user settings and
 * preferences, then passed to the same listeners.
 */
package com.evsanor.pressreader.android.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import au.com.pacificmags.digital.diabeticliving.R

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser

import androidx.core.app.NotificationCompat

import app.transform.ImageTransformation

import app.push.PushMessageListener

import kd.MessagesLoader

import mu.a_2

import com.bumptech.glide.request.RequestOptions

import app.core.locator.AppContainer

class GcmListener : FirebaseMessagingService() {
    companion object {
        /**
         * Shared by both callbacks; listeners are consulted in the order they were added.
         */
        val listeners = ArrayList<PushMessageListener>()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        a_2.a.o("GcmListener")
        a_2.a.a("bundle: ${message.data}")

        for (l in listeners) {
            // A listener returning true consumes the message, and no notification is built.
            if (l.handleMessage(message)) return
        }

        val bundle = message.data

        // A message with no data keys produces nothing.
        if (bundle.isEmpty()) return

        val serviceLocator = AppContainer.getInstance()

        var isMessagesOnly = false

        val avlCode = bundle.getOrDefault("content-available", null)
        // With content-available set to "1", messages are loaded and a notification can still
        // follow. do-get-messages-only is checked only otherwise; if it is "1", messages are
        // loaded and processing stops.
        if (avlCode == "1") {
            MessagesLoader.load(this)
        } else {
            val msgCode = bundle.getOrDefault("do-get-messages-only", null)
            if (msgCode == "1") {
                isMessagesOnly = true
                MessagesLoader.load(this)
            }
        }
        if (isMessagesOnly) return

        val title =
            bundle.getOrDefault("content_title", null) as String?
        val text = bundle.getOrDefault("content_text", null) as String?
        val description =
            bundle.getOrDefault("description", null) as String?

        if (title.isNullOrEmpty() || text.isNullOrEmpty()) return

        val commandString =
            bundle.getOrDefault("command", null) as String?
        val command = if (!commandString.isNullOrEmpty()) {
            // A command that fails to parse is logged, and the notification is still posted, just
            // without a command.
            try {
                Uri.parse(commandString)
            } catch (t: Throwable) {
                a_2.a.o("GcmListener")
                a_2.a.d(t)
                null
            }
        } else {
            null
        }

        val intentHandleCommand = serviceLocator.getAppConfiguration().push.useAppScheme

        val commandUri = if (intentHandleCommand && command != null) {
            command.buildUpon()
                .scheme(applicationContext.resources.getString(R.string.scheme))
                .authority(applicationContext.packageName)
                .build()
        } else {
            command
        }

        // Any missing or unrecognised channel id falls back to the default channel.
        var channelId =
            bundle.getOrDefault("channel_id", null) as String?

        channelId = when (channelId) {
            "com.evsanor.pressreader.android.channel",
            "com.evsanor.pressreader.android.channel_download",
            "com.evsanor.pressreader.android.channel_breaking_news" -> channelId
            else -> "com.evsanor.pressreader.android.channel"
        }

        val notificationBuilder = serviceLocator.getNotificationHelper().buildNotification(
            this,
            commandUri,
            null,
            title,
            text,
            channelId
        )

        // длинное описание сообщения
        if (description != null && description.isNotEmpty()) {
            val bigTextStyle = NotificationCompat.BigTextStyle()
            val bigText = description
            bigTextStyle.bigText(bigText)
            notificationBuilder.setStyle(bigTextStyle)
        }

        // малая картинка
        val smallPicture =
            bundle.getOrDefault("icon", null) as String?
        if (!smallPicture.isNullOrEmpty()) {
            try {
                // A 64dp square fetched synchronously with get(), which blocks the message
                // callback's thread until loading ends. A failure is logged, and the notification
                // goes out without the icon.
                val iconSize = (64 * baseContext.resources.displayMetrics.density).toInt()
                val bitmap = Glide.with(baseContext)
                    .asBitmap()
                    .load(smallPicture)
                    .submit(iconSize, iconSize)
                    .get()
                notificationBuilder.setLargeIcon(bitmap)
            } catch (ex: Throwable) {
                a_2.a.d(ex)
            }
        }

        // большая картинка
        val bigPicture =
            bundle.getOrDefault("image", null) as String?
        val textBody = description ?: text

        if (!bigPicture.isNullOrEmpty()) {
            try {
                // Requested at 450dp wide and half as tall, so a density of 2 gives 900 by 450
                // pixels. Setting the picture style replaces the big-text style set above.
                val iconSize = (450 * baseContext.resources.displayMetrics.density).toInt()
                val bitmap = Glide.with(baseContext)
                    .asBitmap()
                    .load(bigPicture)
                    .apply(RequestOptions().transform(ImageTransformation()))
                    .submit(iconSize, iconSize / 2)
                    .get()
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                bigPictureStyle.bigPicture(bitmap)
                bigPictureStyle.setSummaryText(textBody)
                notificationBuilder.setStyle(bigPictureStyle)
            } catch (ex: Throwable) {
                a_2.a.d(ex)
            }
        }

        // Cобытие нажатия на кнопку
        val actionsObject =
            bundle.getOrDefault("actions", null) as String?
        if (!actionsObject.isNullOrEmpty()) {
            try {
                // Expects a JSON array of objects that each carry command and content_title, with
                // each object becoming an action button; anything other than an array is ignored.
                // A malformed element throws, so the actions after it are skipped, while those
                // already added remain.
                val actionsArray = JsonParser.parseString(actionsObject)
                if (actionsArray.isJsonArray) {
                    for (element in actionsArray.asJsonArray) {
                        val actionObject = element.asJsonObject
                        serviceLocator.getNavigator().createLaunchIntent()?.apply {
                            // Each action opens the app's launch intent, with the action's command
                            // as its data URI.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            data = Uri.parse(actionObject["command"].asString)
                            action = Intent.ACTION_VIEW
                        }?.also {
                            val notifyActionPendingIntent = PendingIntent.getActivity(
                                baseContext,
                                actionsObject.hashCode(),
                                it,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                            )
                            notificationBuilder.addAction(
                                0,
                                actionObject["content_title"].asString,
                                notifyActionPendingIntent
                            )
                        }
                    }
                }
            } catch (ex: Throwable) {
                a_2.a.d(ex)
            }
        }

        val manager =
            baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every push reuses the same id, so a new notification replaces the one still showing.
        manager.notify(11031982, notificationBuilder.build())
    }
    override fun onNewToken(token: String) {
        val userSettings = AppContainer.getInstance().getUserSettings()
        // The token is kept both in the settings object and under push_id in preferences, where
        // apply() writes asynchronously.
        userSettings.pushToken = token
        userSettings.preferences.edit().putString("push_id", token).apply()

        for (l in listeners) {
            l.onNewToken(token)
        }
    }
}

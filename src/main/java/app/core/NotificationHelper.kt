/*
 * Builds the app's notification channels, notifications, and alert and progress dialogs. On
 * Android 8 and later, the companion must create the channels before notifications posted to them
 * can show. showNotification and cancelNotification share one fixed notification id, so a new
 * notification replaces the previous one. buildNotification wraps a launch intent from the app
 * navigator in a PendingIntent whose request code comes from the link data. The alert helpers all
 * funnel into createAlertDialog, which returns a dialog that never shows when the host activity is
 * already finishing.
 */
package app.core

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import app.callbacks3.DismissClickListener
import app.core.locator.AppContainer
import logging.Logger
import app.navigation2.AppNavigator
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.gms.common.GoogleApiAvailability
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem

class NotificationHelper {
    companion object {

        /**
         * Creates each of the four channels only if no channel with that id exists, so repeated
         * calls only reset the default channel id. Below API 26 the whole method does nothing.
         */
        fun createNotificationChannels(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager != null) {
                    // Channel settings are fixed once a channel exists, so the lights and color
                    // here apply only on first creation.
                    if (notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel") == null) {
                        val channel = NotificationChannel(
                            "com.evsanor.pressreader.android.channel",
                            context.getString(R.string.general),
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        channel.enableLights(true)
                        channel.lightColor = context.getColor(R.color.pressreader_main_green)
                        notificationManager.createNotificationChannel(channel)
                    }
                    if (notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_radio") == null) {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                "com.evsanor.pressreader.android.channel_radio",
                                context.getString(R.string.btn_listen),
                                NotificationManager.IMPORTANCE_LOW
                            )
                        )
                    }
                    if (notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_download") == null) {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                "com.evsanor.pressreader.android.channel_download",
                                context.getString(R.string.btn_downloading),
                                NotificationManager.IMPORTANCE_LOW
                            )
                        )
                    }
                    // High importance lets breaking-news notifications make sound and appear on
                    // screen. Lights are not enabled on this channel; only a color is set.
                    if (notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_breaking_news") == null) {
                        val channel = NotificationChannel(
                            "com.evsanor.pressreader.android.channel_breaking_news",
                            context.getString(R.string.breaking_news),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        channel.lightColor = context.getColor(R.color.pressreader_main_green)
                        notificationManager.createNotificationChannel(channel)
                    }
                }
                // Runs even when the manager is null, and names the general channel as the default
                // for Google Play services notifications posted without a channel.
                GoogleApiAvailability.getInstance().setDefaultNotificationChannelId(
                    context,
                    "com.evsanor.pressreader.android.channel"
                )
            }
        }
    }

    /**
     * Returned in place of a real dialog. Its show() is a no-op, so callers can call show()
     * without touching a finishing activity's window.
     */
    class SilentAlertDialog(context: Context) : AlertDialog(context, 0) {
        override fun show() {}
    }

    fun createAlertDialog(
        context: Context,
        theme: Int,
        title: String,
        message: String
    ): AlertDialog {
        // findActivity may return null; a null activity skips this check, and a normal dialog is
        // built.
        val activity = AppNavigator.findActivity<Activity>(context)
        if (activity != null && activity.isFinishing) {
            val stack = StringBuilder("")
            // The stack trace is read only to put the caller's path into the reported message. If
            // reading it fails, the stack text stays empty.
            val stackTrace = try {
                Thread.currentThread().stackTrace
            } catch (e: Exception) {
                Logger.instance.d(e)
                null
            }
            if (stackTrace != null) {
                for (element in stackTrace) {
                    stack.append(
                        element.className + " Method " + element.methodName + " Line=" + element.lineNumber
                    )
                }
            }
            val msg = "Trying to show alert withing closed activity. $title $message $context" +
                " Stack: " + stack.toString()
            // This exception is never thrown. It is logged and sent to the crash reporter, and
            // then a silent dialog is returned.
            val exception = RuntimeException(msg)
            Logger.instance.d(exception)
            AppContainer.getInstance().crashReporter.report(exception)
            return SilentAlertDialog(context)
        }

        // A theme of -1 means the builder uses the context's default dialog theme. Every wrapper
        // below passes -1.
        val builder = if (theme != -1) {
            AlertDialog.Builder(context, theme)
        } else {
            AlertDialog.Builder(context)
        }
        builder.apply {
            setTitle(title)
            setMessage(message)
            // The only button is OK, handled by the shared DismissClickListener.DISMISS_C.
            setPositiveButton(R.string.btn_ok, DismissClickListener.DISMISS_C)
        }

        // create() only builds the dialog; callers must call show() themselves.
        return builder.create()
    }

    fun createSimpleAlertDialog(
        context: Context,
        title: String,
        message: String
    ): AlertDialog {
        return createAlertDialog(context, -1, title, message)
    }

    /** The simple alert under the names its callers use; a null message shows only the title. */
    fun alert(context: Context, title: String, message: String?): AlertDialog =
        createAlertDialog(context, -1, title, message ?: "")

    /**
     * A null title becomes an empty string, so a call with both values null gives a dialog with
     * only the OK button.
     */
    fun build(context: Context, title: String?, message: String?) = alert(context, title ?: "", message)

    /**
     * Gives the same simple alert as alert(); the name does not change its look or buttons.
     */
    fun createErrorDialog(context: Context, title: String, message: String?) = alert(context, title, message)

    fun createMessageDialog(context: Context, title: String, message: String?) = alert(context, title, message)

    fun createDialog(context: Context, title: String, message: String?) = alert(context, title, message)

    /**
     * Unlike the alert helpers, this one shows the dialog at once, because createProgressDialog
     * calls show().
     */
    fun progress(context: Context, message: CharSequence?, indeterminate: Boolean, cancelListener: DialogInterface.OnCancelListener?) =
        createProgressDialog(context, message, indeterminate, cancelListener)

    /**
     * Posts to the general channel with no link, so a tap opens the plain launch intent. A second
     * call replaces the first because the id is fixed.
     */
    fun showNotification(context: Context, title: String, text: String) {
        val notificationChannel = "com.evsanor.pressreader.android.channel"
        val notification =
            buildNotification(context, null, null, title, text, notificationChannel)

        val notificationManager = context.getSystemService((Context.NOTIFICATION_SERVICE))
            as NotificationManager
        // cancelNotification cancels this same id.
        notificationManager.notify(11044, notification.build())
    }

    /**
     * Returns a builder that has not been posted; the caller posts it. Either branchUrl or
     * deepLinkItem may be null.
     */
    fun buildNotification(
        context: Context,
        branchUrl: Uri?,
        deepLinkItem: DeepLinkItem?,
        title: String?,
        text: String,
        notificationChannel: String?
    ): NotificationCompat.Builder {

        var pendingIntent: PendingIntent? = null
        var request = 0
        val deepLinks = AppContainer.getInstance().getNavigator()
        val intent = deepLinks.createLaunchIntent()

        if (intent != null) {
            // This assignment replaces any flags the navigator set, leaving only CLEAR_TOP.
            // CLEAR_TOP reuses an existing instance of the activity and finishes the activities
            // above it.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The URL becomes the intent data even when it fails the host check below. Only
            // matching https URLs also get the extras.
            intent.data = branchUrl
            intent.action = Intent.ACTION_VIEW
            if (branchUrl != null &&
                branchUrl.scheme != null &&
                branchUrl.authority != null &&
                branchUrl.scheme == "https"
            ) {
                // Only https links to one of these two hosts get the "branch" extra and a forced
                // new session. Any other scheme or host stays as plain data.
                if (branchUrl.authority == "pressreader.co" ||
                    branchUrl.authority == "pressreader-alternate.app.link"
                ) {
                    intent.putExtra("branch", branchUrl)
                    intent.putExtra("branch_force_new_session", true)
                }
            }
            if (deepLinkItem != null) {
                intent.putExtra("openDeeplink", deepLinkItem)
            }
        }

        // The request code is the sum of the link hashes and wraps on Int overflow. With no links
        // it is 0, so all link-less notifications share request code 0, while different links
        // usually get separate PendingIntents.
        if (branchUrl != null) {
            request += branchUrl.hashCode()
        }
        if (deepLinkItem != null) {
            request += deepLinkItem.hashCode()
        }
        // FLAG_ONE_SHOT lets the PendingIntent fire only once. FLAG_IMMUTABLE keeps whoever sends
        // it from changing the extras set above.
        pendingIntent = PendingIntent.getActivity(
            context,
            request,
            intent,
            PendingIntent.FLAG_ONE_SHOT or
                PendingIntent.FLAG_IMMUTABLE
        )

        // A missing channel id goes through the constructor that leaves the channel unset
        val notificationBuilder = if (notificationChannel != null) {
            // The builder keeps the application context rather than the context that was passed
            // in.
            NotificationCompat.Builder(context.applicationContext, notificationChannel)
        } else {
            @Suppress("DEPRECATION")
            NotificationCompat.Builder(context.applicationContext)
        }

        return notificationBuilder
            .apply {
                // BigTextStyle shows the whole text when the notification is expanded;
                // setContentText below gives the collapsed one-line view.
                setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(text)
                        .setBigContentTitle(title)
                )
                setContentTitle(title)
                setSmallIcon(R.drawable.pr_notification_icon)
                setColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.pressreader_main_green, null
                    )
                )
                // Auto-cancel removes the notification when the user taps it.
                setAutoCancel(true)
                setContentText(text)
                setContentIntent(pendingIntent)
            }
    }

    /**
     * Wraps the context in the info-dialog theme, shows the dialog at once and returns it. If
     * building or showing throws anything, it is logged and a SafeProgressDialog for the plain
     * context is returned, so callers always get a dialog object.
     */
    fun createProgressDialog(
        context: Context,
        message: CharSequence?,
        indeterminate: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return try {
            ThemedProgressDialog(
                ContextThemeWrapper(
                    context,
                    R.style.Theme_Pressreader_Info_Dialog_Alert
                )
            ).apply {
                setTitle("")
                setMessage(message)
                isIndeterminate = indeterminate
                // A cancelable dialog is cancelled by the back key, which calls the cancel
                // listener if one was given.
                setCancelable(true)
                setOnCancelListener(cancelListener)
                show()
            }
        } catch (e: Throwable) {
            Logger.instance.d(e)
            SafeProgressDialog(context)
        }
    }

    /**
     * Shortcut for a progress dialog that has no known progress value.
     */
    fun createIndeterminateProgressDialog(
        context: Context,
        message: CharSequence?,
        listener: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return createProgressDialog(context, message, true, listener)
    }


    /**
     * Removes only the notification posted under the fixed id from showNotification. Notifications
     * built through buildNotification and posted by callers keep whatever id those callers chose.
     */
    fun cancelNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        notificationManager.cancel(11044)
    }
}

/*
 * Posts two kinds of download notification: a per-issue notification once a library item has
 * finished downloading and is flagged as pending, and one ongoing progress notification under id
 * 101 that sums up the downloads still running. notifyCompleted builds its notification through
 * the app's notification helper and adds cover bitmaps that Glide loads synchronously. It then
 * attaches a one-shot reader intent, posts the notification and clears the item's pending and
 * requested flags. update is synchronized and creates the shared builder in downloadNotification
 * on first use, then reuses it on later calls to refresh progress. Once nothing is left to show,
 * update drops the builder and cancels id 101.
 */
package app.downloads

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import app.core.locator.AppContainer
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import au.com.pacificmags.digital.diabeticliving.R
import config.Config
import androidx.core.app.NotificationCompat
import app.transform.ImageTransformation
import app.library.LibraryItem
import java.util.Locale

class DownloadNotifier {

    @Volatile
    @JvmField
    var downloadNotification: NotificationCompat.Builder? = null

    /**
     * Group keys come from applicationId, so an id "x.y" gives "x.y.issue" for type 1,
     * "x.y.downloading" for type 2 and "x.y.default" for any other value; notifyCompleted uses 1
     * and update uses 2.
     */
    fun getNotificationTag(notificationType: Int): String {

        val cid = AppContainer.getInstance().getAppConfiguration().applicationId
        return when (notificationType) {
            1 -> "$cid.issue"
            2 -> "$cid.downloading"
            else -> "$cid.default"
        }
    }


    fun notifyCompleted(context: Context, item: LibraryItem) {

        // The flags are cleared after posting, so a repeat call for the same item returns here
        // without posting a duplicate.
        if (!item.downloadedNotificationPending) {
            return
        }

        val notificationManager = AppContainer.getInstance().getNotificationHelper()
        val appContext = AppContainer.getInstance().context
        val payload =
                DeepLinkItem.MyLibrary(item.cid)
        val itemTitle = item.title
        val date = item.getIssueDateString(context.getString(R.string.date_format_1), Locale.getDefault())

        val channelId = "com.evsanor.pressreader.android.channel_download"
        val notification = notificationManager.buildNotification(appContext, null, payload, itemTitle, date, channelId)

        // Both Glide .get() calls block the calling thread until the bitmap is ready; any failure
        // is caught below, and the notification is still posted without images.
        try {
            // The large icon is 64 density-scaled pixels square, e.g. density 2.0 gives 128x128.
            val size = "${(Config.density * 64f).toInt()}"
            val iconImage = com.bumptech.glide.Glide.with(context).asBitmap()
                    .load(item.getCoverImageUrl())
                    .submit(size.toInt(), size.toInt()).get()
            notification.setLargeIcon(iconImage)

            // The big picture is 450 density-scaled pixels wide and half that high, e.g. density
            // 2.0 gives 900x450; an empty wide-cover URL falls back to the plain cover URL.
            val size2 = "${(Config.density * 450).toInt()}"
            val coverImage = item.getWideCoverImageUrl(size2.toInt())
            val bitmap: Bitmap = com.bumptech.glide.Glide.with(context).asBitmap()
                    .load(if (TextUtils.isEmpty(coverImage)) item.getCoverImageUrl() else coverImage)
                    .apply(com.bumptech.glide.request.RequestOptions().transform(ImageTransformation()))
                    .submit(size2.toInt(), size2.toInt() / 2).get()

            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(bitmap)
            notification.setStyle(style)
        } catch (e: Throwable) {
            mu.a_2.a.d(e)
        }

        val intent = AppContainer.getInstance().getIntentFactory().createReaderIntent(item)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = Intent.ACTION_VIEW

        // The request code is the issue key's hash, so different issues keep separate
        // PendingIntents; FLAG_ONE_SHOT lets each be sent only once.
        val contentIntent = PendingIntent.getActivity(context,
                item.getIssueKey().hashCode(),
                intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)
        val actionLabel = context.getString(R.string.menu_issue_open)


        // The same intent backs both the action button and a tap on the body, and auto-cancel
        // removes the notification once it is tapped.
        notification.addAction(0, actionLabel.uppercase(Locale.getDefault()), contentIntent)
        notification.setContentIntent(contentIntent)
        notification.setAutoCancel(true)

        notification.setGroup(getNotificationTag(1))

        // The id is the same hash as the request code, so notifying again for one issue replaces
        // its earlier notification instead of stacking a new one.
        val notificationId: Int = item.getIssueKey().hashCode()
        val notificationManagerAndroid =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManagerAndroid.notify(notificationId, notification.build())
        //reset notification flags
        item.downloadedNotificationPending = false
        item.downloadedNotificationRequested = false
    }

    /**
     * Synchronized because downloadNotification is shared state that this method both creates and
     * resets to null.
     */
    @Synchronized
    fun update(context: Context) {
        try {
            val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (downloadNotification == null) {
                val intent = AppContainer.getInstance().getIntentFactory().createMainIntent()
                intent?.apply {
                    putExtra("openDeeplink", DeepLinkItem.MyLibrary())
                    action = "OPEN LIBRARY"
                }
                var contentIntent: PendingIntent? = PendingIntent.getActivity(context, 101,
                        intent, PendingIntent.FLAG_IMMUTABLE)

                val isDrawerLockMode = AppContainer.getInstance().getAppConfiguration().navigation.drawerLockMode

                // In drawer lock mode the notification gets no content intent, so tapping it opens
                // nothing.
                if (isDrawerLockMode) {
                    contentIntent = null
                }
                downloadNotification = NotificationCompat.Builder(context, "com.evsanor.pressreader.android.channel_download")
                downloadNotification!!.setContentTitle(context.getString(R.string.pr_downloading_notification_text))
                downloadNotification!!.setSmallIcon(android.R.drawable.stat_sys_download)
                downloadNotification!!.setContentIntent(contentIntent)
                downloadNotification!!.setOngoing(true)
                downloadNotification!!.setOnlyAlertOnce(true)
                downloadNotification!!.setGroup(getNotificationTag(2))

            }

            var progressCur = 0
            var progressMax = 0
            var totalCount = 0

            val items = AppContainer.getInstance().getDownloadManager().getItems()
            val itemsInDownloadQueue = items.filter { it.isDownloading() }
            // Auto-downloads and items already downloaded are left out, so only the other items
            // still downloading count toward progress.
            val itemsFilteredByAutoDownloading = itemsInDownloadQueue.filterNot { (it.autoDownloading || it.isDownloaded()) }
            val itemsToShowProgress = itemsFilteredByAutoDownloading

            val titles = StringBuilder()

            itemsToShowProgress.forEach { it ->
                //collect each title and its progress
                if (totalCount > 0) {
                    titles.append(", ")
                }
                // Each item adds 100 to the maximum and its own progress to the current value,
                // e.g. two items at 30 and 70 give 100 of 200 with titles joined by commas.
                progressMax += (100)
                progressCur += (it.getProgress())
                totalCount++
                titles.append(it.title)

            }

            // Clearing the builder as well as cancelling makes the next active download rebuild it
            // with fresh settings.
            if (progressMax <= 0 || progressCur >= progressMax || totalCount <= 0) {
                //do not show notification. only cancel existing one if exists
                downloadNotification = null
                notificationManager?.cancel(101)
            } else {
                downloadNotification?.let {
                    it.setProgress(progressMax, progressCur, false)
                    it.setContentText(titles.toString())
                    it.setNumber(totalCount)
                }

                // The fixed id 101 makes each call replace the same notification.
                notificationManager?.notify(101, downloadNotification?.build())
            }

        } catch (e: NullPointerException) {
            // Only NullPointerException is caught here; any other exception escapes update.
            mu.a_2.a.d(e)
        }

    }
}

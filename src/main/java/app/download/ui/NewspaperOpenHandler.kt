/*
 * Handles taps on catalog issues. A downloaded copy in the library opens at once. Otherwise an
 * offline device gets an alert and no issue opens. Online, an auto-download prompt may be shown;
 * how often depends on counters and dates kept in preferences and on limits from app
 * configuration. downloadIssue asks SubscriptionRepository to refresh subscriptions for the cid,
 * with a listener that offers retry or continues on failure. openIssue chooses the library viewer,
 * the document reader or navigation by cid and date.
 */
package app.download.ui

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.Service
import app.model.newspaper.Publication as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.model.Document
import app.callbacks3.IdleTimeoutActivity
import app.core.RadioItem as CatalogItem
import common.NetworkUtils
import io.a_2 as DisposableBag
import app.core.locator.AppContainer
import app.navigation2.AppNavigator
import app.library.IssueLoader
import app.library.NewspaperOpenHelper
import app.subscriptions2.SubscriptionRepository
import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper

open class NewspaperOpenHandler

    @JvmOverloads constructor(
        newspaper: CatalogItem,
        subscription: DisposableBag,
        baseUrl: String,
        thumbnailWidth: Int,
        thumbnailHeight: Int,
        val useLibraryViewer: Boolean,
        val autoDownloadEnabled: Boolean,
        val includeServiceName: Boolean,
        mode: NewspaperFilter.Mode = NewspaperFilter.Mode.All,
) : ItemModel(newspaper, subscription, baseUrl, thumbnailWidth, thumbnailHeight, mode) {

// The themed wrapper is used only to build dialogs; the original context is what openIssue
// receives.
override fun onItemClick(context: Context, view: View, openForReading: Boolean) {
            val ctx = ThemedContextWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)

        // The lookup uses both cid and issue date, so another downloaded date of the same title
        // does not count.
        val issue = AppContainer.get().getMyLibraryCatalog().findItem(item.cid, item.issueDate)
            if (issue != null && issue.isDownloaded()) {
                openIssue(context, openForReading)
            } else if (NetworkUtils.isOnline()) {
                val service = android.support.v4.media.session.d_2.d()
                // The prompt is considered only when auto download is enabled and a service is
                // available; otherwise the issue opens directly.
                if (autoDownloadEnabled && service != null) {
                    var openDownloadDialog: Boolean? = null
                    // No prompt is shown when a subscription already exists for this cid and
                    // service.
                    if (SubscriptionRepository.findSubscription(item.cid, service) == null) {
                        val settings = AppContainer.get().getUserSettings()
                        if (!settings.preferences.getBoolean("autodownload_prompt_dont_show", false)) {
                            val config = AppContainer.get().getAppConfiguration().autoDownloadPrompt
                            val promptTimesCount = config.maxShowCount
                            val promptInterval = config.intervalDays
                            val nowMillis = System.currentTimeMillis()
                            val lastShowDate = settings.preferences.getLong("autodownload_prompt_shown_date", 0)
                            // The interval is in days, converted at 86,400,000 ms per day. For
                            // example, with 7 days and a last show at time T, the count resets
                            // once now reaches T + 604,800,000. With no stored date (0), the first
                            // check resets the count.
                            val lastShowTime = lastShowDate + (promptInterval * 86_400_000L)
                            if (nowMillis >= lastShowTime) {
                                settings.preferences.edit().putInt("autodownload_prompt_shown_times", 0).apply()
                            }
                            val promptCount = settings.preferences.getInt("autodownload_prompt_shown_times", 0)
                            // With maxShowCount 3, counts 0, 1 and 2 show the prompt and increment
                            // it. At 3 it stays hidden until the interval has passed since the
                            // latest show, because each show also stores the current time.
                            if (promptCount < promptTimesCount) {
                                openDownloadDialog = true
                                settings.preferences.edit().putInt("autodownload_prompt_shown_times", promptCount + 1).apply()
                                settings.preferences.edit().putLong("autodownload_prompt_shown_date", nowMillis).apply()
                            }
                        }
                    }
                    if (openDownloadDialog == true) {
                        val hasSupplements = item.hasSupplements()
                        val settings = AppContainer.get().getUserSettings()
                        val promptTimesCount = AppContainer.get().getAppConfiguration().autoDownloadPrompt.maxShowCount
                        val promptCount = settings.preferences.getInt("autodownload_prompt_shown_times", 0)
                        // The count is read after the increment, so the show that reaches the
                        // limit offers "don't show again". For example, with a max of 3, the third
                        // show makes the count 3 and 3 >= 3.
                        val showDontShowAgain = promptCount >= promptTimesCount
                        val builder = AlertDialog.Builder(ctx).apply {
                            setTitle(R.string.auto_download_new_issues_question)
                            setMessage(R.string.new_issues_will_be_automatically_downloaded)
                            // With supplements, the negative button downloads with onlyMainTitle
                            // false and the positive one with true; without supplements there is a
                            // single positive button using true. Each download opens the issue
                            // once its callback completes.
                            if (hasSupplements) {
                                setNegativeButton(R.string.main_title_and_supplements) { _, _ ->
                                    downloadIssue(ctx, service, false) { openIssue(context, openForReading) }
                                }
                                setPositiveButton(R.string.main_title_only) { _, _ ->
                                    downloadIssue(ctx, service, true) { openIssue(context, openForReading) }
                                }
                            } else {
                                setPositiveButton(R.string.auto_download) { _, _ ->
                                    downloadIssue(ctx, service, true) { openIssue(context, openForReading) }
                                }
                            }
                            // Both neutral choices open the issue; only the limit-reached version
                            // also sets the preference that stops future prompts.
                            if (showDontShowAgain) {
                                setNeutralButton(R.string.dont_show_this_again) { _, _ ->
                                    AppContainer.get().getUserSettings().preferences.edit()
                                        .putBoolean("autodownload_prompt_dont_show", true).apply()
                                    openIssue(context, openForReading)
                                }
                            } else {
                                setNeutralButton(R.string.maybe_later) { _, _ -> openIssue(context, openForReading) }
                            }
                        }
                        builder.show()
                    } else {
                        openIssue(context, openForReading)
                    }
                } else {
                    openIssue(context, openForReading)
                }
            } else {
                // Offline and not downloaded: the alert is the only outcome and the issue is not
                // opened.
                val builder = AlertDialog.Builder(ctx).apply {
                    setTitle(R.string.error_no_internet_connection)
                    setMessage(R.string.offline_item_click_promt)
                    setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
                }
                builder.show()
            }
        }

        // The listener keeps every argument so a failed request can be retried with the same
        // service and title choice.
        fun downloadIssue(ctx: Context, service: Service?, onlyMainTitle: Boolean, onSuccess: () -> Unit) {
            SubscriptionRepository.refreshSubscriptions(
                item.cid,
                false,
                true,
                onlyMainTitle,
                service,
                DownloadErrorListener(onSuccess, ctx, this, service, onlyMainTitle)
            )
        }

        // The library viewer is used only when it is enabled and the tap is for reading. Otherwise
        // documents open in the document reader and other publications open through the router.
        fun openIssue(ctx: Context, openForReading: Boolean) {
            if (useLibraryViewer && openForReading) {
                // The found object is cast to IdleTimeoutActivity; when none is found, nothing
                // opens.
                val activityFromContext = AppNavigator.findNavigator(ctx)
                if (activityFromContext != null) {
                    val activity = activityFromContext as IdleTimeoutActivity
                    val newspaperInfo = NewspaperInfo().apply {
                        cid = item.cid
                        date = item.issueDate
                    }
                    val build = IssueLoader.LoadOptions(newspaperInfo)
                    build.skipPurchaseCheck = true
                    build.isDownload = true
                    NewspaperOpenHelper.openWithOptions(activity, build, null)
                }
            } else {
                val serviceName: String?
                var publication = item as Newspaper
                if (publication.publicationType == Newspaper.PublicationType.Document) {
                    var getDocument = (item as Newspaper).document
                    if (getDocument == null) {
                        // When the publication has no document, one is built from its cid and
                        // title, with "RTL" or "LTR" taken from isRightToLeft.
                        getDocument = Document(item.cid, item.title ?: "", null, if ((item as Newspaper).isRightToLeft) "RTL" else "LTR", null, null, null)
                    }
                    NewspaperOpenHelper.openDocument(ctx as IdleTimeoutActivity, getDocument)
                } else {
                    val findRouter = AppNavigator.findRouter(ctx)
                    if (findRouter != null) {
                        // The service name is passed only when includeServiceName is set;
                        // otherwise null is sent.
                        serviceName = if (includeServiceName) item.serviceName else null
                        AppContainer.get().getNavigator().openIssueByCidAndDate(findRouter, item.cid, serviceName, item.issueDate)
                    }
                }
            }
        }

    // flag is the onlyMainTitle choice. On failure, a dialog shows the message. Retry calls
    // downloadIssue again, which builds a new listener; Cancel runs onComplete, so the issue still
    // opens after a failed download.
    private class DownloadErrorListener(
        private val onComplete: () -> Unit,
        private val context: Context,
        private val owner: NewspaperOpenHandler,
        private val service: Service?,
        private val flag: Boolean
    ) : SubscriptionRepository.ResultCallback {
        override fun onFailure(message: String?) {
            AlertDialog.Builder(context).apply {
                setTitle(R.string.error_network_error)
                setMessage(message)
                setPositiveButton(R.string.btn_retry) { _, _ ->
                    owner.downloadIssue(this@DownloadErrorListener.context, service, flag, onComplete)
                }
                setNegativeButton(R.string.btn_cancel) { _, _ -> onComplete() }
                show()
            }
        }

        override fun onSuccess() {
            onComplete()
        }
    }
}

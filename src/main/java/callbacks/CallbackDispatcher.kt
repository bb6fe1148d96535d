/*
 * A single reactive Consumer serves many callbacks; kind, fixed at construction, chooses how
 * target and the emitted value are cast and what is done with them. Kinds 0 to 7 each expect their
 * own target type and value shape; any other kind calls onFailure on a TaskRunner and ignores the
 * value. A kind paired with the wrong target or value throws at the cast.
 */
package callbacks

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import app.toc.TocAdapter as TocPopupAdapter
import app.toc.TocPopup as TocPopupWindow
import catalogitems.ItemStateViewModel
import feeds.FeedView
import holders.ActionViewHolder
import lists.ListController
import app.core.locator.AppContainer
import logging.ErrorReporter
import utils.ActivityUtils
import playback.PlaybackController
import tasks.TaskRunner
import tracks.IdleState
import tracks.TrackEvent

class CallbackDispatcher(val target: Any, val kind: Int) : io.reactivex.functions.Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val feed = target as ArticleFeed
                val radioArticles = value as List<Nothing>
                // New radio articles go to the front of the list and the count grows by their
                // number; for example, 3 existing plus 2 new gives 5.
                feed.articles.addAll(0, radioArticles)
                feed.radioArticleCount = radioArticles.size + feed.radioArticleCount
            }
            1 -> {
                val controller = target as PlaybackController
                val event = value as TrackEvent
                // Events in the idle state are ignored. Otherwise the position resets to 0 and the
                // track is set before the listener is reset and told of the change. The state
                // moves to 6 before playback of the new track starts.
                if (event.state != IdleState) {
                    controller.position = 0L
                    controller.currentTrack = event.track
                    controller.listener?.reset()
                    controller.listener?.onTrackChanged(controller.session, event.track)
                    controller.updateState(6)
                    controller.startPlayback(event.track)
                }
            }
            2 -> {
                val view = target as ArticleDetailsView
                val error = value as Throwable
                // Loading is cleared and the buttons refreshed for every error; only the toast is
                // skipped for IssueBuyingRequiredException.
                view.isLoading = false
                view.updateActionButtons()
                if (error !is IssueBuyingRequiredException) {
                    Toast.makeText(view.context, error.message, Toast.LENGTH_LONG).show()
                }
            }
            3 -> {
                val feedView = target as FeedView
                val items = value as List<Nothing>
                val adapter = feedView.feedAdapter
                // The adapter's items are replaced as a whole, so a full data-set change is sent,
                // followed by an empty-state update.
                adapter.setItems(feedView.toAdapterItems(items))
                adapter.notifyDataSetChanged()
                feedView.updateEmptyState()
            }
            4 -> {
                val holder = target as ActionViewHolder
                val error = value as Throwable
                // Loading is hidden even when no activity is found and so no dialog appears; a
                // null error message shows as empty text.
                holder.hideLoading()
                val activity = ActivityUtils.findActivity(holder.itemView.context)
                if (activity != null) {
                    val message = error.message ?: ""
                    AppContainer.get().getDialogFactory()
                        .alert(activity, AppContainer.get().appContext.getString(R.string.error_dialog_title), message)
                        .show()
                }
            }
            5 -> {
                val controller = target as ListController
                val error = value as Throwable
                ErrorReporter.report(error)
                Toast.makeText(
                    AppContainer.get().appContext,
                    AppContainer.get().appContext.getString(R.string.error_network_error),
                    Toast.LENGTH_SHORT
                ).show()
                // isResetting is true only while reset runs and is cleared before onLoadFinished.
                controller.isResetting = true
                controller.reset()
                controller.isResetting = false
                controller.onLoadFinished()
                controller.isResetting = false
                val pendingAction = controller.pendingAction
                if (pendingAction != null) {
                    // pendingAction is cleared before it runs, so it runs once even if it queues a
                    // new action.
                    controller.pendingAction = null
                    pendingAction.run()
                }
                // completionAction runs last, after any pending action.
                controller.completionAction?.run()
            }
            6 -> {
                val popup = target as TocPopupWindow
                val sections = value as List<Nothing>
                // The adapter is taken from the popup's recycler and must be a TocAdapter; its
                // sections are replaced and redrawn in full.
                val adapter = popup.contentView.findViewById<RecyclerView>(R.id.recycler).adapter as TocPopupAdapter
                adapter.sections = sections
                adapter.notifyDataSetChanged()
            }
            7 -> {
                val viewModel = target as ItemStateViewModel
                // The emitted value is ignored; the view model republishes its current state.
                viewModel.stateSubject.publish(viewModel.currentState())
            }
            else -> {
                (target as TaskRunner).onFailure()
            }
        }
    }
}

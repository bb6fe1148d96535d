/*
 * Handles clicks through one listener that picks one of seven handlers by i, with onClickObj,
 * firstArg and secondArg holding what that handler needs. The arguments are cast to case-specific
 * types only when a click arrives, so whoever creates the listener must pair i with matching
 * argument types, or the click throws ClassCastException. The cases open a collection dialog from
 * bookmarks, forward bundle clicks, pick a publication, post a country filter to the hub, run
 * article actions behind an authorization check and pass article options. The final case switches
 * calendar views and handles every value of i above 5.
 */
package app.ralraro

import android.view.View
import android.widget.TableLayout
import au.com.pacificmags.digital.diabeticliving.R
import actions.ArticleAction
import commentsmodel.ArticleActionInfo
import app.options.ArticleOptions
import app.article.ui.ArticlePageSetHolder
import app.article.ui.ArticlePreviewHolder
import app.model.newspaper.Publication
import app.onboarding.PublicationCellSelector
import app.publications.hub.HubViewModel
import app.ui.collections2.CollectionListDialog
import bundles.BundleItemView
import lambdas.CallbackArgs as CollectionDialogCallback
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.onboarding.PublicationCell
import app.callbacks.CollectionItemsFeed
import com.evsanor.pressreader.android.view.CalendarView
import app.filters.CountriesFilter
import listeners.ArticleListener2
import app.util.ContextUtils as ServiceUtils

class ActionClickListener(
    @JvmField val onClickObj: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val i: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (i) {
            0 -> {
                val fragment = onClickObj as BookmarksFragment
                val service = firstArg as Service
                val profileId = secondArg as String
                // The fragment's adapter data provider must be a CollectionItemsFeed, and the
                // dialog gets a context wrapped in the Theme_Pressreader style.
                val themedContext = androidx.appcompat.view.ContextThemeWrapper(fragment.context, R.style.Theme_Pressreader)
                val collection = (fragment.adapter.dataProvider as CollectionItemsFeed).collection
                val dialog = CollectionListDialog(themedContext, service, profileId, collection)
                // The dialog callback receives the same fragment, service and profile id that
                // opened it.
                dialog.listener = CollectionDialogCallback(fragment, service, profileId)
                dialog.show()
            }
            1 -> {
                val bundleView = onClickObj as BundleItemView
                val bundleInfo = firstArg as NewspaperBundleInfo
                val bundle = secondArg as Bundle
                // If the bundle view has no listener, the click does nothing.
                bundleView.listener?.onBundleClick(bundleInfo, bundle)
            }
            2 -> {
                val selector = onClickObj as PublicationCellSelector
                val publication = firstArg as Publication
                val cell = secondArg as PublicationCell
                // The listener is told about the pick before the cell selection is redrawn.
                selector.selectionListener?.onPublicationPicked(publication)
                selector.updateSelection(cell, publication)
            }
            3 -> {
                val model = onClickObj as HubViewModel
                val filter = firstArg as NewspaperFilter
                @Suppress("UNCHECKED_CAST")
                val countries = secondArg as List<Nothing>
                val events = model.itemsLiveData
                // The filter is set and then replaced with null at once, so observers see the
                // CountriesFilter as a single event and LiveData is not left holding it.
                events.setValue(CountriesFilter(filter, countries, view))
                model.itemsLiveData.setValue(null)
            }
            4 -> {
                val holder = onClickObj as ArticlePreviewHolder
                val listener = firstArg as ArticleListener2
                val actionInfo = secondArg as ArticleActionInfo?
                if (!ServiceUtils.isAuthorized(holder.service)) {
                    listener.onAuthorizationRequired()
                } else {
                    holder.item?.article?.let { listener.onArticleAction(it, actionInfo) }
                }
            }
            5 -> {
                val holder = onClickObj as ArticlePageSetHolder
                val listener = firstArg as ArticleListener2
                val action = secondArg as ArticleAction?
                listener.onOptionsSelected(ArticleOptions(action, holder.service), holder.pageSet)
            }
            else -> {
                val viewType = onClickObj as CalendarView.ViewType
                val calendarView = firstArg as CalendarView
                val page = secondArg as CalendarView.CalendarPage
                // The day view makes the visible date the selected one, the year view moves the
                // visible date back to the selection, and other view types leave the state alone.
                if (viewType == CalendarView.ViewType.DAY) {
                    val state = calendarView.calendarState
                    state.selectedDate = state.visibleDate
                }
                if (viewType == CalendarView.ViewType.YEAR) {
                    val state = calendarView.calendarState
                    state.visibleDate = state.selectedDate
                }
                calendarView.refresh()
                val currentView = page.viewSwitcher.currentView
                // The table is refilled for the next view type inside the page's current view,
                // which must be a TableLayout.
                calendarView.fillTable(currentView as TableLayout, viewType.nextViewType)
            }
        }
    }
}

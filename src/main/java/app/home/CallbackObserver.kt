/*
 * Routes LiveData changes from a single Observer type to several screens, view models and
 * adapters: the integer kind picks a branch, and target is cast to the object that branch updates.
 * Kinds 0 to 7 each have their own branch, and any other kind is handled as a query string for a
 * SearchFragment. Most branches cast the incoming value to the type they expect, while kinds 6 and
 * 7 ignore it. A target or value of the wrong type fails with a ClassCastException at the cast. No
 * state is kept between calls beyond the two constructor fields.
 */
package app.home

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.HubItem
import app.callbacks4.ListenerDispatcher
import app.catalog.ContentType
import app.core.Resource
import app.core.locator.AppContainer
import lk.CollectionList
import app.hub.HubEvent
import app.hub.HubViewModel
import app.hub2.SearchPagerAdapter
import app.items.LoadingPlaceholderItem
import app.payment.PaywallEvent
import app.payment.options.ActionFunction
import app.payment.options.DismissFragmentAction
import app.payment.options.PaymentOptionsFragment
import app.payment.options.ServiceCallbackFunction
import config.Config as PaywallEventHandlers
import app.publications.hub2.PublicationsListFragment
import app.publications.hub2.SearchFragment
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import app.ui.animation.PurchaseFragment

/**
 * Shared observer: [kind] selects which callback runs, [target] is the object that callback belongs to.
 */
class CallbackObserver(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * Dispatch is by kind alone and nothing is type-checked before each branch's cast, so
     * registering a mismatched kind and target throws rather than being skipped.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: a hub event is acted on only when consume() returns non-null, so a null
                // event, or one whose consume() yields null, changes nothing. Reload goes to the
                // view model, while page changes and refreshes go to the pager adapter.
                val f = target as MultipleRssHomeController
                val e = value as HubEvent?
                e?.consume()?.let { ev ->
                    when (ev as HubEvent) {
                        is HubEvent.ReloadEvent -> f.viewModel.reload()
                        is HubEvent.PagesChangedEvent -> f.pagerAdapter.notifyDataSetChanged()
                        is HubEvent.RefreshContentEvent -> f.pagerAdapter.refreshPages()
                    }
                }
                return
            }
            1 -> {
                val f = target as HubViewModel
                val r = value as Resource<*>?
                if (tp.h_2.c0(r)) {
                    // Publishes the number of collections in the resource's data; when that data
                    // is null, the amount is set to null rather than zero.
                    f.collectionsAmount.setValue((r!!.data as CollectionList?)?.size)
                }
                return
            }
            2 -> {
                // Kind 2: for every non-null resource, whatever its state, clearResults runs
                // before showResults with the publications content type; a null value leaves the
                // fragment untouched.
                val f = target as PurchaseFragment
                val r = value as Resource<*>?
                r?.let {
                    f.clearResults()
                    f.showResults(it, ContentType.Publications)
                }
                return
            }
            3 -> {
                // Kind 3: paywall events are tested one type at a time and each matching branch
                // returns, so at most one action runs per event; a null event or an unlisted type
                // falls through to the final return.
                val f = target as PaymentOptionsFragment
                val e = value as PaywallEvent?
                if (e is PaywallEvent.Finish) {
                    f.finishWithResult(e.code, null)
                    return
                }
                if (e is PaywallEvent.OpenPaymentConfirmation) {
                    f.dialogRouter
                    return
                }
                if (e is PaywallEvent.OpenScreen) {
                    val p = e
                    // Only the registration and authorization screens are opened, both through the
                    // user navigator with the fragment's dialog router, the event's arguments and
                    // its request code; any other screen is ignored.
                    when (p.screen) {
                        PaywallEvent.AuthScreen.RegisterAccount -> {
                            AppContainer.getInstance().userNavigator().openRegistration(f.dialogRouter, p.args, p.requestCode)
                            return
                        }
                        PaywallEvent.AuthScreen.AuthorizeAccount -> {
                            AppContainer.getInstance().userNavigator().openAuthorizationDialog(f.dialogRouter, p.args, p.requestCode)
                            return
                        }
                        else -> return
                    }
                }
                if (e is PaywallEvent.OpenAvailableNewspaper) {
                    // When activityAsBase is null, the newspaper is neither opened here nor
                    // downloaded in the next branch.
                    f.activityAsBase?.let { PaywallEventHandlers.openAvailableNewspaper(e, it) }
                    return
                }
                if (e is PaywallEvent.DownloadAvailableNewspaper) {
                    f.activityAsBase?.let { PaywallEventHandlers.downloadNewspaper(e, it) }
                    return
                }
                if (e is PaywallEvent.StartOrder) {
                    val p = e
                    f.issueLoader?.let {
                        // The purchase listener is attached to the issue loader before startOrder
                        // is called, so it is in place when the order begins; without an issue
                        // loader nothing happens.
                        it.purchaseListener = ListenerDispatcher(p, 11)
                        PaywallEventHandlers.startOrder(p, it)
                    }
                    return
                }
                if (e is PaywallEvent.SelectService) {
                    // The service picker is only offered while the fragment is not finishing;
                    // requireActivity throws if the fragment is not attached to an activity.
                    if (!f.isFinishing) {
                        androidx.lifecycle.z_2.K0(f.requireActivity(), e.allServices, ServiceCallbackFunction(e))
                    }
                    return
                }
                if (e is PaywallEvent.ShowNetworkError && !f.isFinishing) {
                    tp.h_2.w0(f.requireActivity(), ActionFunction(e), DismissFragmentAction(f))
                }
                return
            }
            4 -> {
                // Kind 4: only successful results update the Articles section; with null data the
                // offset is null rather than 0, so nothing is updated.
                val f = target as SearchPagerAdapter
                val r = value as Resource<*>?
                if (r is Resource.Success<*>) {
                    val x = r.data as ArticlesSearchResult?
                    // Only a result set that starts at the first item is shown here.
                    if (x?.startOffset == 0) {
                        val r3 = r.data as ArticlesSearchResult?
                        f.updateSection(r3?.items, SearchPagerAdapter.SearchSection.Articles)
                    }
                }
                return
            }
            5 -> {
                val f = target as SearchResultsArticlesAdapter
                val r = value as Resource<*>?
                if (r is Resource.Success<*>) {
                    val res = r
                    // Kind 5: successful results for a query other than the adapter's current one
                    // are ignored.
                    if (f.isCurrentQuery(res.data as ArticlesSearchResult)) {
                        if (f.searchMode) {
                            f.removeLoadStories()
                        }
                        // updateLoadingState runs with loadPending set to true, and the flag is
                        // cleared right after, so it is true only during that call.
                        f.loadPending = true
                        f.updateLoadingState()
                        f.loadPending = false
                        val startOffset = (res.data as ArticlesSearchResult).startOffset
                        val received = (res.data as ArticlesSearchResult).items
                        // Paging: received holds the whole list so far, so only items from
                        // startOffset on are new. For example, startOffset 20 with 30 received
                        // items appends items 20 to 29, notified as 10 insertions at the old end
                        // of the list.
                        if (startOffset != 0 && !f.allItemsVisible()) {
                            val prevSize = f.items.size
                            if (received != null && received.size > startOffset) {
                                val arr = received.subList(startOffset, received.size)
                                f.items.addAll(f.filterResults(arr))
                                f.notifyItemRangeInserted(prevSize, arr.size)
                                val section = if (f.searchMode) SearchPagerAdapter.SearchSection.All else SearchPagerAdapter.SearchSection.Articles
                                // Search results are tracked only when the view model's selected
                                // section matches this adapter's section (All in search mode,
                                // Articles otherwise); if the reference returns null, nothing is
                                // tracked.
                                val currentSection = f.viewModelRef.get()?.selectedSection?.value
                                if (currentSection == section) {
                                    AppContainer.getInstance().analytics.trackSearchResults(received.size, f.searchMode)
                                }
                            } else {
                                // Null items, or no more items than startOffset, means nothing new
                                // arrived, so setHasMore is turned off.
                                f.setHasMore(false)
                            }
                        } else if (received != null && !received.isEmpty()) {
                            // First page: the inserted range covers the received items plus the
                            // count returned by addSearchStoriesHeader, and hasMore is set so
                            // further pages can follow.
                            f.updateItems(true)
                            val prevSize = f.items.size
                            val headerAdded = f.addSearchStoriesHeader()
                            f.items.addAll(f.filterResults(received))
                            f.notifyItemRangeInserted(prevSize, received.size + headerAdded)
                            f.setHasMore(true)
                        } else {
                            // A null or empty first page is reported with updateItems(false) and
                            // stops paging.
                            f.updateItems(false)
                            f.setHasMore(false)
                        }
                    }
                } else if (r is Resource.Stale<*>) {
                    // Stale data: in search mode, removeLoadStories runs before the stories header
                    // is added, and only the rows actually inserted are notified.
                    if (f.searchMode) {
                        f.removeLoadStories()
                        val prevSize = f.items.size
                        val inserted = f.addSearchStoriesHeader()
                        if (inserted > 0) {
                            f.notifyItemRangeInserted(prevSize, inserted)
                        }
                    }
                    if (f.getSearchResultItems().isEmpty()) {
                        // Three placeholder rows while nothing is available yet.
                        f.items.add(LoadingPlaceholderItem())
                        f.items.add(LoadingPlaceholderItem())
                        f.items.add(LoadingPlaceholderItem())
                        // The range start is computed after the three adds; for example, a list of
                        // 2 grows to 5 and rows 2 to 4 are notified.
                        f.notifyItemRangeInserted(f.items.size - 3, 3)
                    } else {
                        // Cached results are re-added only when allItemsVisible() is true, while
                        // the footer is refreshed either way.
                        if (f.allItemsVisible()) {
                            val arr = f.getSearchResultItems()
                            val prevSize = f.items.size
                            val headerAdded = f.addSearchStoriesHeader()
                            f.items.addAll(f.filterResults(arr))
                            f.notifyItemRangeInserted(prevSize, arr.size + headerAdded)
                        }
                        f.updateFooter()
                    }
                } else if (r is Resource.Failure<*>) {
                    // Failure: the loading state goes through the same loadPending sequence,
                    // updateItems(false) runs, and a long network-error toast is shown using the
                    // application context.
                    if (f.searchMode) {
                        f.removeLoadStories()
                    }
                    f.loadPending = true
                    f.updateLoadingState()
                    f.loadPending = false
                    f.updateItems(false)
                    Toast.makeText(AppContainer.getInstance().context, AppContainer.getInstance().context.getString(R.string.error_network_error), Toast.LENGTH_LONG).show()
                } else if (r is Resource.Loading<*>) {
                    // Loading repeats the failure steps except for the toast and the
                    // removeLoadStories call.
                    f.loadPending = true
                    f.updateLoadingState()
                    f.loadPending = false
                    f.updateItems(false)
                }
                return
            }
            6 -> {
                // Kind 6: the observed value is ignored and the current publications result is
                // read from the view model instead; nothing runs once the fragment's view is gone.
                val f = target as SearchFragment
                if (f.view == null) return
                val r = f.viewModel.publicationsResult.value
                // While loading, the current pages and tabs stay as they are.
                if (r == null || r is Resource.Loading<*>) return
                val loaded = (r.data as PublicationsSearchResult?)?.newspapers?.data
                // Without a SearchPagerAdapter on the pager, there is nothing to update.
                val p = f.binding.viewPager.adapter as? SearchPagerAdapter ?: return
                // The publications page is shown for a non-empty list and dropped when a
                // successful search found nothing.
                p.updateSection(loaded?.map { HubItem.Newspaper(it, false) }, SearchPagerAdapter.SearchSection.Publications)
                val tabs = f.binding.searchResultsTabLayout
                // Tabs show only with at least two pages, for example Articles plus Publications;
                // a single page hides them.
                val showTabs = p.itemCount > 1
                // Fade the tabs in when they become visible.
                if (tabs.visibility == View.GONE && showTabs) {
                    // Alpha is set to 0 before the view becomes visible, so the 300 ms fade starts
                    // from transparent; setListener(null) drops any listener left on the animator
                    // from an earlier animation.
                    tabs.alpha = 0f
                    tabs.animate().alpha(1f).setDuration(300L).setListener(null)
                    tabs.visibility = View.VISIBLE
                } else {
                    tabs.visibility = if (showTabs) View.VISIBLE else View.GONE
                }
                return
            }
            7 -> {
                // Kind 7: any change, whatever its value, refreshes the list content and then
                // assigns viewMode its own current value.
                val f = target as PublicationsListFragment
                f.refreshContent(null, false)
                f.viewMode = f.viewMode
                return
            }
            else -> {
                // Every other kind: the value is the search query, and a null or empty query
                // leaves the pending articles query as it is.
                val f = target as SearchFragment
                val v = value as String?
                if (v.isNullOrEmpty()) return
                // A new query drops the article search still waiting to run.
                f.viewModel.pendingArticlesQuery = ""
                return
            }
        }
    }
}

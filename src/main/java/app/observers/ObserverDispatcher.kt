/*
 * Feeds LiveData emissions to many different consumers. Each instance holds a target object and an
 * integer kind, and each onChanged call switches on that kind. It then casts the target and the
 * emitted value to the types that branch expects, and pushes the value into the target's views,
 * adapters or live data. Kinds 0 through 10 each expect one consumer type; any other kind treats
 * the value as a media playback state for a MediaBrowserViewModel. The instance keeps no state of
 * its own, so the caller must pair each kind with a target of the matching type, or the first
 * emission throws ClassCastException.
 */
package app.observers

import android.app.AlertDialog
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import au.com.pacificmags.digital.diabeticliving.R
import app.account.CancelClickListener
import app.browse.MediaBrowserViewModel
import app.browse.PlaybackEvent
import app.bundles2.PaymentOptionsCallbacks
import app.bundles2.PaymentOptionsFragment
import app.bundles2.adapter.AdapterConfig
import app.bundles2.adapter.PaymentOptionsAdapter
import app.callbacks3.CancelHandler
import app.callbacks3.DismissClickListener
import app.catalog.CatalogViewModel
import app.core.ErrorEvent
import app.core.Resource
import app.core.locator.AppContainer
import app.flow.ui.ArticleDetailsFragment
import app.home.HomeFragment
import app.hub2.SearchPagerAdapter
import app.main.MainEvent
import app.model.newspaper.Publication
import app.publications.CollectionFragment
import app.publications.hub2.PublicationsFragment
import app.publications.hub2.SearchFragment
import app.publications2.SearchSuggestionsUpdate
import app.ui.animation.PurchaseFragment
import accounts.AlertClickListener
import accounts.PromptClickListener
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.view.LoadingStatusView
import devicemanagement.DeviceCancelListener
import errors.ErrorMapper
import flow.ViewFlowBlock
import publicationdata.PublicationData
import app.config2.SignInFragment
import app.core.AccountDetailsEvent
import com.evsanor.pressreader.android.reading.nativeflow.blocks.SearchItem
import viewutils.ViewExtensions

/**
 * The kind chosen at construction decides the branch for every emission, and target must be the
 * type that branch casts to. For example, kind 3 needs a HomeFragment and kind 7 a
 * SearchResultsArticlesAdapter, while any kind outside 0 to 10 needs a MediaBrowserViewModel.
 */
class ObserverDispatcher(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    /**
     * Dispatch is by kind alone, and most branches cast the value without checking its runtime
     * type first. Null handling varies: kind 0 and the playback branch cast to non-null types and
     * throw on null, kind 9 ignores the value, and several others skip a null.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // ErrorFragment
                val fragment = target as Fragment
                // This cast is to a non-null type, so a null value throws. An error is shown only
                // when tryAcquire() is non-null, so each event is shown once.
                val errorEvent = o as ErrorEvent
                errorEvent.tryAcquire()?.let {
                    ErrorMapper.showError(errorEvent, fragment.activity)
                }
            }
            1 -> {
                // Main activity event
                val m = target as Main
                // A null event, or any MainEvent other than the four handled below, falls to the
                // empty else branch and does nothing.
                when (o as MainEvent?) {
                    MainEvent.Loading -> {
                        // Loading and Authorization act only when the top dialog fragment is the
                        // sign-in screen; with any other top fragment, or none, the event is
                        // dropped.
                        m.topDialogFragment?.let { top ->
                            (top as? SignInFragment)?.let { it.showLoading(null) }
                        }
                    }
                    MainEvent.Authorization -> {
                        m.topDialogFragment?.let { top ->
                            (top as? SignInFragment)?.let { it.showAuthorization() }
                        }
                    }
                    MainEvent.GDPR -> {
                        m.topDialogFragment?.let { top ->
                            val fragment = top as? SignInFragment
                            if (fragment != null) {
                                val view = fragment.view
                                // The consent dialog is built from a custom layout whose text
                                // comes from an HTML string. The LinkMovementMethod makes links
                                // inside that text respond to taps.
                                val layoutInflater: LayoutInflater = LayoutInflater.from(view?.context)
                                val dialogView = layoutInflater.inflate(R.layout.gdpr_consent_dialog, null)
                                val contentTextView = dialogView.findViewById<View>(R.id.consent_dialog_content) as TextView
                                val movementMethod = LinkMovementMethod.getInstance()
                                contentTextView.movementMethod = movementMethod
                                val fromHtml = Html.fromHtml(fragment.getString(R.string.gdpr_banner_content))
                                contentTextView.text = fromHtml
                                val viewForDialog = fragment.view
                                val glbdlg = AlertDialog.Builder(viewForDialog?.context)
                                glbdlg.setTitle(null)
                                glbdlg.setView(dialogView)
                                val cancelHandler = CancelHandler(fragment, 3)
                                // show() returns the dialog, and the OK button's listener is
                                // attached only afterwards because it is constructed with that
                                // dialog instance. Cancelling by back press or outside tap goes
                                // through CancelHandler instead.
                                val alertDialog = glbdlg.setOnCancelListener(cancelHandler).show()
                                val okButton = dialogView.findViewById<View>(R.id.consent_dialog_ok)
                                okButton.setOnClickListener(com.braze.ui.inappmessage.views.a_2(fragment, alertDialog, 8))
                            }
                        }
                    }
                    MainEvent.Closed -> {
                        // With restricted access the bottom navigation bar stays visible.
                        // Otherwise it is hidden and the fragment container's bottom margin is set
                        // to zero.
                        if (m.navbar.hasRestrictedAccess()) {
                            m.navigationBarContainer.visibility = View.VISIBLE
                        } else {
                            m.navigationBarContainer.visibility = View.GONE
                            (m.findViewById<View>(R.id.fragment_container_view)
                                .layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
                        }
                        val hubResumeStack = arrayListOf<Fragment>()
                        if (m.dialogRouterFragment.backStackSize > 0) {
                            val topFragment =
                                m.dialogRouterFragment.getFragments()[m.dialogRouterFragment.backStackSize - 1]
                            if (topFragment is ArticleDetailsFragment) {
                                hubResumeStack.add(topFragment)
                            }
                        }
                        // After returning to the start destination, the dialog stack is handled
                        // first. It is cleared when a top dialog is showing; otherwise it is
                        // rebuilt with the current top dialog fragment as its root. Only then is
                        // the activity's intent handled as a deep link, so the link acts on the
                        // reset navigation state.
                        m.navigateToStartDestination()
                        if (m.isTopDialogShowing()) {
                            m.dialogRouterFragment.clearStack()
                        } else {
                            m.topDialogFragment?.let {
                                m.dialogRouterFragment.setRootFragment(it)
                            }
                        }
                        m.handleDeepLink(m.intent)
                    }
                    else -> {}
                }
            }
            2 -> {
                // CollectionFragment
                val collectionFragment = target as CollectionFragment
                val statusResource = o as Resource<lk.CollectionList>?
                if (statusResource != null) {
                    // Null resources are ignored; any non-null state, whether loading, failure or
                    // success, updates menu visibility.
                    collectionFragment.updateMenuVisibility(statusResource)
                }
            }
            3 -> {
                // HomeFragment
                val homeFragment = target as HomeFragment
                val newspapers = o as Resource<*>?
                val swipeRefresh = homeFragment.swipeRefresh
                // The refresh spinner is stopped on every emission, even a null one, before the
                // resource is inspected.
                if (swipeRefresh != null) {
                    swipeRefresh.isRefreshing = false
                }
                if (newspapers != null) {
                    val loadingStatusView = homeFragment.loadingStatusView
                    if (loadingStatusView != null) {
                        val data = newspapers.getData() as PublicationData?
                        val isEmpty = data != null && data.issues?.isEmpty() == true &&
                            data.latestIssues.isEmpty() && data.newspapers.isEmpty()
                        // The empty state is shown only for a Stale resource whose data is
                        // non-null, with non-null empty issues and empty latest issues and
                        // newspapers. For example, a Stale result with issues = null has isEmpty
                        // false and goes to the normal binding.
                        if (newspapers is Resource.Stale && isEmpty) {
                            loadingStatusView.showEmpty(null)
                        } else {
                            // Every other case hands the whole resource to
                            // LoadingStatusViewExt.bind.
                            loading.LoadingStatusViewExt.bind(newspapers, loadingStatusView, null)
                        }
                    }
                    if (tp.h_2.c0(newspapers)) {
                        val adapter = homeFragment.adapter
                        if (adapter != null) {
                            // Null data is replaced with PublicationData.empty, so the comparison
                            // and update below always get a value.
                            var newData = newspapers.getData() as PublicationData?
                            if (newData == null) {
                                newData = PublicationData.empty
                            }
                            // The hub data is compared with !=, so an emission equal to the
                            // adapter's current data leaves the list untouched and skips the full
                            // reload.
                            if (newData != adapter.hubData) {
                                // The item list is emptied and reloaded with the new hub data.
                                adapter.hubData = newData
                                adapter.items.clear()
                                adapter.refresh(true)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            4 -> {
                // PurchaseFragment
                val purchaseFragment = target as PurchaseFragment
                val result = o as AccountDetailsEvent?
                if (result != null) {
                    // Null results are skipped; each non-null AccountDetailsEvent is passed to the
                    // fragment.
                    purchaseFragment.onPurchaseResult(result)
                }
            }
            5 -> {
                // PaymentOptionsFragment
                val paymentOptionsFragment = target as PaymentOptionsFragment
                val paymentOptions = o as Resource<*>?
                if (paymentOptions != null) {
                    // An empty, non-null option list means nothing can be offered, so an account
                    // status dialog is shown and the fragment finishes. A null list is not treated
                    // as empty: it goes to the else branch, which hands null to the adapter.
                    val options = paymentOptions.getData() as List<*>?
                    if (options != null && options.isEmpty()) {
                        val context = paymentOptionsFragment.requireContext()
                        val sme = paymentOptionsFragment.getString(R.string.smart_edition_name)
                        val template = paymentOptionsFragment.getString(R.string.authorization_text)
                        // The authorization text template receives the localized edition name as
                        // its format argument.
                        val format = String.format(template, sme)
                        val builder = androidx.appcompat.app.AlertDialog.Builder(
                            paymentOptionsFragment.requireActivity(),
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        )
                        val t = paymentOptionsFragment.getString(R.string.account_status)
                        builder.setTitle(t)
                        builder.setMessage(format)
                        builder.setCancelable(true)
                        builder.setOnCancelListener(DeviceCancelListener.PAYMENT_OPTIONS)
                        val config = AppContainer.getInstance().getConfig()

                        // With authorization disabled, or with a signed-in user, only Cancel is
                        // offered. Otherwise sign-in takes the positive button and sign-up the
                        // negative one, each only when its config allows it. If neither is
                        // allowed, a Cancel button with CancelClickListener is used.
                        if (config.authorization.disabled) {
                            builder.setNegativeButton(R.string.btn_cancel, DismissClickListener.DISMISS_VIEW)
                        } else {
                            // The returned value counts only when it is non-null and reports
                            // isSignedIn(); a null value is handled like a signed-out user.
                            val service = android.support.v4.media.session.d_2.d()
                            if (service != null && service.isSignedIn()) {
                                builder.setNegativeButton(R.string.btn_cancel, DismissClickListener.DISMISS_VIEW)
                            } else {
                                val signInEnabled = AppContainer.getInstance().getConfig().signIn.enabled
                                val signUpAvailable = !AppContainer.getInstance().getConfig().signUp.disabled
                                if (signInEnabled || signUpAvailable) {
                                    if (signInEnabled) {
                                        builder.setPositiveButton(R.string.sing_in, PromptClickListener(context, 6))
                                    }
                                    if (signUpAvailable) {
                                        builder.setNegativeButton(R.string.sign_up, AlertClickListener(context, 6))
                                    }
                                } else {
                                    builder.setNegativeButton(R.string.btn_cancel, CancelClickListener.INSTANCE)
                                }
                            }
                        }
                        builder.create().show()
                        // finishWithResult runs right after show() and does not wait for any
                        // button press in the dialog.
                        paymentOptionsFragment.finishWithResult(0, null)
                    } else {
                        val availableOptions = paymentOptions.getData() as List<*>?
                        val paymentOptionsList = paymentOptionsFragment.paymentOptionsList
                        if (paymentOptionsList != null) {
                            val paymentOptionsAdapter = paymentOptionsList.adapter as? PaymentOptionsAdapter
                            // The adapter is created once, on the first non-empty emission after
                            // the list view exists. Later emissions only replace its items,
                            // keeping the same config and callbacks.
                            if (paymentOptionsAdapter == null) {
                                // Create adapter with config and callbacks
                                val label = paymentOptionsFragment.viewModel.selectedTitle.value ?: ""
                                val adapterConfig = AdapterConfig(label)

                                val callbacks = PaymentOptionsCallbacks(paymentOptionsFragment)
                                adapterConfig.callbacks = callbacks
                                // The same callbacks object is set on both the config and its
                                // click handler, so every adapter event reaches the same fragment.
                                adapterConfig.clickHandler.callbacks = callbacks

                                val adapter = PaymentOptionsAdapter(adapterConfig)
                                adapter.setItems(availableOptions)
                                paymentOptionsList.adapter = adapter
                            } else {
                                paymentOptionsAdapter.setItems(availableOptions)
                            }
                        }
                        val loadingStatusView = paymentOptionsFragment.loadingStatusView
                        if (loadingStatusView != null) {
                            val emptyCaption = paymentOptionsFragment.getString(R.string.bundle_empty_result)
                            // The loading view is bound on every non-empty emission, with a
                            // caption to show if the result is empty.
                            loading.LoadingStatusViewExt.bindWithEmptyText(paymentOptions, loadingStatusView, null, emptyCaption)
                        }
                    }
                }
            }
            6 -> {
                // SearchPagerAdapter
                val carouselAdapter = target as SearchPagerAdapter
                val interests = o as Resource<*>?
                if (interests != null && interests is Resource.Success) {
                    val interestsData = interests.data as List<*>
                    carouselAdapter.updateSection(interestsData, SearchPagerAdapter.SearchSection.Interests)
                }
            }
            7 -> {
                // SearchResultsArticlesAdapter
                val resultsAdapter = target as SearchResultsArticlesAdapter
                val resource = o as Resource<*>?
                if (resource is Resource.Success) {
                    val operations = resource.data as List<*>
                    // An empty Success list removes the interests section, just as Failure and
                    // Loading do below. A null resource or any other state leaves the adapter
                    // unchanged.
                    if (operations.isEmpty()) {
                        resultsAdapter.removeInterestsSection()
                    } else {
                        // The interests section goes after the publications header and the books carousel
                        var itemPosition = if (resultsAdapter.hasPublicationsHeader()) 2 else 0
                        if (resultsAdapter.items.any { resultsAdapter.isBooksCarouselItem(it) }) {
                            itemPosition += 2
                        }

                        var insertCount = 0
                        val interestsExisting = resultsAdapter.items.any { resultsAdapter.isSearchInterestsItem(it) }
                        val needInsertInterests = !interestsExisting
                        // Each of the two rows is inserted only if absent, so repeated Success
                        // emissions do not duplicate the header or the carousel.
                        if (needInsertInterests) {
                            val interestsHeaderItem = ViewFlowBlock(SearchItem(SearchItem.Kind.SEARCH_INTERESTS))
                            resultsAdapter.items.add(itemPosition, interestsHeaderItem)
                            insertCount = 1
                        }

                        val carouselExisting = resultsAdapter.items.any { resultsAdapter.isInterestsCarouselItem(it) }
                        val needInsertCarousel = !carouselExisting
                        if (needInsertCarousel) {
                            val carouselItem = ViewFlowBlock(SearchResultsArticlesView.LoadingViewType())
                            resultsAdapter.items.add(itemPosition + 1, carouselItem)
                            insertCount += 1
                        }

                        // sectionCount grows by the number of rows actually inserted: 0, 1 or 2.
                        resultsAdapter.sectionCount += insertCount
                        // The notified range starts at the first inserted index: itemPosition when
                        // the header was added, otherwise itemPosition + 1 for the carousel alone.
                        // With both rows already present, insertCount is 0 and the range is empty,
                        // yet addLoadStoriesItem still runs.
                        resultsAdapter.notifyItemRangeInserted(if (needInsertInterests) itemPosition else itemPosition + 1, insertCount)
                        resultsAdapter.addLoadStoriesItem()
                    }
                } else if (resource is Resource.Failure) {
                    resultsAdapter.removeInterestsSection()
                } else if (resource is Resource.Loading) {
                    resultsAdapter.removeInterestsSection()
                }
            }
            8 -> {
                // PublicationsFragment
                val fragment = target as PublicationsFragment
                val isRefreshing = o as Boolean?
                val swipe = fragment.swipeRefresh
                if (swipe != null) {
                    swipe.isRefreshing = isRefreshing!!
                }
                // Filter arguments are reprocessed, with the localized magazine and newspaper
                // captions, only once refreshing has stopped; true and null skip this step.
                if (isRefreshing == false) {
                    val viewModel = fragment.viewModel
                    val args = fragment.args
                    val magazinesCaption = fragment.currentContext.getString(R.string.magazines)
                    val newspapersCaption = fragment.currentContext.getString(R.string.newspapers)
                    viewModel.processFilterArgs(args, magazinesCaption, newspapersCaption)
                }
            }
            9 -> {
                // SearchFragment
                val fragment = target as SearchFragment
                // The emitted value is not used; the current suggestions are read from the view
                // model instead. Nothing happens until the fragment has a view and the suggestions
                // are non-null.
                val view = fragment.view
                val viewModel = fragment.viewModel
                val suggestionsResource = viewModel.suggestions.value
                if (view != null && suggestionsResource != null) {
                    val status = view.findViewById<LoadingStatusView>(R.id.search_loading_status_view)
                    loading.LoadingStatusViewExt.bind(suggestionsResource, status, null)
                    val items = suggestionsResource.getData()
                    // The status view is bound for every state, but the suggestions list is
                    // updated only when the resource carries data. That update is handed to
                    // ViewExtensions.doOnReady together with the suggestions view.
                    items?.let {
                        val suggestionsView = (fragment.binding as FragmentSearchBinding).suggestionsView
                        ViewExtensions.doOnReady(suggestionsView, SearchSuggestionsUpdate(suggestionsView, it))
                    }
                }
            }
            10 -> {
                // CatalogViewModel
                val catalogViewModel = target as CatalogViewModel
                val result = o as Resource<*>?
                if (result is Resource.Success) {
                    val payload = result.data as PublicationsSearchResult
                    val newspapersResource = payload.newspapers
                    // When both the search and its newspaper part succeeded, the newspapers are
                    // narrowed to those whose cid matches an item in the library. Every other
                    // field of the result is carried over unchanged.
                    if (newspapersResource is Resource.Success<*>) {
                        val libraryItems = AppContainer.getInstance().getLibrary().getItems()
                        val allPapers = payload.newspapers.getData()
                        // Example: newspapers with cids A, B and C, with a library holding only B,
                        // yield [B]; null newspaper data yields an empty list.
                        val filtered = allPapers?.filter { paper ->
                            val p = paper as Publication
                            libraryItems.any { f -> f.cid == p.cid }
                        } ?: emptyList()
                        val updated = PublicationsSearchResult(
                            payload.filter,
                            Resource.Success(filtered, false),
                            payload.countries,
                            payload.categories,
                            payload.languages,
                            payload.regions,
                            payload.customCategories
                        )
                        catalogViewModel.publicationsLiveData.value = Resource.Success(updated, false)
                        // Returning here skips the pass-through below, which would otherwise
                        // overwrite the filtered result.
                        return
                    }
                }
                // Every other case is forwarded as is: null, Loading, Failure, or a Success whose
                // newspapers part did not succeed.
                catalogViewModel.publicationsLiveData.value = result as Resource<PublicationsSearchResult>?
            }
            else -> {
                // MediaBrowserViewModel
                val mediaController = target as MediaBrowserViewModel
                val state = o as PlaybackStateCompat
                // The states are PlaybackStateCompat values: 0 is none, 2 paused, 3 playing and 6
                // buffering. None and any state not listed cause no change.
                when (state.getState()) {
                    0 -> {
                    }
                    2 -> {
                        // Paused clears the playing and buffering flags, sets loading to false and
                        // pauses the reading map helper. Playing does the reverse for playing,
                        // loading and the helper, while still clearing buffering.
                        mediaController.navigate(PlaybackEvent.PlaybackStateChanged(false))
                        mediaController.navigate(PlaybackEvent.BufferingChanged(false))
                        mediaController.loading = false
                        mediaController.readingMapHelper.pause()
                    }
                    3 -> {
                        mediaController.navigate(PlaybackEvent.PlaybackStateChanged(true))
                        mediaController.navigate(PlaybackEvent.BufferingChanged(false))
                        mediaController.loading = true
                        mediaController.readingMapHelper.start()
                    }
                    6 -> {
                        // Buffering only raises the buffering flag and leaves playing, loading and
                        // the helper as they were.
                        mediaController.navigate(PlaybackEvent.BufferingChanged(true))
                    }
                }
            }
        }
    }
}

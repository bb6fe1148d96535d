/*
 * Turns LiveData updates from many screens into UI and navigation changes through one Observer.
 * The integer dispath picks a branch, and that branch casts targetMethodOwner and the incoming
 * value to the types it expects. A mismatched pair throws ClassCastException. Several branches act
 * only once per event: MainEvent sets a handled flag, HubEvent is consumed, and some branches
 * clear the source LiveData to null after acting. Other branches ignore the value and re-read
 * state from the owner's view model instead.
 */
package app.observers

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.d_2
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.article.ui.ArticleViewHelper
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding
import channels.ChannelsAdapter
import channels.ChannelClickListener
import app.channels.oem.OemChannelsFragment
import app.publications.CollectionFragment
import com.google.android.material.snackbar.Snackbar
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.core.Resource
import follow.FollowUpdate
import layoutlisteners.FreeTrialExpiredFragment
import app.home.HomeFragment
import app.hub.HubEvent
import flow.ViewFlowBlock
import app.account.DispatchClickListener
import loading.LoadingStatusViewExt
import app.core.locator.AppContainer
import mainscreen.MainEvent
import app.browse.MediaBrowserViewModel
import app.browse.PlaybackEvent
import app.model.newspaper.Publication
import app.navigation2.FragmentReplaceAction
import app.navigation2.ScaleFadeTransitionAction
import app.onboarding.OnboardingIntroFragment
import app.bundles2.PaymentOptionsFragment
import app.publications.hub2.PublicationDetailsFragment
import app.publications.hub2.PublicationsFragment
import app.publications.hub2.SearchFragment
import app.ui.animation.PurchaseFragment
import purchaseevents.PurchaseEvent
import app.routing.ContextUtils
import com.evsanor.pressreader.android.reading.nativeflow.blocks.SearchItem
import app.publications.hub.CombinedSearchViewModel
import app.hub2.SearchPagerAdapter
import app.hub2.SearchPagerAdapter.SearchSection
import app.publications2.SearchSuggestionsUpdate
import viewutils.ViewExtensions

/** Routes LiveData updates to the owner selected by [dispath]. */
class DispatchObserver(val targetMethodOwner: Any?, val dispath: Int) : Observer<Any?> {
    /**
     * The when conditions are checked from top to bottom, so exactly one branch runs per update.
     * Each branch treats a null value in its own way: some return early, some treat null as false,
     * and some throw on the cast.
     */
    override fun onChanged(value: Any?) {
        when {
            // BaseController
            dispath == 0 -> {
                val owner = targetMethodOwner as app.flow.ui.BaseController
                // Casting to Boolean? and comparing with true makes null and false behave the
                // same, so a null update hides the progress dialog.
                if ((value as Boolean?) == true)
                    owner.showProgressDialog(null)
                else
                    owner.hideProgressDialog()
            }

            // Main
            dispath == 1 -> {
                val main = targetMethodOwner as Main
                var event = value as MainEvent?
                if (event != null) {
                    // Each event is handled only once
                    if (event.handled) {
                        // Setting event to null makes the when below match no case, so an event
                        // that was already handled falls into the empty else branch.
                        event = null
                    } else {
                        event.handled = true
                    }
                    when (event) {
                        is MainEvent.ShowSignUp -> {
                            val bundle = bundleOf(
                                    "is_user_signing_up" to true,
                                    "show_skip_button" to event.skipAllowed)
                            // The authorization dialog opens if either flag is set. Registration
                            // opens directly only when the welcome screen is not shown and the
                            // mobile logo is off.
                            if (main.appConfiguration.welcomeScreen.isShown || main.appConfiguration.navigationMobile.isShowLogo) {
                                main.navigationController.openAuthorizationDialog(main.mainRouter, bundle, main.requestRegister)
                            } else {
                                main.navigationController.openRegistration(main.mainRouter, bundle, main.requestRegister)
                            }
                        }

                        is MainEvent.SignedIn -> {
                            // Downloads are enabled before the sign-in authorization dialog opens
                            // with requestSignIn.
                            main.downloadManager.setEnabled(true)
                            main.navigationController.openAuthorizationDialog(main.mainRouter, null, main.requestSignIn)
                        }

                        is MainEvent.OpenScreen -> {
                            val target = main.topDialogFragment
                            // A real request code is used only when no dialog fragment is on top.
                            // When one is on top, -1 is passed and that dialog becomes the target
                            // base fragment of the opened screen.
                            val requestCode = if (target == null) main.requestDestination else -1
                            val bundle = bundleOf("DESTINATION_SCREEN_KEY" to event.destination)
                            main.navigationController.openWithResult(main.mainRouter, bundle, requestCode)
                                    .setTargetBaseFragment(target)
                        }

                        is MainEvent.OpenForResult -> {
                            val target = main.topDialogFragment
                            val requestCode = if (target == null) main.requestForResult else -1
                            // ShowSignUp passes is_user_signing_up as true, but this path clears
                            // the session flag to false before the onboarding intro opens.
                            main.userSession.isUserSigningUp = false
                            val navigationController = main.navigationController
                            val fragment = main.mainRouter
                            val bundle = Bundle()
                            // The requestForResult key is written only for a real code. It goes
                            // into the bundle before createOnboardingIntro receives it, so a top
                            // dialog (code -1) leaves the key out.
                            if (requestCode != -1) {
                                bundle.putInt("requestForResult", requestCode)
                            }
                            val fragmentForResult = navigationController.fragmentFactory.createOnboardingIntro(bundle)
                            // When mainRouter is null, nothing is replaced, but the created
                            // fragment still gets its listener and target.
                            if (fragment != null) {
                                fragment.replace(fragmentForResult, null) { ScaleFadeTransitionAction.INSTANCE(it) }
                            }
                            if (fragmentForResult is OnboardingIntroFragment) {
                                fragmentForResult.listener = main
                            }
                            fragmentForResult.setTargetBaseFragment(target)
                        }

                        is MainEvent.OnboardingReenabled -> {
                            // The Restart action is handed to DispatchClickListener with code 9 on
                            // main.
                            Snackbar.make(main.findViewById<View>(R.id.main_root_view), "Onboarding reenabled", Snackbar.LENGTH_LONG)
                                    .setAction("Restart", DispatchClickListener(main, 9))
                                    .show()
                        }

                        is MainEvent.FreeTrialExpired -> {
                            // An upgrade click skips the free-trial screen entirely and runs
                            // main's primary click action.
                            if (event.upgradeClicked) {
                                main.onPrimaryClick()
                            } else {
                                val bundle = Bundle().apply {
                                    putBoolean("IS_FREE_TRIAL_EXPIRED", event.isFreeTrialExpired)
                                    putLong("DAYS_LEFT_ON_FREE_TRIAL", event.daysLeftOnFreeTrial)
                                }
                                val target = main.topDialogFragment
                                val requestCode = if (target == null) main.requestFreeTrialExpired else -1
                                val navigationController = main.navigationController
                                val fragment = main.mainRouter
                                // This follows the same steps as OpenForResult, with three
                                // differences: it uses the free-trial fragment, the default
                                // replace transition instead of scale-fade, and
                                // FreeTrialExpiredFragment callbacks wired to main.
                                val fragmentForResult = navigationController.fragmentFactory.createFreeTrialExpired(bundle)
                                if (requestCode != -1) {
                                    bundle.putInt("requestForResult", requestCode)
                                }
                                if (fragment != null) {
                                    fragment.replace(fragmentForResult, null) { FragmentReplaceAction.INSTANCE(it) }
                                }
                                if (fragmentForResult is FreeTrialExpiredFragment) {
                                    fragmentForResult.callbacks = main
                                }
                                fragmentForResult.setTargetBaseFragment(target)
                            }
                        }

                        is MainEvent.OpenPayment -> {
                            main.navigationController.openPaymentOptions(main.mainRouter, null)
                        }
                        else -> {}
                    }
                }
            }


            // OemChannelsFragment
            dispath == 2 -> {
                val owner = targetMethodOwner as OemChannelsFragment
                // This cast is non-nullable, so a null update throws here. The list data itself
                // may be null and is passed to the adapter as is.
                val result = value as Resource<*>
                val data = result.data as List<*>?
                val channelsList = owner.channelsList
                if (channelsList != null) {
                    // The adapter is created on the first update, with click handling bound to
                    // owner. Later updates reuse it and only swap in the data.
                    val adapter = channelsList.adapter as? ChannelsAdapter
                    if (adapter == null) {
                        channelsList.adapter = ChannelsAdapter().apply {
                            update(data)
                            itemClickListener = ChannelClickListener(owner)
                        }
                    } else {
                        adapter.update(data)
                    }
                }
                // The status view is bound even when channelsList is null. An empty result shows
                // the channels_empty_result text.
                owner.loadingStatusView?.let {
                    LoadingStatusViewExt.bindWithEmptyText(result, it, null, owner.getString(R.string.channels_empty_result))
                }
            }

           // CollectionFragment
            dispath == 3 -> {
                val owner = targetMethodOwner as CollectionFragment
                val result = value as Resource<*>?
                if (result != null) {
                    val publication = result.data as Publication?
                    if (publication != null) {
                        // The masthead replaces the toolbar title only when the collection title
                        // is null or empty. A null collection counts as empty because of the safe
                        // call.
                        if (owner.viewModel.collection?.title.isNullOrEmpty()) {
                            val toolbarTitle = owner.toolbar?.findViewById<TextView>(R.id.toolbar_title)
                            if (toolbarTitle != null) {
                                ArticleViewHelper.INSTANCE.loadMasthead(owner.subscription, publication, toolbarTitle)
                            }
                        }
                    }
                }
            }

            // HomeFragment
            dispath == 4 -> {
                val owner = targetMethodOwner as HomeFragment
                val event = value as HubEvent?
                if (event != null) {
                    // Nothing happens unless consume() returns a trigger. Restart reloads only
                    // when d_2.d() returns a value. ServiceChanged passes that value to the ad
                    // provider before refreshing the adapter, and ReloadEvent only refreshes.
                    val hubTrigger = event.consume()
                    if (hubTrigger != null) {
                        when (hubTrigger as HubEvent) {
                            is HubEvent.Restart -> if (d_2.d() != null) owner.load()
                            is HubEvent.ServiceChanged -> {
                                val service = d_2.d()
                                if (service != null) {
                                    owner.adProvider.setService(service)
                                    owner.adapter?.refresh(true)
                                }
                            }
                            is HubEvent.ReloadEvent -> owner.adapter?.refresh(true)
                            else -> {}
                        }
                    }
                }
            }

            // PurchaseFragment
            dispath == 5 -> {
                val owner = targetMethodOwner as PurchaseFragment
                val event = value as PurchaseEvent
                // Only Navigate events whose unlockContent() is non-null do anything. All other
                // purchase events are ignored.
                if (event.unlockContent() != null && event is PurchaseEvent.Navigate) {
                    val targetDestination = event.destination
                    val finishActivity = event.finish
                    val mainRouter = owner.mainRouter
                    val pageController = AppContainer.getInstance().pageController
                    if (mainRouter != null) {
                        // Only the local store and home destinations open a page. Any other
                        // destination opens nothing here but still finishes the fragment below.
                        if (targetDestination == "DESTINATION_SCREEN_LOCAL_STORE") {
                            pageController.openLocalStore(mainRouter)
                        } else if (targetDestination == "DESTINATION_SCREEN_HOME") {
                            pageController.openNewsfeed(mainRouter)
                        }
                    }
                    // DESTINATION_SCREEN_BACK always gives 0, whatever finish is. For any other
                    // destination, finish true gives 2 and false gives -1. For example,
                    // DESTINATION_SCREEN_HOME with finish false finishes with -1.
                    val result = if (targetDestination == "DESTINATION_SCREEN_BACK") 0 else if (finishActivity) 2 else -1
                    val data = Intent()
                    data.putExtra("DESTINATION_SCREEN_KEY", targetDestination)
                    owner.finishWithResult(result, data)
                    if (result == -1) {
                        owner.activityAsBase
                    }
                }
            }

            // PaymentOptionsFragment
            dispath == 6 -> {
                val owner = targetMethodOwner as PaymentOptionsFragment
                val result = value as Boolean?
                owner.signInView?.visibility = if (result == true || owner.viewModel.appConfiguration.user.oneClickPaymentEnabled)
                    View.INVISIBLE else View.VISIBLE
            }

            // SearchPagerAdapter
            dispath == 7 -> {
                val owner = targetMethodOwner as SearchPagerAdapter
                val result = value as Resource<*>?
                if (result is Resource.Success)
                    // The data must be a non-null list here, or the cast throws.
                    owner.updateSection(result.data as List<*>, SearchSection.Books)
            }


            //SearchResultsArticlesAdapter
            dispath == 8 -> {
                val owner = targetMethodOwner as SearchResultsArticlesAdapter
                when (val result = value as Resource<*>?) {
                    is Resource.Success -> {
                        val books = result.data as List<*>
                        // A successful but empty result removes the books rows, just as a failure
                        // does.
                        if (books.isEmpty()) {
                            owner.removeBooksSection()
                        } else {
                            // With a publications header, the search-books row goes at index 2 and
                            // the carousel placeholder at 3. Without the header they go at 0 and
                            // 1.
                            val sectionOffset = if (owner.hasPublicationsHeader()) 2 else 0
                            var added = 0
                            // Each row is inserted only if no row of its kind exists yet, so a
                            // repeated success adds nothing and added stays 0. Every item in items
                            // must be a ViewFlowBlock or the cast throws.
                            if (owner.items.none { owner.isSearchBooksItem(it as ViewFlowBlock) }) {
                                owner.items.add(sectionOffset, ViewFlowBlock(SearchItem(SearchItem.Kind.SEARCH_BOOKS)))
                                added++
                            }
                            if (owner.items.none { owner.isBooksCarouselItem(it as ViewFlowBlock) }) {
                                owner.items.add(sectionOffset + 1, ViewFlowBlock(SearchResultsArticlesView.EmptyViewType()))
                                added++
                            }
                            // sectionCount grows only by the rows actually inserted, so a repeated
                            // success leaves it unchanged.
                            owner.sectionCount = owner.sectionCount + added
                            owner.notifyItemRangeInserted(sectionOffset, added)
                            // addLoadStoriesItem runs after every non-empty success, even when no
                            // rows were added.
                            owner.addLoadStoriesItem()
                        }
                    }
                    is Resource.Failure -> owner.removeBooksSection()
                    is Resource.Loading -> owner.removeBooksSection()
                    else -> {}
                }
            }

            //PublicationDetailsFragment
            dispath == 9 -> {
                val owner = targetMethodOwner as PublicationDetailsFragment
                // A null value returns here. errorLiveData is cleared before the dialog is built,
                // and a null reaching this branch stops at the elvis.
                val error = value as String? ?: return
                owner.viewModel.errorLiveData.setValue(null)
                // The dialog is shown only while the fragment is attached to an activity. Its
                // title comes from error_dialog_title and its body is the error text.
                owner.activity?.let {
                    AppContainer.getInstance().dialogHelper.createDialog(it, owner.getString(R.string.error_dialog_title), error)
                        .show()
                }
            }

            // PublicationsFragment
            dispath == 10 -> {
                val owner = targetMethodOwner as PublicationsFragment
                val unlocked = value as Boolean
                // The local store opens only if unlock is reported and the destination is
                // enabled in the settings. A null value would throw on the Boolean cast.
                if (unlocked && AppContainer.getInstance().getUserSettings().prefs.getBoolean("DESTINATION_SCREEN_LOCAL_STORE", false))
                    // Navigation goes through the fragment's dialogRouter, using the same
                    // destination key that is checked in the settings.
                    ContextUtils(owner.requireContext()).navigateTo(owner.dialogRouter, "DESTINATION_SCREEN_LOCAL_STORE")
            }

            // SearchFragment
            dispath == 11 -> {
                val owner = targetMethodOwner as SearchFragment
                // The update value is not used. The branch reads suggestionsResult from the view
                // model and needs both it and the fragment view to be non-null.
                val view = owner.view
                val suggestionsResult = owner.viewModel.suggestionsResult.value
                if (view != null && suggestionsResult != null) {
                    val latest = owner.viewModel.suggestionsResult.value
                    // A Success with an empty list shows the search_no_trending message and skips
                    // binding the suggestions.
                    if (latest is Resource.Success && (latest.data as List<*>).isEmpty()) {
                        val message = owner.getString(R.string.search_no_trending)
                        view.findViewById<LoadingStatusView>(R.id.search_loading_status_view)?.showEmpty(message, false)
                    } else {
                        val loadingStatusView = view.findViewById<LoadingStatusView>(R.id.search_loading_status_view)
                        // For any other state, the status view is bound to the result. When data
                        // is present, the list is pushed into the suggestions view once doOnReady
                        // reports it ready.
                        LoadingStatusViewExt.bind(suggestionsResult, loadingStatusView, null)
                        val list = suggestionsResult.data
                        if (list != null) {
                            // binding must be a FragmentSearchBinding, or the cast throws.
                            val suggestionsView = (owner.binding as FragmentSearchBinding).suggestionsView
                            ViewExtensions.doOnReady(suggestionsView, SearchSuggestionsUpdate(suggestionsView, list))
                        }
                    }
                }
            }

            // SearchResultsArticlesView
            dispath == 12 -> {
                val owner = targetMethodOwner as SearchResultsArticlesView
                // A null section returns early. After the click is handled, feedSection is reset
                // to null. If viewModel.get() returns null, the reset is skipped.
                val feedSection = value as HomeFeedSection? ?: return
                owner.onSectionClick(feedSection)
                owner.viewModel.get()?.feedSection?.setValue(null)
            }

            // SearchResultsInterestsView
            dispath == 13 -> {
                val owner = targetMethodOwner as SearchResultsInterestsView
                val result = value as Resource<*>? ?: return
                // The searching string is passed as the loading text while the result is bound to
                // the status view.
                LoadingStatusViewExt.bind(result, owner.loadingStatusView,
                    owner.context.resources.getString(R.string.searching)
                )
            }

            // CombinedSearchViewModel
            dispath == 14 -> {
                val owner = targetMethodOwner as CombinedSearchViewModel
                // The value is ignored. Every change rebuilds the full suggestion list from the
                // view model's own state.
                owner.suggestions.setValue(owner.buildSuggestionItems())
            }

            // Player
            dispath == 15 -> {
                val owner = targetMethodOwner as MediaBrowserViewModel
                // Integer division drops the remainder, so 125500 becomes 125. The value must be a
                // non-null Int, and the same quotient is stored in index and sent in
                // DurationChanged.
                val position = (value as Int) / 1000
                owner.index = position
                owner.navigate(PlaybackEvent.DurationChanged(position))
            }

            // ArticleDetailsView
            else -> {
                // This branch catches every dispath outside 0 to 15, negatives included.
                val owner = targetMethodOwner as ArticleDetailsView
                val update = value as FollowUpdate?
                val followState = owner.followState
                // A null followState skips the check before update is read. With followState set,
                // a null update throws at the !!. Only an update whose contentId equals profileId
                // changes the following flag and rebinds the button.
                if (followState != null && update!!.contentId == followState.profileId) {
                    followState.following = update.status.following
                    owner.bindFollowButton()
                }
            }
        }
    }
}

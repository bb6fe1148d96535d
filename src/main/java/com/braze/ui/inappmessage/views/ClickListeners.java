/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores an
 * integer selector and an untyped target, and onClick switches on the selector, casts the target
 * to the type that branch expects and calls into it. Each branch returns right after its action,
 * so one action runs per click. The selector and target must match when the listener is built: a
 * wrong pairing fails only at click time, with a ClassCastException from the cast. Most branches
 * only forward to an owner's router, dialog, listener or view model, while the page-selection
 * branch (6) does its own list scan before showing a popup.
 */
package com.braze.ui.inappmessage.views;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;
import com.twitter.sdk.android.tweetcomposer.ComposerView;

import app.collections.CollectionsPopupFragment;

import feed.FeedItem;
import com.evsanor.pressreader.android.reading.nativeflow.blocks.PageStartItem;

import app.flow.ui.BaseController;
import app.flow.ui.BaseDialogFragment;

import fs.FilteredSequence;
import fs.SequenceOps;

import layoutlisteners.OemOrderFragment;


import java.util.LinkedList;
import java.util.Objects;

import androidx.appcompat.view.ContextThemeWrapper;

import search.AdvancedSearchItem;

import kotlin.jvm.internal.Intrinsics;

import app.api.GiftApi;

import app.core.locator.AppContainer;

import app.ralraro.RalraRoTextFragment;
import app.ralraro.PagePageSelectionListener;

import app.core.Resource;

/**
 * Click listener whose action is chosen by {@code kind} and applied to {@code target}.
 */
public final class ClickListeners implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 27 each have their own case, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * Holds the object the chosen branch acts on. It is typed Object and is cast inside each case,
     * so its real type must match what that case of kind expects.
     */
    public final Object target;

    /**
     * Runs the branch chosen by kind against target. The view passed in is used only by branches
     * that need it: 0 and 11 as an argument, 6 for its context and as the popup anchor.
     */
    @Override
    public final void onClick(View view) {
        int kindValue = kind;
        // Set only in case 6, when a PageStartItem index is found.
        Integer value = null;
        // Serves as the true result of the conditional expressions in cases 6, 7 and 18, so each
        // test there is a plain boolean check written as a comparison with 0.
        int one = 1;
        switch (kindValue) {
            case 0:
                // Hands both the target and the clicked view to a static method, so that method
                // does all the work for this case.
                InAppMessageModalView.c((InAppMessageModalView) target, view);
                return;
            case 1:
                {
                    com.evsanor.pressreader.android.SelectionDialog owner = (com.evsanor.pressreader.android.SelectionDialog) target;
                    com.evsanor.pressreader.android.SelectionDialog.Companion companion = com.evsanor.pressreader.android.SelectionDialog.Companion;
                    // The Kotlin null check throws at once, naming "this$0", if owner is null. The
                    // same guard opens most later cases.
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Passes -1 rather than a valid index.
                    owner.setSelection(-1);
                    return;
                }
            case 2:
                {
                    BaseController owner = (customerservice.CustomerServiceFragment) target;
                    customerservice.CustomerServiceFragment.Factory factory = customerservice.CustomerServiceFragment.Factory;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The router can be absent; then the click does nothing, and no exception is
                    // thrown.
                    RouterFragment routerFragment = owner.getRouterFragment();
                    if (routerFragment != null) {
                        routerFragment.handleBack();
                    }
                    return;
                }
            case 3:
                ((CreateAccountView) target).listener.onSubmit();
                return;
            case 4:
                ((RequestUserInfoView) target).listener.onContinue();
                return;
            case 5:
                {
                    DialogFragment owner = (DialogFragment) target;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.dismiss();
                    return;
                }
            case 6:
                {
                    RalraRoTextFragment owner = (RalraRoTextFragment) target;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The library item that the scan below may update, and that both page
                    // listeners given to the popup receive.
                    app.library.LibraryItem flag = owner.getDataProvider().item;
                    // Wraps the clicked view's context in the app theme so the popup is styled by
                    // it rather than by the view's own theme.
                    ContextThemeWrapper popupContext = new ContextThemeWrapper(view.getContext(), R.style.Theme_Pressreader);
                    // findFirstVisibleItemPosition gives -1 when nothing is laid out. The range
                    // check below then fails, the scan is skipped, and the popup is still shown
                    // without a page update.
                    int selectedPosition = ((androidx.recyclerview.widget.LinearLayoutManager) owner.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                    if (selectedPosition >= 0 && selectedPosition < owner.getAdapter().getItemCount()) {
                        java.util.List items = owner.getAdapter().getData();
                        Intrinsics.checkNotNullExpressionValue(items, "adapter.data");
                        kotlin.sequences.Sequence articles = kotlin.collections.CollectionsKt.asSequence(items);
                        // Takes one more than the position so that the item at the selected
                        // position is included, e.g. position 4 gives count 5 and covers items 0
                        // through 4.
                        int count = selectedPosition + 1;
                        // Rejects a negative count in the same way as a take operation; the
                        // message is built from the count.
                        if ((count < 0 ? 0 : one) == 0) {
                            String message = android.support.v4.media.a_2.d("Requested element count ", count,
                                    " is less than zero.");
                            throw new IllegalArgumentException(message.toString());
                        }
                        // Picks the empty sequence for a count of 0, a trimmed sequence when the
                        // source supports take, and a limited wrapper otherwise, then keeps only
                        // FeedItem elements.
                        FilteredSequence filtered = (FilteredSequence) SequenceOps.filter(count == 0 ? fs.EmptyElements.INSTANCE
                                : articles instanceof fs.TrimmableSequence ? ((fs.TrimmableSequence) articles).take(count) : new fs.LimitedSequence<>(articles, count), (kotlin.jvm.functions.Function1<Object, Boolean>) it -> it instanceof FeedItem);
                        FilteredSequence.Cursor iterator = new FilteredSequence.Cursor(filtered);
                        Object last = null;
                        // Keeps the last PageStartItem that passes the filter, which is the nearest
                        // one at or before the selected position. If none matches, value stays
                        // null and the selection is left unchanged.
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (next instanceof PageStartItem) {
                                last = next;
                            }
                        }
                        // last is either null or a PageStartItem, so this cast and the one below
                        // cannot fail.
                        FeedItem item = (FeedItem) last;
                        if (item != null) {
                            value = ((PageStartItem) item).index;
                        }
                        if (value != null) {
                            // Stores the found page index on the library item before the popup
                            // opens.
                            flag.setLastPage(value);
                        }
                    }
                    // The popup is built and shown even when the position was out of range and no
                    // page was stored.
                    app.toc.PageSelectionPopup popup = new app.toc.PageSelectionPopup(popupContext, new PagePageSelectionListener(flag, owner));
                    // The drop-down animation is set only when the config enables animations;
                    // otherwise the popup keeps its default style.
                    if (config.Config.animationsEnabled()) {
                        popup.setAnimationStyle(R.style.DropdownPopupAnimation);
                    }
                    // Anchors the popup below the clicked view. A second listener, built from the
                    // library item alone, is attached after the popup is shown.
                    popup.showAsDropDown(view);
                    popup.setPageSelectionListener(new app.selection.IssueSelectionListener(flag));
                    return;
                }
            case 7:
                {
                    app.channels.oem.OemChannelsFragment owner = (app.channels.oem.OemChannelsFragment) target;
                    app.channels.oem.OemChannelsFragment.Companion companion = app.channels.oem.OemChannelsFragment.Companion;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    app.channels.ChannelsViewModel viewModel = owner.getViewModel();
                    hub.HubCatalogRepository catalogRepository = viewModel.repository;
                    // If the shown check holds for either the ids or the items resource, both are
                    // set to Loading together, so the two stay in step for the reload.
                    if ((!tp.h_2.g0(catalogRepository.idsResource) && !tp.h_2.g0(catalogRepository.itemsResource) ? 0 : one) != 0) {
                        hub.HubCatalogRepository catalogRepository2 = viewModel.repository;
                        Objects.requireNonNull(catalogRepository2);
                        catalogRepository2.idsResource = new Resource.Loading<>();
                        catalogRepository2.itemsResource = new Resource.Loading<>();
                    }
                    // A failed sources result is reset to Loading, and pending work is cleared,
                    // before loading again.
                    if (viewModel.sourcesResult instanceof Resource.Failure) {
                        viewModel.sourcesResult = new Resource.Loading<>();
                        viewModel.disposables.clearResources();
                    }
                    // Loading runs on every click, whether or not either reset above happened.
                    viewModel.loadChannels();
                    return;
                }
            case 8:
                {
                    BaseDialogFragment owner = (CollectionsPopupFragment) target;
                    CollectionsPopupFragment.Companion companion = CollectionsPopupFragment.Companion;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.finish();
                    return;
                }
            case 9:
                {
                    subscription.PromoFragment owner = (subscription.PromoFragment) target;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    subscription.BasePromoFragment.Listener listener = owner.listener;
                    // The promo listener is optional; with none set, the click has no effect.
                    if (listener != null) {
                        listener.onButtonClicked();
                    }
                    return;
                }
            case 10:
                {
                    BaseController owner = (OemOrderFragment) target;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    RouterFragment routerFragment = owner.getRouterFragment();
                    if (routerFragment != null) {
                        routerFragment.handleBack();
                    }
                    return;
                }
            case 11:
                // Delegates closing to a static method that also receives the clicked view.
                KymWebViewerFragment.handleClose((KymWebViewerFragment) target, view);
                return;
            case 12:
                {
                    app.ui.animation.PurchaseFragment owner = (app.ui.animation.PurchaseFragment) target;
                    app.ui.animation.PurchaseFragment.Companion companion = app.ui.animation.PurchaseFragment.Companion;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    app.newspapers.PublicationsViewModel viewModel = owner.viewModel;
                    // viewModel must be set before this click. If it is not, the Kotlin helper
                    // throws an uninitialized-property exception, so the following throw is never
                    // reached.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Onboarding is marked finished on every click; the back event below is sent
                    // only when a query is present.
                    app.onboarding2.OnboardingStatusController.Companion.getInstance().finish(true);
                    String query = viewModel.query;
                    if (query != null) {
                        // The Back event carries the query and a flag that is true only when the
                        // screen is in its Browse state.
                        boolean isReady = viewModel.screenState.getValue() instanceof screen.ScreenState.Browse;
                        viewModel.navigationEvents.setValue(new screen.NavigationEvent.Back(query, isReady));
                    }
                    return;
                }
            case 13:
                {
                    app.issues.IssuesViewModel owner = (app.issues.IssuesViewModel) target;
                    int marker = ToolbarActionsView.INIT_FLAG;
                    Intrinsics.checkNotNullParameter(owner, "$model");
                    // Adds every cached item to the selection, then passes the updated selection
                    // to selectedItems, so that consumers of it receive the full set.
                    owner.selection.addAll(owner.cachedItems);
                    owner.selectedItems.c(owner.selection);
                    return;
                }
            case 14:
                {
                    app.onboarding.OnboardingIntroFragment owner = (app.onboarding.OnboardingIntroFragment) target;
                    int resultCode = app.onboarding.OnboardingIntroFragment.RESULT_CODE_NONE;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Onboarding is finished only when the config enables it, but the fragment
                    // always closes with result 0.
                    if (AppContainer.instance().getConfig().onboarding.enabled) {
                        app.onboarding2.OnboardingStatusController.Companion.getInstance().finish(true);
                    }
                    owner.finishWithResult(0);
                    return;
                }
            case 15:
                {
                    BaseDialogFragment owner = (app.payment.options.PaymentOptionsFragment) target;
                    int marker = app.payment.options.PaymentOptionsFragment.INIT_FLAG;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Opens the main screen through the owner's main router before closing the
                    // dialog, so navigation starts while the dialog still exists.
                    AppContainer.instance().getNavigator().openMainScreen(owner.getMainRouter());
                    owner.finish();
                    return;
                }
            case 16:
                {
                    BaseController owner = (app.publications.hub2.PublicationDetailsFragment) target;
                    app.publications.hub2.PublicationDetailsFragment.Companion companion = app.publications.hub2.PublicationDetailsFragment.Companion;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    RouterFragment routerFragment = owner.getRouterFragment();
                    if (routerFragment != null) {
                        routerFragment.handleBack();
                    }
                    return;
                }
            case 17:
                {
                    BaseCommentsThreadView owner = (RawCommentsThreadView) target;
                    // Posting happens only while the add-comment view is shown; otherwise the
                    // click is ignored.
                    if (owner.isAddCommentShown()) {
                        owner.addCommentView.postComment();
                    }
                    return;
                }
            case 18:
                {
                    app.ui.collections2.CollectionEditDialog owner = (app.ui.collections2.CollectionEditDialog) target;
                    // While the label-creation view is visible, the click returns to bookmark
                    // mode; in any other visibility state it dismisses the dialog.
                    if ((owner.createLabelView.getVisibility() != View.VISIBLE ? 0 : one) != 0) {
                        owner.showBookmarkMode();
                    } else {
                        owner.dismissDialog();
                    }
                    return;
                }
            case 19:
                {
                    app.article.ui.ArticlePreviewHolder owner = (app.article.ui.ArticlePreviewHolder) target;
                    app.article.ui.ArticlePreviewHolder.Companion companion = app.article.ui.ArticlePreviewHolder.companion;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Reuses the action button's own click handling, so both controls take the
                    // same path.
                    owner.actionButton.callOnClick();
                    return;
                }
            case 20:
                {
                    app.article.ui.CampaignGiftHolder owner = (app.article.ui.CampaignGiftHolder) target;
                    int marker = app.article.ui.CampaignGiftHolder.INIT_FLAG;
                    // State is reset before either path, so the holder's earlier display does not
                    // remain.
                    owner.resetState();
                    app.article.ui.CampaignGiftHolder.Gift item = owner.gift;
                    // An unclaimed gift needs an allocation request: anonymous users are sent to
                    // authorization first, and others get a progress indicator and the request.
                    if (!item.claimed) {
                        if (owner.service.isAnonymous()) {
                            owner.listener.onAuthorizationRequired();
                        } else {
                            owner.showProgress();
                            io.a_2 disposables = owner.disposables;
                            app.article.ui.CampaignGiftHolder.Gift current = owner.gift;
                            // The allocation chain gets two callbacks built around owner, and what
                            // it returns is added to owner.disposables. current is the same gift
                            // that was read into item above.
                            disposables.add(GiftApi.allocateGift(current.campaignId, current.newspaper.issueId).o(ho.a_2.a()).s(new accounts.AccountActionRunnable(owner, 6), new app.callbacks4.ListenerDispatcher(owner, 8)));
                        }
                    } else {
                        listeners.ArticleListener2 listener2 = owner.listener;
                        if (listener2 != null) {
                            NewspaperInfo newspaper = item.newspaper;
                            if (newspaper != null) {
                                // A claimed gift opens its newspaper only when both the listener
                                // and the newspaper are present.
                                listener2.openNewspaper(newspaper);
                            }
                        }
                    }
                    return;
                }
            case 21:
                {
                    app.playback.PlaybackController controller = ((app.playback.PlaybackController.ClickHandler) target).outer;
                    // When state.index is not 1, posts a message with what 100000 and arg1 1 to
                    // the controller's handler, so the work runs later through that handler
                    // instead of inside the click.
                    if (controller.state.index != 1) {
                        Handler handler = controller.handler;
                        handler.sendMessage(handler.obtainMessage(100000, 1, 0));
                    }
                    return;
                }
            case 22:
                {
                    SearchView searchView = ((AdvancedSearchItem) target).adapter.searchView;
                    searchView.hideKeyboard();
                    // Creates the suggestions popup once, stores it on the search view and wires
                    // its owner and selection listener. Search history items are read only at that
                    // moment.
                    if (searchView.suggestionsPopup == null) {
                        jl.SearchSuggestionsPopup popup = new jl.SearchSuggestionsPopup(searchView.getActivity(), null, AppContainer.instance().getSearchHistory().getItems());
                        searchView.suggestionsPopup = popup;
                        popup.owner = searchView;
                        popup.selectionListener = new search.SuggestionSelectionListener(searchView);
                    }
                    // Shows the popup on every click with the current query, whether it was just
                    // created or reused.
                    searchView.suggestionsPopup.show(searchView.getQuery());
                    return;
                }
            case 23:
                {
                    SettingsItemView owner = (SettingsItemView) target;
                    int marker = SettingsItemView.INIT_FLAG;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    kotlin.jvm.functions.Function0<kotlin.Unit> listener3 = owner.onClickAction;
                    if (listener3 != null) {
                        listener3.invoke();
                    }
                    return;
                }
            case 24:
                {
                    app.actions.OrderFragment owner = (app.actions.OrderFragment) target;
                    int argument = app.actions.OrderFragment.NO_ARG;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.dispatchAction(new app.actions.CatalogAction.OnFinish());
                    return;
                }
            case 25:
                {
                    app.ui.about.AboutFragment owner = (app.ui.about.AboutFragment) target;
                    app.ui.about.AboutFragment.Companion companion = app.ui.about.AboutFragment.Companion;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.getAboutViewModel().close();
                    return;
                }
            case 26:
                {
                    com.evsanor.pressreader.android.view.SearchView owner = (com.evsanor.pressreader.android.view.SearchView) target;
                    int marker = com.evsanor.pressreader.android.view.SearchView.INIT_FLAG;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Resets the search first, then empties the text, and notifies the optional
                    // clear listener last, so the listener sees the cleared state.
                    owner.reset(true);
                    owner.getSearchEditText().setText("");
                    com.evsanor.pressreader.android.view.SearchView.Listener clearListener = owner.clearListener;
                    if (clearListener != null) {
                        clearListener.onCleared();
                    }
                    return;
                }
            case 27:
                {
                    ComposerView owner = (ComposerView) target;
                    com.twitter.sdk.android.tweetcomposer.a_2.a_3 listener4 = owner.k;
                    String tweetText = owner.getTweetText();
                    ((com.twitter.sdk.android.tweetcomposer.a_2.b_2) listener4).a(tweetText);
                    return;
                }
            default:
                {
                    com.twitter.sdk.android.tweetui.b_2 b2 = (com.twitter.sdk.android.tweetui.b_2) target;
                    // Toggles between VISIBLE and GONE; any state other than VISIBLE, INVISIBLE
                    // included, becomes VISIBLE.
                    if (b2.d.getVisibility() == View.VISIBLE) {
                        b2.d.setVisibility(View.GONE);
                    } else {
                        b2.d.setVisibility(View.VISIBLE);
                    }
                    return;
                }
        }
    }

    /**
     * Takes the target before the selector, the reverse of the field order, so callers must pass
     * the object first and kind second.
     */
    public ClickListeners(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}

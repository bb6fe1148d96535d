/*
 * Routes one View.OnClickListener class to ten click actions, chosen by a selector fixed at
 * construction. onClick casts the stored target and argument to the types that case expects and
 * runs the action. The actions include confirmation dialogs, popup handling, billing, list
 * callbacks, follow toggling and search suggestions, and several get services from AppContainer.
 * If the selector and value types don't match, the ClassCastException appears only on click.
 * Selectors other than 0 to 8 run the default case.
 */
package com.braze.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.pacificmags.digital.diabeticliving.R;

import com.braze.models.cards.ShortNewsCard;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.Objects;

import app.dispatch.AccountDetailsFragment;
import app.dispatch.DialogButtonClickListener;
import analytics.SearchSources;
import api.FollowApi;
import app.api.SearchApi;
import app.article2.ArticleRegion;
import app.ralraro.RalraRoFragment;
import app.payment.PaymentViewModel;
import app.callbacks3.DismissClickListener;
import callbacks.FollowErrorConsumer;
import callbacks.UnfollowCompleteAction;
import callbacks.UnfollowErrorConsumer;
import app.hub2.LanguageAdapter;
import app.core.locator.AppContainer;
import logging.Logger;
import app.model.newspaper.Language;
import app.payment.options.PaymentOptionsFragment;
import app.popups.OptionsPopup;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import profile.ProfileResponse;
import kotlin.jvm.internal.Intrinsics;
import search.RecommendationItem;
import app.core.NotificationHelper;

// Click listener shared by several views: b selects the action, c and d hold the values it works on.
public final class b_2 implements View.OnClickListener {
    /**
     * Set once. Values 0 to 8 pick a numbered case, and any other value runs the default case.
     */
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * The selector comes last in the parameters but is stored in the first field.
     */
    public b_2(Object target, Object argument, int i) {
        this.b = i;
        this.c = target;
        this.d = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.b) {
            case 0:
                ShortNewsCardView.c((ShortNewsCardView) this.c, (ShortNewsCard) this.d, view);
                return;
            case 1:
                AccountDetailsFragment this$0 = (AccountDetailsFragment) this.c;
                BundleProduct product = (BundleProduct) this.d;
                AccountDetailsFragment.Companion companion = AccountDetailsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(product, "$product");
                // The product id is copied for the positive-button listener, which gets the
                // fragment and this id.
                final int i = product.id;
                FragmentActivity activity = this$0.getActivity();
                // A detached fragment has no activity, so no dialog is shown.
                if (activity != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.setTitle(R.string.confirmation);
                    builder.setMessage(R.string.bundle_product_cancel);
                    builder.setPositiveButton(R.string.btn_yes, new DialogButtonClickListener(this$0, i));
                    // The negative button uses a shared listener constant, not a new instance.
                    builder.setNegativeButton(R.string.btn_no, DismissClickListener.DISMISS_TYPES);
                    builder.show();
                }
                return;
            case 2:
                OptionsPopup.Listener listener = (OptionsPopup.Listener) this.c;
                PopupWindow this$02 = (OptionsPopup) this.d;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The listener runs before the popup closes, so it can still use the popup's
                // state.
                listener.onSelected();
                this$02.dismiss();
                return;
            case 3:
                View.OnClickListener clickListener = (View.OnClickListener) this.c;
                RalraRoFragment this$03 = (RalraRoFragment) this.d;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // The outer listener is optional. The section id is cleared from both the pending-callback
                // and saved-state maps either way.
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                // Both maps are keyed by the section id, read again from getSection for each
                // removal.
                this$03.getViewModel().pendingCallbacks.remove(this$03.getSection().id);
                this$03.getViewModel().savedStates.remove(this$03.getSection().id);
                return;
            case 4:
                View this_apply = (View) this.c;
                Fragment this$04 = (FlowFragment) this.d;
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // The dialog context comes from the view in c, and the text from the fragment.
                // Fragment.getString throws IllegalStateException if the fragment is not attached.
                NotificationHelper notificationHelper = AppContainer.getInstance().getNotificationHelper();
                Context context = this_apply.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                String string = this$04.getString(R.string.translation_disclaimer);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.translation_disclaimer)");
                // An empty string is passed as the dialog title.
                notificationHelper.createDialog(context, "", string).show();
                return;
            case 5:
                PaymentOptionsFragment this$05 = (PaymentOptionsFragment) this.c;
                IapProduct iapProduct = (IapProduct) this.d;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter(iapProduct, "$product");
                // requireActivity throws IllegalStateException when the fragment is detached. That
                // failure, and any from the billing launch, are logged and do not reach the
                // caller.
                try {
                    PaymentViewModel viewModel = this$05.getViewModel();
                    FragmentActivity requireActivity = this$05.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    viewModel.launchBillingFlow(requireActivity, iapProduct);
                    return;
                } catch (Exception e) {
                    Logger.instance.log(e);
                    return;
                }
            case 6:
                LanguageAdapter languageAdapter = (LanguageAdapter) this.c;
                Language language = (Language) this.d;
                Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
                Intrinsics.checkNotNullParameter(language, "$theLanguage");
                // A missing listener makes the click a no-op. The adapter's current filter is sent
                // with the language.
                LanguageAdapter.LanguageListener languageListener = languageAdapter.listener;
                if (languageListener != null) {
                    languageListener.onLanguageClick(language, languageAdapter.filter);
                    return;
                }
                return;
            case 7:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.c;
                ArticleRegion article2 = (ArticleRegion) this.d;
                // Opens the gallery for the article bound at construction.
                articleDetailsView.showImageGallery(article2);
                return;
            case 8:
                ArticleDetailsView articleDetailsView2 = (ArticleDetailsView) this.c;
                String profileId = (String) this.d;
                // When follow state has not been set, the click does nothing, and the button is
                // not rebound.
                ProfileResponse followState = articleDetailsView2.followState;
                if (followState != null) {
                    // Sends "unfollow" when currently following and "follow" otherwise. Each
                    // request has its own error consumer, and the follow path uses an empty
                    // completion action.
                    if (followState.following) {
                        io.reactivex.Completable unfollowCall = FollowApi.updateFollow(articleDetailsView2.service, profileId, "unfollow");
                        UnfollowCompleteAction completeAction = UnfollowCompleteAction.INSTANCE;
                        UnfollowErrorConsumer unfollowErrorConsumer = UnfollowErrorConsumer.INSTANCE;
                        unfollowCall.subscribe(new no.f(unfollowErrorConsumer, completeAction));
                    } else {
                        io.reactivex.Completable followCall = FollowApi.updateFollow(articleDetailsView2.service, profileId, "follow");
                        io.reactivex.functions.Action emptyAction = () -> { };
                        FollowErrorConsumer followErrorConsumer = FollowErrorConsumer.INSTANCE;
                        followCall.subscribe(new no.f(followErrorConsumer, emptyAction));
                    }
                    // Flip the local state right away, without waiting for the request.
                    ProfileResponse followState2 = articleDetailsView2.followState;
                    followState2.following = !followState2.following;
                    // For example, if following was true, an unfollow request is sent, the flag
                    // becomes false, and the button is redrawn from the new flag.
                    articleDetailsView2.bindFollowButton();
                }
                return;
            default:
                // Reached by any selector outside 0 to 8. Here c must be a RecommendationItem and
                // d a suggestion.
                RecommendationItem recommendationItem = (RecommendationItem) this.c;
                SearchApi.Suggestion suggestion = (SearchApi.Suggestion) this.d;
                Objects.requireNonNull(recommendationItem);
                // The search is recorded with source "suggestion" before the query is set, so
                // analytics logs it even if setting the query fails later.
                AppContainer.getInstance().searchAnalytics.trackSearch(SearchSources.from(recommendationItem.adapter.getSource()), "suggestion", suggestion.text);
                recommendationItem.adapter.searchView.setQuery(suggestion.text, true);
                return;
        }
    }
}

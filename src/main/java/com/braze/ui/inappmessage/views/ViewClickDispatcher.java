/*
 * Routes many kinds of view clicks through one listener class: each instance keeps an integer
 * selector, a target and a payload, and onClick casts the two objects to the types that selector
 * expects before acting. The branches forward clicks to in-app message and image card views, pause
 * a gallery and rerun its readiness check, start an external login, open the dialer, expand or
 * collapse a promo block, invoke list, bundle, section and confirmation callbacks, open an order
 * screen, track collection selections, post a handler message, or open a tweet author's profile.
 * Which branch runs, and whether the casts succeed, depends entirely on the constructor receiving
 * matching objects and kind.
 */
package com.braze.ui.inappmessage.views;

import app.issues.IssueDetailViewModel;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import au.com.pacificmags.digital.diabeticliving.R;


import com.braze.models.cards.ImageOnlyCard;
import com.braze.ui.widget.ImageOnlyCardView;
import com.evsanor.pressreader.android.ImagePagerActivity;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.BaseTweetView;

import app.confirm.ConfirmationDialog;
import layoutlisteners.OemOrderFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.article2.Constants;
import app.article2.Tag;

import qn.q_2;

import databinding.PrCustomerServiceBinding;

import app.article.ui.InterestsSectionHolder;

import tp.i_2;

import app.core.locator.AppContainer;

import externalauth.ExternalAuthProvider;

import app.navigation.Navigator;
import app.navigation2.AppNavigator;
import app.navigation3.NavBarBuilder;
import app.account.AuthorizationFragment;
import accounts.list.AccountItemAdapter;
import accounts.list.AccountsAdapter;
import app.ralraro.PagePreviewFragment;
import app.hub2.WelnoRelAdapter;
import bundles.BundleItemView;
import customerservice.CustomerServiceFragment;
import listeners.ArticleListener2;
import app.bus.EventBus;
import events.ContentEvent;
import commentsmodel.ArticleActionInfo;
import zk.CollectionAdapter;
import accounts.model.AccountItem;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 15 each pick their own branch in onClick; any other value is handled as a tweet
     * view click.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays null unless the order branch finds a service to supply ad info.
        String adInfo = null;
        switch (this.kind) {
            case 0:
                InAppMessageFullView.c((InAppMessageFullView) this.target, (View) this.payload, view);
                return;
            case 1:
                ImageOnlyCardView.c((ImageOnlyCardView) this.target, (ImageOnlyCard) this.payload, view);
                return;
            case 2:
                ImagePagerActivity gallery = (ImagePagerActivity) this.target;
                ImageView pauseButton = (ImageView) this.payload;
                i_2.f(gallery, "this$0");
                i_2.f(pauseButton, "$this_apply");
                gallery.analytics.trackEvent(Constants.ContentType.imageGallery, "pauseReStart", gallery.issueDate.getValue(), gallery.issueSlug.getValue(), gallery.issuePage.getValue());
                // The readiness check is reposted on the button's handler after every toggle; if
                // the gallery never set its runnable, the click ends in an exception instead of
                // posting.
                gallery.togglePause();
                Handler handler = pauseButton.getHandler();
                Runnable checkReadyRunnable = gallery.checkReadyRunnable;
                if (checkReadyRunnable != null) {
                    handler.post(checkReadyRunnable);
                    return;
                } else {
                    i_2.o("checkReadyRunnable");
                    throw null;
                }
            case 3:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.target;
                ExternalAuthProvider provider = (ExternalAuthProvider) this.payload;
                AuthorizationFragment.Companion companion = AuthorizationFragment.INSTANCE;
                i_2.f(authorizationFragment, "this$0");
                i_2.f(provider, "$provider");
                authorizationFragment.startAuthorization(provider);
                return;
            case 4:
                PrCustomerServiceBinding binding = (PrCustomerServiceBinding) this.target;
                CustomerServiceFragment customerServiceFragment = (CustomerServiceFragment) this.payload;
                i_2.f(binding, "$this_initViews");
                i_2.f(customerServiceFragment, "this$0");
                // The number is read from the text view at click time, so it matches whatever the
                // screen shows; a DIAL intent only fills in the dialer and places no call.
                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", binding.customerServicePhone.getText().toString(), null));
                try {
                    // A detached fragment has no activity, so nothing starts; a failure while
                    // starting, for example when no app handles DIAL, is caught so the click
                    // cannot crash the app.
                    Context hostActivity = customerServiceFragment.getActivity();
                    if (hostActivity != null) {
                        hostActivity.startActivity(dialIntent);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    mu.a_2.a.d(e);
                    return;
                }
            case 5:
                CreateAccountView accountView = (CreateAccountView) this.target;
                ImageView arrow = (ImageView) this.payload;
                int accountViewMode = CreateAccountView.DEFAULT_MODE;
                View promoContainer = accountView.findViewById(R.id.email_promo_container);
                // Expands the promo block when it is gone, otherwise collapses it
                boolean expand = promoContainer.getVisibility() == View.GONE;
                promoContainer.setVisibility(expand ? View.VISIBLE : View.GONE);
                // The arrow turns 0 to 180 degrees when expanding and 180 to 0 when collapsing
                // over 200 ms, so it matches the block only if both begin in matching states.
                ObjectAnimator.ofFloat(arrow, "rotation", expand ? 0.0f : 180.0f, expand ? 180.0f : 0.0f).setDuration(200L).start();
                return;
            case 6:
                AccountItemAdapter accountAdapter = (AccountItemAdapter) this.target;
                AccountItem item = (AccountItem) this.payload;
                i_2.f(accountAdapter, "this$0");
                i_2.f(item, "$item");
                AccountsAdapter.ActionListener accountListener = accountAdapter.listener;
                // With no listener attached the click is silently ignored.
                if (accountListener != null) {
                    accountListener.onListItemAction(item);
                    return;
                }
                return;
            case 7:
                PagePreviewFragment previewFragment = (PagePreviewFragment) this.target;
                i_2.f(previewFragment, "this$0");
                AppContainer.getInstance().getServices();
                throw null;
            case 8:
                ConfirmationDialog dialogFragment = (ConfirmationDialog) this.target;
                Dialog dialog = (Dialog) this.payload;
                ConfirmationDialog.Companion dialogCompanion = ConfirmationDialog.INSTANCE;
                i_2.f(dialogFragment, "this$0");
                i_2.f(dialog, "$dialog");
                ConfirmationDialog.Listener dialogListener = dialogFragment.listener;
                // The dialog is dismissed whether or not a listener is set, so confirming always
                // closes it.
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
                dialog.dismiss();
                return;
            case 9:
                OemOrderFragment orderFragment = (OemOrderFragment) this.target;
                IssueDetailViewModel vm = (IssueDetailViewModel) this.payload;
                i_2.f(orderFragment, "this$0");
                i_2.f(vm, "$vm");
                AppNavigator navigator = AppContainer.getInstance().getNavigator();
                RouterFragment editionContext = AppNavigator.finder.findRouterFragment(orderFragment.getActivity());
                String newspaperId = String.valueOf(vm.getNewspaper().id);
                String cid = orderFragment.cid;
                // Locale.US keeps ASCII digits on every device; the pattern gives eight digits,
                // year then zero-padded month and day.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                Date date = orderFragment.issueDate;
                // The issue date must be assigned before the button can be clicked; otherwise this
                // branch throws instead of opening the order.
                if (date == null) {
                    i_2.o("issueDate");
                    throw null;
                }
                String format = simpleDateFormat.format(date);
                // When no service is available, ad info reaches openOrder as null.
                Service service = android.support.v4.media.session.d_2.d();
                if (service != null) {
                    adInfo = service.getAdInfo();
                }
                navigator.openOrder(editionContext, newspaperId, cid, format, adInfo);
                return;
            case 10:
                NavBarBuilder navBarBuilder = (NavBarBuilder) this.target;
                RouterFragment fragment = (RouterFragment) this.payload;
                i_2.f(navBarBuilder, "this$0");
                navBarBuilder.navigationHandler.openMainScreen(fragment);
                return;
            case 11:
                BundleItemView bundleView = (BundleItemView) this.target;
                Bundle bundle = (Bundle) this.payload;
                i_2.f(bundleView, "this$0");
                i_2.f(bundle, "$bundle");
                BundleItemView.Listener bundleListener = bundleView.listener;
                if (bundleListener != null) {
                    bundleListener.onBundleSelected(bundle);
                    return;
                }
                return;
            case 12:
                ViewGroup parent = (ViewGroup) this.target;
                WelnoRelAdapter bannerAdapter = (WelnoRelAdapter) this.payload;
                i_2.f(parent, "$parent");
                i_2.f(bannerAdapter, "this$0");
                // Activity lookup from the parent's context can return null; the funnel event
                // below is tracked either way.
                Activity activity = AppNavigator.finder.findActivity(parent.getContext());
                if (activity != null) {
                    a3.d_2.q(activity, "android.permission.ACCESS_FINE_LOCATION");
                }
                bannerAdapter.settings.trackFunnel(Navigator.ProductFeature.HotSpotServices, Navigator.DialogAction.Proceed, Navigator.NavigationTab.Publications);
                return;
            case 13:
                InterestsSectionHolder sectionHolder = (InterestsSectionHolder) this.target;
                Tag tag = (Tag) this.payload;
                i_2.f(sectionHolder, "$this_apply");
                i_2.f(tag, "$tag");
                ArticleListener2 articleListener = sectionHolder.articleListener;
                if (articleListener != null) {
                    articleListener.openSection(new HomeFeedSection(tag));
                    return;
                }
                return;
            case 14:
                CollectionAdapter.ViewHolder collectionHolder = (CollectionAdapter.ViewHolder) this.target;
                Collection model = (Collection) this.payload;
                // A checkbox has already switched state when its click listener runs, so isChecked
                // is the new state; checking adds the collection to both sets and unchecking
                // removes it from both, so a collection checked and then unchecked ends up in
                // neither.
                if (collectionHolder.checkBox.isChecked()) {
                    collectionHolder.outer.selectedCollections.add(model);
                    collectionHolder.outer.changedCollections.add(model);
                } else {
                    collectionHolder.outer.selectedCollections.remove(model);
                    collectionHolder.outer.changedCollections.remove(model);
                }
                // A content event is posted after every toggle, checked or not, so observers
                // refresh on each change.
                EventBus.MainThreadExecutor.post(new ContentEvent(5));
                return;
            case 15:
                Handler messageHandler = (Handler) this.target;
                ArticleActionInfo actionInfo = (ArticleActionInfo) this.payload;
                // The action info travels as the message object under what code 100003; the
                // handler that receives it decides what happens.
                messageHandler.sendMessage(messageHandler.obtainMessage(100003, actionInfo));
                return;
            default:
                BaseTweetView tweetView = (BaseTweetView) this.target;
                Tweet tweet = (Tweet) this.payload;
                // A set link listener takes over the click and no intent is launched.
                q_2 linkClickListener = tweetView.d;
                if (linkClickListener != null) {
                    a3.d_2.W(tweet.user.screenName);
                    linkClickListener.a();
                    return;
                }
                // Without a listener, a VIEW intent is built from the author's profile address; a
                // false result from the K0 check leads to the "Activity cannot be found" report
                // instead of an exception.
                Intent profileIntent = new Intent("android.intent.action.VIEW", Uri.parse(a3.d_2.W(tweet.user.screenName)));
                if (!a3.d_2.K0(tweetView.getContext(), profileIntent)) {
                    jn.e_2.c().c("TweetUi", "Activity cannot be found to open URL", null);
                    return;
                }
                return;
        }
    }

    /**
     * The target comes first and the payload second; passing them the other way round makes the
     * casts in onClick throw ClassCastException.
     */
    public ViewClickDispatcher(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = obj2;
    }
}

/*
 * Handles View clicks by running one of many screen-specific actions, chosen by an integer kind
 * and applied to a target object given with it. Each kind casts target to the one class it
 * expects, and most then check it for null. Most then read a listener, presenter or view model
 * from it and call a single method. Some go back through the hosting activity, start an image
 * picker, post to EventBus or send an analytics event. The constructor fixes target and kind.
 * Besides them, onClick reads only the clicked view, which only kind 14 and the default branch
 * use.
 */
package app.callbacks3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.ClosableFragment;
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.localstore.LocalStoreToolBar;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleView;
import com.evsanor.pressreader.android.view.NavigationBarButton;

import java.util.Objects;

import accounts.AccountsFragment;
import app.articles.ArticleFragment;
import app.article.ui.ArticlePreviewHolder;
import app.article.ui.RecommendedViewHolder;
import app.avatar.AvatarUploadPresenter;
import app.bundles2.PaymentOptionsFragment;
import app.bus.EventBus;
import app.lang.NullChecks;
import app.collection.CollectionViewModel;
import app.publications.CollectionFragment;
import app.core.Resource;
import app.dispatch.AccountDetailsFragment;
import dispatch.CallbackAdapter;
import app.dispatch.FeedAction;
import app.tools.ScrollTask;
import kotlin.jvm.functions.Function0;
import app.hub2.WelnoRelAdapter;
import kotlin.Unit;
import listeners.ArticleListener2;
import logging.Logger;
import app.ui.handlers.MoreFragment;
import app.navigation2.AppNavigator;
import app.navigation2.ButtonTracker;
import network.NetworkMonitor;
import app.actions.CatalogAction;
import app.actions.OrderFragment;
import app.reader.NewspaperPagesViewModel;
import pages.NewspaperPagesFragment;
import app.payment.PaywallEvent;
import app.payment.PaymentViewModel;
import app.confirm.ConfirmationDialog;
import app.reading.articlepopup.ArticleDetailsPresenter;
import app.core.locator.AppContainer;
import sharing.CopyArticleDialog;
import app.pageslider.items.PageSliderAdapter;
import subscription.BasePromoFragment;
import layoutlisteners.FreeTrialExpiredFragment;
import subscription.PromoFragment;
import app.layout.TextSizer;
import app.navigation.Navigator;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 through 27 have their own case, and every other
     * value runs the default branch, which treats target as a NavigationBarButton.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Its runtime class must match what that kind casts to,
     * for example a SeekBar for 22 or a SwitchCompat for 27; otherwise onClick throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Takes target before kind, the reverse of the field order.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Going back is delegated to the hosting activity. requireActivity throws if the
                // fragment is not attached, so a click after detach fails instead of being
                // ignored.
                ClosableFragment closableFragment = (ClosableFragment) target;
                ClosableFragment.Companion companion = ClosableFragment.companion;
                NullChecks.checkNotNullParameter(closableFragment, "this$0");
                FragmentActivity activity = closableFragment.requireActivity();
                activity.onBackPressed();
                break;
            // Closes through the view's listener field, which is read without a null check, so a
            // null listener throws NullPointerException.
            case 1:
                ((BaseUserInfoView) this.target).listener.close();
                break;

            case 2:
                AccountDetailsFragment accountDetailsFragment = ((AccountDetailsFragment) this.target);
                AccountDetailsFragment.Companion detailsFactory = AccountDetailsFragment.Companion;
                NullChecks.checkNotNullParameter(accountDetailsFragment, "this$0");
                accountDetailsFragment.dispatchAction(FeedAction.Reload.INSTANCE);
                break;
            case 3:
                AccountsFragment.Companion accountsCompanion = AccountsFragment.Companion;
                NullChecks.checkNotNullParameter((AccountsFragment) this.target, "this$0");
                RouterFragment primaryRouter = ((AccountsFragment) this.target).primaryRouter;
                // Back is handled by the primary router when one is set; with no router the click
                // does nothing.
                if (primaryRouter != null) {
                    primaryRouter.handleBack();
                }
                break;
            // Same as kind 1, for ChangePasswordView.
            case 4:
                ((ChangePasswordView) this.target).listener.close();
                break;
            case 5:
                NewspaperPagesFragment fragment2 = (NewspaperPagesFragment) this.target;
                int defaultFlag = NewspaperPagesFragment.defaultFlag;
                NullChecks.checkNotNullParameter(fragment2, "this$0");
                NewspaperPagesViewModel viewModel2 = fragment2.viewModel;
                // A null viewModel means the property was never set. This path always ends in an
                // exception: throw null raises NullPointerException if the helper call returns.
                // The click therefore never silently does nothing.
                if (viewModel2 != null) {
                    viewModel2.refreshServicePages();
                    break;
                } else {
                    NullChecks.throwUninitializedProperty("viewModel");
                    throw null;
                }
            case 6:
                ArticleFragment articleFragment = ((ArticleFragment) this.target);
                ArticleFragment.Companion articleFactory = ArticleFragment.Companion;
                NullChecks.checkNotNullParameter(articleFragment, "this$0");
                ArticleDetailsPresenter articleDetailsPresenter = articleFragment.getContentController();
                if (articleDetailsPresenter != null) {
                    // The article is read only when a presenter exists. With no presenter the
                    // click has no effect.
                    app.article2.Article article = articleFragment.getViewModel().getCurrentArticle();
                    articleDetailsPresenter.showNewspaperInfo(article);
                    break;
                } else {
                    break;
                }
            case 7:
                LocalStoreToolBar localStoreToolBar = ((LocalStoreToolBar) this.target);
                int toolBarFlags = LocalStoreToolBar.defaultFlags;
                // Goes back through the activity found from the toolbar's context, much as kind 0
                // does through its fragment.
                AppNavigator.findActivity(localStoreToolBar.getContext()).onBackPressed();
                break;
            case 8:
                NewspaperViewNavigationPanel navigationPanel = ((NewspaperViewNavigationPanel) this.target);
                int panelFlags = NewspaperViewNavigationPanel.DEFAULT_FLAGS;

                Objects.requireNonNull(navigationPanel);

                navigationPanel.showLocation(ScrollTask.PageLocation.FontDecrease);
                break;
            case 9:
                CollectionFragment collectionFragment = ((CollectionFragment) this.target);
                CollectionFragment.Companion collectionFactory = CollectionFragment.Companion;
                NullChecks.checkNotNullParameter(collectionFragment, "this$0");
                CollectionViewModel viewModel = collectionFragment.viewModel;
                if (viewModel != null) {
                    // Loading is posted to nameState before loadCollection is called. postValue
                    // hands the value to the main thread, so this line works from any thread.
                    viewModel.nameState.postValue(new Resource.Loading<>());
                    viewModel.loadCollection();
                    break;
                } else {
                    // Same uninitialized-property path as kind 5.
                    NullChecks.throwUninitializedProperty("viewModel");
                    throw null;
                }
            case 10:
                PromoFragment promoFragment = (PromoFragment) this.target;
                PromoFragment.Companion companion2 = PromoFragment.companion;
                NullChecks.checkNotNullParameter(promoFragment, "this$0");
                BasePromoFragment.Listener promoListener = promoFragment.listener;
                // A missing listener makes the click a no-op, as in kinds 11, 17 and 18.
                if (promoListener != null) {
                    promoListener.onButtonClicked();
                    break;
                }
                break;
            case 11:
                FreeTrialExpiredFragment freeTrialExpiredFragment = ((FreeTrialExpiredFragment) this.target);
                int defaultFlag2 = FreeTrialExpiredFragment.defaultFlag;
                NullChecks.checkNotNullParameter(freeTrialExpiredFragment, "this$0");
                FreeTrialExpiredFragment.FreeTrialListener freeTrialListener = freeTrialExpiredFragment.getCallbacks();
                if (freeTrialListener != null) {
                    freeTrialListener.onSecondaryClick();
                    break;
                }
                break;
            case 12:
                MoreFragment moreFragment = ((MoreFragment) this.target);
                int moreFlags = MoreFragment.INITIAL_ZERO;

                NullChecks.checkNotNullParameter(moreFragment, "this$0");
                AvatarUploadPresenter avatarUploadPresenter = moreFragment.avatarUploadPresenter;
                if (avatarUploadPresenter != null) {
                    avatarUploadPresenter.pickAvatar();
                    break;
                } else {
                    // Same uninitialized-property path as kind 5, for the avatar presenter.
                    NullChecks.throwUninitializedProperty("avatarUploadPresenter");
                    throw null;
                }
            case 13:
                PaymentOptionsFragment paymentOptionsFragment = ((PaymentOptionsFragment) this.target);
                PaymentOptionsFragment.Companion paymentFactory = PaymentOptionsFragment.Companion;
                NullChecks.checkNotNullParameter(paymentOptionsFragment, "this$0");

                PaymentViewModel viewModel3 = paymentOptionsFragment.getViewModel();

                // A null view model throws NullPointerException here, before the Bundle is built.
                Objects.requireNonNull(viewModel3);
                Bundle bundle = new Bundle();

                // The AuthorizeAccount screen gets a Bundle with return_to_payment set to true,
                // plus 2002 as the event's third argument. navigate decides how both are used.
                bundle.putBoolean("return_to_payment", true);

                viewModel3.navigate(new PaywallEvent.OpenScreen(PaywallEvent.AuthScreen.AuthorizeAccount, bundle, 2002));
                break;
            case 14:
                PageSliderAdapter pageSliderAdapter = ((PageSliderAdapter) this.target);

                Objects.requireNonNull(pageSliderAdapter);

                // The clicked view itself is passed on, so this handler must only be set on a
                // PageSliderPageView; any other view throws ClassCastException.
                pageSliderAdapter.onPageViewReady((PageSliderPageView) view);
                break;
            case 15:
                PageSliderView pageSliderView = ((PageSliderView) this.target);
                int defaultFlags = PageSliderView.DEFAULT_FLAGS;
                pageSliderView.scrollPageBy(false);
                break;
            case 16:
                WelnoRelAdapter welnoRelAdapter = ((WelnoRelAdapter) this.target);
                NullChecks.checkNotNullParameter(welnoRelAdapter, "this$0");
                // The funnel event is tracked before the listener check, so it is recorded even
                // when no BannerListener is set.
                welnoRelAdapter.settings.trackFunnel(Navigator.ProductFeature.Books, Navigator.DialogAction.Proceed, Navigator.NavigationTab.Publications);
                WelnoRelAdapter.BannerListener bannerListener = welnoRelAdapter.listener;
                if (bannerListener != null) {
                    bannerListener.onBannerClicked();
                    break;
                }
                break;
            case 17:
                PublicationsHeaderView publicationsHeaderView = ((PublicationsHeaderView) this.target);

                int headerFlags = PublicationsHeaderView.NO_FLAGS;
                NullChecks.checkNotNullParameter(publicationsHeaderView, "this$0");
                PublicationsHeaderView.HeaderListener headerListener = publicationsHeaderView.getListener();
                if (headerListener != null) {
                    headerListener.onSeeAllClicked();
                    break;
                }
                break;
            case 18:
                PublicationsListToolbar publicationsListToolbar = ((PublicationsListToolbar) this.target);

                int defaultFlag3 = PublicationsListToolbar.NO_FLAGS;
                NullChecks.checkNotNullParameter(publicationsListToolbar, "this$0");
                Function0<Unit> function0 = publicationsListToolbar.backListener;
                if (function0 != null) {
                    function0.invoke();
                    break;
                }
                break;
            case 19:
                ArticleDetailsView articleDetailsView = ((ArticleDetailsView) this.target);

                ColorDrawable overlayTint = ArticleDetailsView.overlayTint;
                articleDetailsView.restoreOriginalArticle();
                break;
            case 20:
                AddCommentView addCommentView = ((AddCommentView) this.target);
                int defaultFlags2 = AddCommentView.DEFAULT_FLAGS;
                // The picker starts only when the view reports a connection; offline the click
                // does nothing and shows no message.
                if (addCommentView.hasConnection()) {
                    // Builds an implicit ACTION_PICK intent for any image type.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    intent.putExtra("return-data", true);

                    try {
                        // With request code 30001, the result arrives in onActivityResult of the
                        // activity found from the view's context, not in this view.
                        AppNavigator.findActivity(addCommentView.getContext()).startActivityForResult(intent, 30001);
                    } catch (ActivityNotFoundException | NullPointerException e) {
                        Logger.logError(e);
                        Toast.makeText(addCommentView.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 21:
                CopyArticleView.Listener listener = (CopyArticleView.Listener) this.target;

                int copyViewFlags = CopyArticleView.defaultFlags;
                // The Listener target must be a CallbackAdapter whose own target is the
                // CopyArticleDialog; the click only dismisses that dialog.
                CopyArticleDialog copyArticleDialog = (CopyArticleDialog) ((CallbackAdapter) listener).target;
                int dialogFlags = CopyArticleDialog.defaultFlags;
                NullChecks.checkNotNullParameter(copyArticleDialog, "this$0");
                copyArticleDialog.dismiss();
                break;
            case 22:
                SeekBar seekBar = ((SeekBar) this.target);
                TextSizer textSizer = TextSizer.INSTANCE;

                // Resetting comes first because the offset read below must be the one after the
                // reset; reading it earlier would place the thumb at the old size.
                textSizer.resetToDefault();
                // The centre of the bar is (max + 1) / 2 in integer math, so both max 10 and max 9
                // give 5. Progress is that centre plus the offset, for example 5 + 0 = 5 when the
                // offset is 0.
                int middle = (seekBar.getMax() + 1) / 2;
                seekBar.setProgress(middle + textSizer.getFontSizeOffset());
                break;
            case 23:
                ArticlePreviewHolder articlePreviewHolder = ((ArticlePreviewHolder) this.target);
                ArticlePreviewHolder.Companion companion3 = ArticlePreviewHolder.companion;
                NullChecks.checkNotNullParameter(articlePreviewHolder, "this$0");
                // Forwards the click so both views run the same handler. callOnClick only invokes
                // the attached listener, without the click sound or accessibility event.
                articlePreviewHolder.contentView.callOnClick();
                break;
            case 24:
                ArticleListener2 articleListener2 = ((ArticleListener2) this.target);
                RecommendedViewHolder.Companion companion4 = RecommendedViewHolder.COMPANION;
                NullChecks.checkNotNullParameter(articleListener2, "$listener");
                articleListener2.onItemClicked(true);
                break;
            case 25:
                OrderFragment orderFragment = ((OrderFragment) this.target);
                int noArg = OrderFragment.defaultFlags;
                NullChecks.checkNotNullParameter(orderFragment, "this$0");
                View okButton = orderFragment.okButton;
                // OpenPaymentAction gets an empty string unless the OK button exists and its tag
                // is a String. A null button, a null tag or a non-String tag all send the empty
                // string.
                String string = "";
                Object tag = null;
                if (okButton != null) {
                    tag = okButton.getTag();
                }
                if (tag instanceof String) {
                    string = (String) tag;
                }
                orderFragment.dispatchAction(new CatalogAction.OpenPaymentAction(string));
                break;
            case 26:
                ConfirmationDialog confirmationDialog = (ConfirmationDialog) this.target;
                ConfirmationDialog.Companion companion5 = ConfirmationDialog.companion;
                NullChecks.checkNotNullParameter(confirmationDialog, "this$0");
                ConfirmationDialog.Listener dialogListener = confirmationDialog.listener;
                // dismiss runs whether or not a listener is set, and only after onConfirm returns,
                // so the listener still sees the dialog open.
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
                confirmationDialog.dismiss();
                break;
            case 27:
                SwitchCompat switchCompat = ((SwitchCompat) this.target);

                // Clicking the container toggles the switch through a programmatic click, which
                // also runs the switch's own click listener.
                switchCompat.performClick();
                break;
            default:
                // Acts only when the button has a click listener, is enabled and has a
                // destination; if any of these is missing, the click is a no-op.
                NavigationBarButton navigationBarButton = ((NavigationBarButton) this.target);
                int defaultFlag4 = NavigationBarButton.defaultFlags;
                NullChecks.checkNotNullParameter(navigationBarButton, "this$0");

                if (navigationBarButton.clickListener != null) {
                    if (navigationBarButton.isEnabled()) {
                        ButtonTracker.HomeDestination homeDestination = navigationBarButton.destination;
                        if (homeDestination != null) {
                            // Analytics are skipped for MORE, and whenever the provider or its
                            // action is null. Otherwise the action string is sent with no other
                            // arguments.
                            if (homeDestination != ButtonTracker.HomeDestination.MORE) {
                                ButtonTracker.TrackingActionProvider factory = navigationBarButton.trackingProvider;
                                if (factory != null) {
                                    ButtonTracker.HomeDestination destination = homeDestination;

                                    String trackingAction = factory.getTrackingAction(destination);
                                    if (trackingAction != null) {
                                        AppContainer.getInstance().analytics.trackEvent(trackingAction, null, null, null);
                                    }
                                }
                            }
                            // The listener runs after the analytics event. A NetworkMonitor event
                            // carrying the destination is then posted on EventBus, including for
                            // MORE.
                            View.OnClickListener originalListener = navigationBarButton.clickListener;
                            if (originalListener != null) {
                                originalListener.onClick(view);
                            }

                            EventBus.instance.post(new NetworkMonitor(homeDestination));
                        }
                    }
                    break;
                }
                break;
        }
    }
}

/*
 * Routes one View.OnClickListener class to eleven unrelated click actions. The constructor stores
 * a selector and two untyped values, and onClick switches on the selector, casts both values to
 * the types that branch expects, and runs the action. An instance is bound to one branch for its
 * whole life, so callers must pair each selector with values of the matching types, or the casts
 * throw ClassCastException only when the view is clicked. Several branches read shared singletons
 * such as AppContainer, EventBus and Logger, and some write state back onto the fragment they were
 * given.
 */
package com.braze.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.braze.models.cards.CaptionedImageCard;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.PublicationListItemView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.SearchView;

import java.util.Objects;

import about.AboutAction;
import app.ui.about.AboutFragment;
import app.dispatch.CallbackDispatcher2;
import app.article2.ArticleRegion;
import app.article2.MediaArticle;
import app.catalog2.CatalogPresenter;
import customerservice.CustomerServiceFragment;
import databinding.PrCustomerServiceBinding;
import app.bus.EventBus;
import app.events.ServiceEventX;
import kotlin.jvm.functions.Function0;
import app.hub2.CustomCategoryAdapter;
import app.download.ui.ItemModel;
import app.library.MyLibraryFilterAdapter;
import app.core.locator.AppContainer;
import logging.Logger;
import app.navigation3.NavBarBuilder;
import store.products.ProductOffer;
import app.payment.options.EventRelay;
import app.payment.options.PaymentOptionsFragment;
import kotlin.jvm.internal.Intrinsics;
import app.core.ServiceRepository;
import util.ActivityStarter;

// Click listener shared by several views: b selects the action, c and d hold the values it works on.
public final class a_2 implements View.OnClickListener {
    /**
     * Set once. Values 0 to 9 pick a numbered case, and any other value, including negatives, runs
     * the default case.
     */
    public final int b;
    /**
     * Usually the owning fragment, view or adapter. Most branches check it with Kotlin's non-null
     * checks, which throw NullPointerException carrying the given name.
     */
    public final Object c;
    public final Object d;

    /**
     * The parameter order is target, argument, selector, which differs from the field order b, c,
     * d, so callers must pass the selector last.
     */
    public a_2(Object target, Object argument, int i) {
        this.b = i;
        this.c = target;
        this.d = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.b) {
            case 0:
                CaptionedImageCardView.c((CaptionedImageCardView) this.c, (CaptionedImageCard) this.d, view);
                return;
            case 1:
                PrCustomerServiceBinding prCustomerServiceBinding = (PrCustomerServiceBinding) this.c;
                CustomerServiceFragment customerServiceFragment = (CustomerServiceFragment) this.d;
                Intrinsics.checkNotNullParameter(prCustomerServiceBinding, "$this_initViews");
                Intrinsics.checkNotNullParameter(customerServiceFragment, "this$0");
                // The recipient address is read from the email view's text at click time, not when
                // the listener was built.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", prCustomerServiceBinding.customerServiceEmail.getText().toString(), null));
                // If the fragment is detached, getActivity returns null and nothing is launched.
                // Failures from startActivity, such as no app handling mailto, are logged and
                // swallowed.
                try {
                    Context activity = customerServiceFragment.getActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Logger.instance.log(e);
                    return;
                }
            case 2:
                MyLibraryFilterAdapter myLibraryFilterAdapter = (MyLibraryFilterAdapter) this.c;
                Objects.requireNonNull(myLibraryFilterAdapter);
                // The view is marked pressed before the listener lookup, so it shows pressed even
                // when no filter listener is registered.
                view.setPressed(true);
                MyLibraryFilterAdapter.FilterItem listener = myLibraryFilterAdapter.filterListener;
                if (listener == null) {
                    return;
                }
                // The listener must be an EventRelay whose target is a DownloadedFilterPanelView,
                // or this cast throws ClassCastException.
                DownloadedFilterPanelView downloadedFilterPanelView = (DownloadedFilterPanelView) ((EventRelay) listener).target;
                Intrinsics.checkNotNullParameter(downloadedFilterPanelView, "this$0");
                // The panel's "model" property is read before it has been set.
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            case 3:
                NavBarBuilder navBarBuilder = (NavBarBuilder) this.c;
                RouterFragment routerFragment = (RouterFragment) this.d;
                Intrinsics.checkNotNullParameter(navBarBuilder, "this$0");
                // Passes the router fragment captured at construction and null as the second
                // argument.
                navBarBuilder.navigationHandler.openMyLibrary(routerFragment, null);
                return;
            case 4:
                PaymentOptionsFragment paymentOptionsFragment = (PaymentOptionsFragment) this.c;
                ProductOffer productOffer = (ProductOffer) this.d;
                Intrinsics.checkNotNullParameter(paymentOptionsFragment, "this$0");
                Intrinsics.checkNotNullParameter(productOffer, "$plan");
                // The chosen plan is stored before the sign-in check, so the trial check below
                // reads this offer.
                paymentOptionsFragment.product = productOffer;
                ServiceRepository serviceManager = AppContainer.getInstance().getServiceManager();
                GetIssuesResponse getIssuesResponse = paymentOptionsFragment.issuesResponse;
                Service issuesService = getIssuesResponse != null ? getIssuesResponse.service : null;
                // Looks up the registered service by the name in the issues response. When the
                // response or its service is null, a null name is passed to getService.
                Service service = serviceManager.getService(issuesService != null ? issuesService.getServiceName() : null);
                boolean signedIn;
                // If no registered service matches, it falls back to the service object inside the
                // response. With no response at all, the user counts as signed out.
                if (service == null) {
                    GetIssuesResponse getIssuesResponse2 = paymentOptionsFragment.issuesResponse;
                    Service responseService = getIssuesResponse2 != null ? getIssuesResponse2.service : null;
                    signedIn = responseService != null && responseService.isSignedIn();
                } else {
                    signedIn = service.isSignedIn();
                }
                if (!signedIn) {
                    // Ask the user to sign in first and come back to the payment screen afterwards.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("return_to_payment", true);
                    bundle.putParcelable("get_issues_result", paymentOptionsFragment.issuesResponse);
                    // Request code 2002 and the bundle, which carries the issues response and the
                    // return flag, go to the authorization dialog.
                    AppContainer.getInstance().getPageController().openAuthorizationDialog(paymentOptionsFragment.getDialogRouter(), bundle, 2002);
                    // Listens for ServiceEventX on the event bus, combined with a
                    // CallbackDispatcher2 built with selector 11, and adds the subscription to the
                    // fragment's disposables. Each signed-out click adds another subscription.
                    io.a_2 disposableBag = paymentOptionsFragment.disposables;
                    go.i_2 eventStream = EventBus.instance.listen(ServiceEventX.class);
                    CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(paymentOptionsFragment, 11);
                    disposableBag.add(new po.k_2<>(eventStream, callbackDispatcher2).subscribe(new EventRelay(paymentOptionsFragment, 0)));
                    return;
                }
                ProductOffer productOffer2 = paymentOptionsFragment.product;
                // Only trial-eligible offers go further. A signed-in click on any other offer does
                // nothing more here.
                if (productOffer2 != null && productOffer2.isTrialEligible()) {
                    CatalogPresenter catalogPresenter = paymentOptionsFragment.subscription;
                    // An earlier presenter is disposed and cleared before the new one is stored,
                    // so subscription holds at most one presenter.
                    if (catalogPresenter != null) {
                        catalogPresenter.dispose();
                        paymentOptionsFragment.subscription = null;
                    }
                    CatalogPresenter catalogPresenter2 = new CatalogPresenter(paymentOptionsFragment.getActivity());
                    catalogPresenter2.startService();
                    paymentOptionsFragment.subscription = catalogPresenter2;
                    return;
                }
                return;
            case 5:
                CustomCategoryAdapter customCategoryAdapter = (CustomCategoryAdapter) this.c;
                HubItem.Category category = (HubItem.Category) this.d;
                Intrinsics.checkNotNullParameter(customCategoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(category, "$category");
                // A missing listener makes the click a no-op. The adapter's current filter is sent
                // along with the category id.
                CustomCategoryAdapter.CustomCategoryListener customCategoryListener = customCategoryAdapter.listener;
                if (customCategoryListener != null) {
                    customCategoryListener.onCategoryClick(category.getCategory(), customCategoryAdapter.filter);
                    return;
                }
                return;
            case 6:
                ItemModel itemModel = (ItemModel) this.c;
                View view2 = (PublicationListItemView) this.d;
                int i5 = PublicationListItemView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(itemModel, "$model");
                Intrinsics.checkNotNullParameter(view2, "this$0");
                // The context comes from the list item view captured at construction, while the
                // clicked view is passed separately.
                Context context = view2.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The third argument is always false from this listener.
                itemModel.onItemClick(context, view, false);
                return;
            case 7:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.c;
                ArticleRegion article2 = (ArticleRegion) this.d;
                Objects.requireNonNull(articleDetailsView);
                // The article is cast to MediaArticle, so selector 7 must only be paired with
                // media articles.
                articleDetailsView.openLink(((MediaArticle) article2).media);
                return;
            case 8:
                AboutFragment aboutFragment = (AboutFragment) this.c;
                String contact = (String) this.d;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                // The URL is fixed when the listener is built, so each contact needs its own
                // instance.
                aboutFragment.getAboutViewModel().openUrl(contact);
                return;
            case 9:
                SearchView searchView = (SearchView) this.c;
                Function0 clickCallback = (Function0) this.d;
                int i7 = SearchView.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(searchView, "this$0");
                Intrinsics.checkNotNullParameter(clickCallback, "$clickListener");
                // The view is collapsed and its text cleared before the callback runs, so the
                // callback sees an empty, collapsed search view.
                searchView.collapse(true);
                searchView.getSearchEditText().setText("");
                clickCallback.invoke();
                return;
            default:
                // Reached by any selector outside 0 to 9. Here c must be this action type and d a
                // URL string.
                com.twitter.sdk.android.tweetui.b_2 tweetAction = (com.twitter.sdk.android.tweetui.b_2) this.c;
                String url = (String) this.d;
                Objects.requireNonNull(tweetAction);
                // Uri.parse throws NullPointerException on a null string.
                Uri uri = Uri.parse(url);
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                // The activity is started through ActivityStarter, using the context of the view
                // held in c's d field.
                ActivityStarter.start(tweetAction.d.getContext(), viewIntent);
                return;
        }
    }
}

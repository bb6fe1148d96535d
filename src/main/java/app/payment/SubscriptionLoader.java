/*
 * Turns a PremiumProductInfo into one combined request for subscription data. apply gathers the
 * loaded subscriptions, the full user profile, product details and the premium info itself. It
 * adds the service fetched through ServiceFetchTask, paired with a MultiFunction over the names of
 * the response's IapProducts, plus thumbnail URLs. All of these go to go.u_2.G with combineSkuData
 * from a MultiCallback built over the response and dependencies.
 */
package app.payment;

import app.mirovik.ServiceFetchTask;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import account.UserProfileRepository;
import app.api.ImageUrls;
import app.bundles.MultiFunction;
import app.article.actions.MultiCallback;
import store.products.PremiumProductInfo;
import util.CommonUtils;

public final class SubscriptionLoader implements io.reactivex.functions.Function {
    public final PaymentDependencies viewModel;
    public final GetIssuesResponse getIssuesResponse;
    public final go.u_2 subscriptions;
    public final Service service;

    public SubscriptionLoader(PaymentDependencies paymentDependencies, GetIssuesResponse getIssuesResponse2, go.u_2 subscriptions2, Service service2) {
        this.viewModel = paymentDependencies;
        this.getIssuesResponse = getIssuesResponse2;
        this.subscriptions = subscriptions2;
        this.service = service2;
    }

    @Override
    public final Object apply(Object obj) {
        go.u_2 productDetailsSingle;
        PaymentDependencies paymentDependencies = this.viewModel;
        GetIssuesResponse getIssuesResponse = this.getIssuesResponse;
        go.u_2 subscriptions2 = this.subscriptions;
        Service service = this.service;
        // obj is cast to PremiumProductInfo; any other input type throws ClassCastException.
        PremiumProductInfo premiumProductInfo = (PremiumProductInfo) obj;
        tp.i_2.f(paymentDependencies, "this$0");
        tp.i_2.f(getIssuesResponse, "$getIssuesResponse");
        tp.i_2.f(subscriptions2, "$subscriptions");
        tp.i_2.f(service, "$service");
        tp.i_2.f(premiumProductInfo, "it");
        go.u_2 premiumProductInfoSingle = go.u_2.s(premiumProductInfo);
        // With in-app purchases disabled, no billing query is made and kotlin.collections.MapsKt.emptyMap() is used for the
        // product details.
        if (paymentDependencies.appConfiguration.payments.inAppPurchasesEnabled) {
            productDetailsSingle = paymentDependencies.billingService.queryProductDetails(getIssuesResponse.getProductIds());
        } else {
            productDetailsSingle = go.u_2.s(kotlin.collections.MapsKt.emptyMap());
        }
        List<IapProduct> iapProducts = getIssuesResponse.iapProducts;
        tp.i_2.e(iapProducts, "getIssuesResponse.iapProducts");
        // Copies the name of each IapProduct, in iapProducts order, into a new list. Products
        // added to the response after apply runs are not in this list.
        ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iapProducts, 10));
        for (IapProduct iapProduct : iapProducts) {
            list.add(iapProduct.name);
        }
        go.u_2 subscriptionsSingle = CommonUtils.loadSubscriptions(subscriptions2);
        go.u_2 profileSingle = UserProfileRepository.fetchFullProfile(paymentDependencies.userProfileRepository, service);
        // Throws NullPointerException when bundleRepository is null, before the service task is
        // created. The repository is not otherwise used here.
        Objects.requireNonNull(paymentDependencies.bundleRepository);
        // ServiceFetchTask gets the service and 1, and its result is paired with mapper in a to.r.
        go.u_2 serviceSingle = go.u_2.r(new ServiceFetchTask(service, 1));
        MultiFunction mapper = new MultiFunction(list, service, 0);
        // Unlike ProductLoader.apply, no promo-details source is passed.
        return go.u_2.G(subscriptionsSingle, profileSingle, productDetailsSingle, premiumProductInfoSingle, new to.r<>(serviceSingle, mapper), ImageUrls.getThumbnailUrls(service), new MultiCallback(getIssuesResponse, paymentDependencies, 2)::combineSkuData);
    }
}

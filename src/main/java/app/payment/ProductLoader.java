/*
 * Expands a PremiumProductInfo into one combined payment-data request. apply gathers six sources:
 * the loaded subscriptions, the full user profile for the service, product details, the premium
 * info itself, thumbnail URLs and promo details. It passes them to go.u_2.G together with a
 * MenuOptionListeners built from the dependencies, the response and 4.
 */
package app.payment;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import account.UserProfileRepository;
import app.api.ImageUrls;
import store.products.PremiumProductInfo;
import util.CommonUtils;

public final class ProductLoader implements io.reactivex.functions.Function {
    /**
     * Supplies the configuration, billing service and user profile repository that apply reads.
     */
    public final PaymentDependencies viewModel;
    public final GetIssuesResponse getIssuesResponse;
    public final String promoCode;
    public final go.u_2 subscriptions;
    public final Service service;

    public ProductLoader(PaymentDependencies paymentDependencies, GetIssuesResponse getIssuesResponse2, go.u_2 subscriptions2, Service service2) {
        this.viewModel = paymentDependencies;
        this.getIssuesResponse = getIssuesResponse2;
        // The only constructor sets promoCode to null. So apply never queries billing for a promo
        // and uses kotlin.collections.MapsKt.emptyMap() for the promo details.
        this.promoCode = null;
        this.subscriptions = subscriptions2;
        this.service = service2;
    }

    @Override
    public final Object apply(Object obj) {
        go.u_2 productDetailsSingle;
        go.u_2 promoDetailsSingle;
        PaymentDependencies paymentDependencies = this.viewModel;
        GetIssuesResponse getIssuesResponse = this.getIssuesResponse;
        String str = this.promoCode;
        go.u_2 subscriptions2 = this.subscriptions;
        Service service = this.service;
        PremiumProductInfo premiumProductInfo = (PremiumProductInfo) obj;
        tp.i_2.f(paymentDependencies, "this$0");
        tp.i_2.f(getIssuesResponse, "$getIssuesResponse");
        tp.i_2.f(subscriptions2, "$subscriptions");
        tp.i_2.f(service, "$service");
        tp.i_2.f(premiumProductInfo, "it");
        // The incoming value is wrapped with go.u_2.s so it can be passed next to the other
        // sources.
        go.u_2 premiumProductInfoSingle = go.u_2.s(premiumProductInfo);
        // Product details are queried for the ids from getIssuesResponse.getProductIds() only when
        // in-app purchases are enabled. Otherwise an empty map wrapped by go.u_2.s takes their
        // place.
        if (paymentDependencies.appConfiguration.payments.inAppPurchasesEnabled) {
            productDetailsSingle = paymentDependencies.billingService.queryProductDetails(getIssuesResponse.getProductIds());
        } else {
            productDetailsSingle = go.u_2.s(kotlin.collections.MapsKt.emptyMap());
        }
        if (str != null) {
            List list = kt.a_2.J(str);
            promoDetailsSingle = paymentDependencies.billingService.queryProductDetails(list);
        } else {
            promoDetailsSingle = go.u_2.s(kotlin.collections.MapsKt.emptyMap());
        }
        // The profile and the thumbnail URLs are both requested for the service given to the
        // constructor.
        return go.u_2.G(CommonUtils.loadSubscriptions(subscriptions2), UserProfileRepository.fetchFullProfile(paymentDependencies.userProfileRepository, service), productDetailsSingle, premiumProductInfoSingle, ImageUrls.getThumbnailUrls(service), promoDetailsSingle, new com.braze.ui.inappmessage.MenuOptionListeners(paymentDependencies, getIssuesResponse, 4));
    }
}

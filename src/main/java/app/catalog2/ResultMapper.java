/*
 * Maps one upstream value to a new reactive source, with the roles of the two fields fixed by
 * variant. Variant 0 turns a trial-eligibility response into four sources: the profile, the
 * response itself, subscriptions fetched with its promo code, and the product check. These go to
 * u_2.J with QuadrupleZipper in the same order that ResultConsumer's variant 0 reads its
 * Quadruple. Variant 1 runs an import task from a string into the import manager's target. Any
 * other variant either returns the stored list with an empty string or loads cached newspapers
 * together with image URLs.
 */
package app.catalog2;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import go.u_2;

import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Function;

import oo.n_2;

import to.o_2;

import tp.Intrinsics;

import app.api.ImageUrls;
import app.api.SubscriptionApi;

import account.UserProfileRepository;

import app.catalog.CachedNewspapersLoader;
import app.catalog.ServiceCatalogLoader;

import id.ImportManager;
import id.ImportTask;

import pairing.PairZipper;

import zip.QuadrupleZipper;

public final class ResultMapper implements Function {
    public final Object first;
    public final Object second;
    public final int variant;

    public ResultMapper(Object obj, Object obj2, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                CatalogPresenter catalogPresenter = (CatalogPresenter) this.first;
                Service service = (Service) this.second;
                TrialEligibilityResponse trialEligibilityResponse = (TrialEligibilityResponse) obj;
                UserProfileRepository userProfileRepository = catalogPresenter.userProfileRepository;
                Objects.requireNonNull(userProfileRepository);
                Intrinsics.f(service, "service");
                // Both Boolean arguments are true, and the repository's own mapperToSparseArray is
                // passed along with the service.
                u_2 profile = userProfileRepository.fetchProfile(service, true, true, userProfileRepository.mapperToSparseArray);
                // The response becomes the second source through u_2.s. Its promoCode is also the
                // key for the subscription fetch on the next line.
                u_2 s = u_2.s(trialEligibilityResponse);
                u_2<List<Subscription>> subscriptions = catalogPresenter.subscriptionRepository.fetchSubscriptionsWithPromo(service, trialEligibilityResponse.promoCode);
                u_2<Boolean> unlimited = SubscriptionApi.hasProduct(service);
                QuadrupleZipper zipper = QuadrupleZipper.INSTANCE;
                return u_2.J(new lo.a_2.c_2<>(zipper), profile, s, subscriptions, unlimited);
            case 1:
                String str = (String) this.first;
                ImportManager importManager = (ImportManager) this.second;
                ImportTask importTask = (ImportTask) obj;
                Intrinsics.f(str, "$fromString");
                Intrinsics.f(importManager, "this$0");
                Intrinsics.f(importTask, "it");
                // The task's run result must be non-null before it is wrapped in n_2. A null
                // result throws NullPointerException here.
                go.b_2 completable = importTask.run(str, importManager.getTarget());
                Objects.requireNonNull(completable);
                return new n_2(completable);
            default:
                List list = (List) this.first;
                ServiceCatalogLoader catalogRepository = (ServiceCatalogLoader) this.second;
                Boolean bool = (Boolean) obj;
                Intrinsics.f(list, "$emptyCatalogResponse");
                Intrinsics.f(catalogRepository, "this$0");
                Intrinsics.f(bool, "it");
                // A true flag returns the stored list with an empty string and requests nothing.
                // False combines CachedNewspapersLoader's source with this service's image URLs
                // through PairZipper.
                if (bool.booleanValue()) {
                    return u_2.s(new kotlin.Pair(list, ""));
                }
                return u_2.H(new o_2(CachedNewspapersLoader.INSTANCE), ImageUrls.getImageUrls(catalogRepository.getService()), PairZipper.INSTANCE).D(cp.a_2.c);
        }
    }
}

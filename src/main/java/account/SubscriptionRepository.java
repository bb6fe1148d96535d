package account;

import app.api.ResultMapper;
import app.api.TrialEligibilityApi;

import app.dispatch.CallbackDispatcher;

import app.purchase2.PurchaseHistoryApi;

import app.reader.CallbackHandler;

import app.registration.SubscriptionMapper;

import kotlin.collections.EmptyList;
import operators.CachedSingle;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import config.AppConfiguration;

import java.util.List;



import request.ServiceRequest;
import request.cache.ServiceSubscriptionCache;

import schedulers.Schedulers;

import requests.ServiceClient;

public final class SubscriptionRepository {

    public final PurchaseHistoryApi dataSource;
    public final ServiceSubscriptionCache cacheDataSource;

    public final TrialEligibilityApi trialEligibilityService;
    public final AppConfiguration appConfiguration;

    public final SubscriptionMapper mapper;


    public SubscriptionRepository(
            PurchaseHistoryApi dqDataSource,
            ServiceSubscriptionCache cacheDataSource,
            TrialEligibilityApi trialEligibilityService,
            SubscriptionMapper mapper,
            AppConfiguration appConfiguration

    ) {
        this.dataSource                             = dqDataSource;
        this.cacheDataSource                        = cacheDataSource;
        this.trialEligibilityService                = trialEligibilityService;
        this.mapper                                 = mapper;
        this.appConfiguration                       = appConfiguration;
    }


    /**
     * When promo codes are disabled, no request is made and an empty list is returned. A null or
     * empty code sends an empty body.
     */
    public go.u_2<List<Subscription>> fetchSubscriptionsWithPromo(Service service, String code) {
        boolean enablePromoCodes = appConfiguration.subscriptions.promoCodesEnabled;
        go.u_2 result;

        if (enablePromoCodes) {

            PurchaseHistoryApi purchase = dataSource;
            String promocode = code;

            StringBuilder sb = new StringBuilder();

            if (promocode != null && promocode.length() > 0) {
                sb.append("<promocode>");
                sb.append(promocode);
                sb.append("</promocode>");
            }


            ServiceRequest pressReaderRequest = new ServiceRequest(service.getServiceKey(), "get-subscriptions-list", sb.toString());

            io.reactivex.Single single = ServiceClient.execute(purchase.requestHelper, pressReaderRequest);

            CallbackDispatcher dqResultMapper = new CallbackDispatcher(this, 1);


            result = new to.r<>(single, dqResultMapper).D(Schedulers.BACKGROUND);



        } else {
            result = go.u_2.s(EmptyList.INSTANCE);
        }

        return result;
    }

    public go.u_2<List<Subscription>> getSubscriptions(Service service, boolean forceRefresh) {
        ServiceSubscriptionCache cacheDataSource = this.cacheDataSource;

        go.u_2 result = cacheDataSource.subscriptionsByServiceId.get(service.id);

        // A forced refresh overwrites the cached single for this service instead of removing it.
        if (result == null || forceRefresh) {
            SubscriptionRepository dqSubscriptionRepositoryImpl = this;
            boolean enableNewTrialApi = dqSubscriptionRepositoryImpl.appConfiguration.trial.newApiEnabled;

            // With promo codes disabled, this path yields an empty list, and that empty result is
            // cached like any other.
            if (enableNewTrialApi) {
                result = dqSubscriptionRepositoryImpl.fetchSubscriptionsWithPromo(service, null);
            } else {
                // Legacy path: the eligibility request comes first, its result is flat-mapped into
                // the subscription fetch, and the chain is wrapped in CachedSingle before it is
                // stored.
                io.reactivex.Single eligibilityApiSingle = dqSubscriptionRepositoryImpl.trialEligibilityService.requestEligibility(service);
                ResultMapper mapper = new ResultMapper(dqSubscriptionRepositoryImpl, service, 1);
                to.m_2 flatMap = new to.m_2(eligibilityApiSingle, mapper);
                CallbackHandler handlerFunc = new CallbackHandler(dqSubscriptionRepositoryImpl, service);
                io.reactivex.Single withCallback = flatMap.doOnError(handlerFunc);
                result = new CachedSingle(withCallback);
            }

            ServiceSubscriptionCache cacheDataSourcePut = this.cacheDataSource;
            // The single is stored as soon as it is built, before anyone subscribes. Later callers
            // reuse it until a forced refresh replaces it.
            cacheDataSourcePut.subscriptionsByServiceId.put(service.id, result);

        }

        return result;
    }

}

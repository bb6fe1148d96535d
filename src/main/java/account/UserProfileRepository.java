/*
 * Loads a user's profile for a service with a get-user-profile request and turns the response into
 * a caller-chosen type through an XmlConverter. Unless a refresh is forced, RequestCache is
 * checked first: an unexpired entry is converted without any network call, an expired one is
 * removed. Otherwise the request runs through ServiceClient, and ResponseHandler receives this
 * repository, the request, the service and the converter. fetchFullProfile and getUserProfile each
 * fix the converter: mapperToSparseArray for the full profile, mapperToProfile for getUserProfile.
 */
package account;

import app.api.CallableDispatcher;

import app.dispatch.CallbackDispatcher2;

import app.core.UserSocialProfile;

import app.purchase2.PurchaseVerifier;

import app.registration.RegistrationConfigConverter;
import app.registration.UpdateCcDataConverter;
import app.registration.UserInfoConverter;
import app.registration.XmlConverter;

import com.evsanor.pressreader.android.core.Service;

import java.util.Date;



import request.DqResponse;
import request.ServiceRequest;
import request.cache.RequestCache;

import schedulers.Schedulers;

import requests.ServiceClient;

public final class UserProfileRepository {

    public final PurchaseVerifier dataSource;
    public final RequestCache cacheDataSource;

    public final UserInfoConverter mapperToProfile;
    public final RegistrationConfigConverter mapperToSparseArray;


    public UserProfileRepository(

            PurchaseVerifier dqDataSource,
            RequestCache cacheDataSource,
            UserInfoConverter mapperToProfile,
            RegistrationConfigConverter mapperToSparseArray,
            UpdateCcDataConverter mapperUpdateCCData

    ) {

        this.dataSource               = dqDataSource;
        this.cacheDataSource          = cacheDataSource;
        this.mapperToProfile          = mapperToProfile;
        this.mapperToSparseArray      = mapperToSparseArray;

        // mapperUpdateCCData is not stored
    }


    /**
     * Always asks for additional info and skips the cache, converting with mapperToSparseArray.
     */
    public static go.u_2 fetchFullProfile(UserProfileRepository repository, Service service) {

        return repository.fetchProfile(service, true, true, repository.mapperToSparseArray);

    }

    /**
     * The active service's full profile, fetched anew once subscribed; before the start has made the
     * device's service there is none, and the load waits for the service the start registers.
     */
    public final go.u_2 load() {
        // The first of two sources wins: the manager's active service, if getActiveService returns
        // one, or the next ServiceEventX; a null active service leaves only the event to wait for.
        return go.u_2.s(app.core.locator.AppContainer.getInstance().getServiceManager())
                .o(manager -> app.bus.EventBus.instance.listen(app.events.ServiceEventX.class).map(event -> event.service)
                        .mergeWith(io.reactivex.Maybe.fromCallable(manager::getActiveService)).firstOrError())
                .o(service -> fetchFullProfile(this, service));
    }

    public final <T> go.u_2<T> fetchProfile(Service userprofile, boolean withExtendData, boolean forceRefresh, XmlConverter<T> mapper) {
        Service party = userprofile;

        String b = withExtendData ? "<get-additional-info>1</get-additional-info>" : "";
        ServiceRequest r = new ServiceRequest(party.getServiceKey(), "get-user-profile", b);


        DqResponse cachedResponse = null;

        if (!forceRefresh) {
            RequestCache dqRequestCacheImpl = cacheDataSource;
            RequestCache.CacheEntry e = dqRequestCacheImpl.cache.get(dqRequestCacheImpl.cacheKey(r));
            if (e != null) {
                // An expiresAt of zero or less means the entry never expires; for example
                // expiresAt 1000 with a current time of 2000 is expired, removed, and the request
                // goes to the network.
                if (e.expiresAt > 0L && e.expiresAt < (new Date()).getTime()) {
                    dqRequestCacheImpl.cache.remove(dqRequestCacheImpl.cacheKey(r));
                } else {
                    cachedResponse = e.response;
                }
            }

            if (cachedResponse != null) {
                // A hit returns here, so neither ServiceClient nor ResponseHandler runs.
                CallableDispatcher callableResultMapper = new CallableDispatcher(mapper, cachedResponse, 1);

                return new to.o_2<T>((java.util.concurrent.Callable) callableResultMapper);
            }
        }

        // Reached on a forced refresh, a miss or an expired entry.
        PurchaseVerifier dataSourceImpl = dataSource;

        io.reactivex.Single single = ServiceClient.execute(dataSourceImpl.requestHelper, r);

        ResponseHandler dqResultMapper =
                new ResponseHandler(this, r, party, mapper);

        return
                new to.r<>(

                        single,
                        dqResultMapper
                )
                        .D(Schedulers.BACKGROUND);

    }


    public final io.reactivex.Single<UserSocialProfile> getUserProfile(Service service, boolean forceRefresh, boolean popularClubs) {
        // The argument order differs from fetchProfile: popularClubs becomes withExtendData and
        // forceRefresh stays forceRefresh.
        io.reactivex.Single<UserSocialProfile> result = fetchProfile(service, popularClubs, forceRefresh, mapperToProfile)
                .map(new CallbackDispatcher2(service, 13));
        return result;
    }

}

/*
 * Dependency-injection factory that builds a UserProfileRepository from five providers. Each get
 * call resolves all five at that moment, in the constructor's parameter order, and returns a new
 * repository; create only wraps the given providers in a new factory.
 */
package account;

import app.purchase2.PurchaseVerifier;

import app.registration.RegistrationConfigConverter;
import app.registration.UpdateCcDataConverter;
import app.registration.UserInfoConverter;

import un.Factory;

import javax.inject.Provider;

import request.cache.RequestCache;

public final class UserProfileRepositoryFactory implements Factory {

    /**
     * Provider of the verifier whose request helper sends get-user-profile requests.
     */
    public final Provider<PurchaseVerifier> dataSourceProvider;
    /**
     * Provider of the cache the repository checks before a non-forced profile request.
     */
    public final Provider<RequestCache> cacheDataSourceProvider;
    /**
     * Provider of the user-info converter, passed as the repository's mapperToProfile, which
     * getUserProfile uses.
     */
    public final Provider<UserInfoConverter> mapperProvider;
    /**
     * Its value becomes mapperToSparseArray, the converter fetchFullProfile uses.
     */
    public final Provider<RegistrationConfigConverter> mapperToSparseArrayProvider;
    /**
     * Resolved on every get call like the others and passed as the fifth constructor argument.
     */
    public final Provider<UpdateCcDataConverter> mapperUpdateCCDataProvider;

    public UserProfileRepositoryFactory(

            Provider<PurchaseVerifier> dataSourceProvider,
            Provider<RequestCache> cacheDataSourceProvider,
            Provider<UserInfoConverter> mapperProvider,
            Provider<RegistrationConfigConverter> mapperToSparseArrayProvider,
            Provider<UpdateCcDataConverter> mapperUpdateCCDataProvider

    ) {


        this.dataSourceProvider               = dataSourceProvider;
        this.cacheDataSourceProvider          = cacheDataSourceProvider;
        this.mapperProvider                   = mapperProvider;
        this.mapperToSparseArrayProvider      = mapperToSparseArrayProvider;
        this.mapperUpdateCCDataProvider       = mapperUpdateCCDataProvider;
    }

    @Override
    public Object get() {
        return new UserProfileRepository(
                this.dataSourceProvider.get(),
                this.cacheDataSourceProvider.get(),
                this.mapperProvider.get(),
                this.mapperToSparseArrayProvider.get(),
                this.mapperUpdateCCDataProvider.get()

        );
    }

    public static UserProfileRepositoryFactory create(

            Provider<PurchaseVerifier> dataSourceProvider,
            Provider<RequestCache> cacheDataSourceProvider,
            Provider<UserInfoConverter> mapperProvider,
            Provider<RegistrationConfigConverter> mapperToSparseArrayProvider,
            Provider<UpdateCcDataConverter> mapperUpdateCCDataProvider

    ) {


        return new UserProfileRepositoryFactory(
                dataSourceProvider,
                cacheDataSourceProvider,
                mapperProvider,
                mapperToSparseArrayProvider,
                mapperUpdateCCDataProvider
        );
    }
}

package app.navigation3;

import android.content.Context;

import app.auth2.ServiceAuthHelper;
import app.core.ServiceReachability;
import app.data.NewspaperDbAdapter;

import config.AppConfiguration;

import app.core.ServiceRepository;

/**
 * The router used when the configuration enables kym: it routes as AppRouter does and keeps the
 * service sign-in helper and the newspaper adapter that kym screens need.
 */
public final class ServiceAwareRouter extends AppRouter {
    public final ServiceAuthHelper serviceAuthHelper;
    public final NewspaperDbAdapter newspaperProvider;

    public ServiceAwareRouter(Context context, AppConfiguration appConfiguration, ServiceAuthHelper serviceAuthHelper,
                              NewspaperDbAdapter newspaperProvider, ServiceRepository serviceManager,
                              ServiceReachability serviceReachability, FragmentFactory fragmentFactory) {
        super(context, appConfiguration, serviceManager, serviceReachability, fragmentFactory);
        this.serviceAuthHelper = serviceAuthHelper;
        this.newspaperProvider = newspaperProvider;
    }
}

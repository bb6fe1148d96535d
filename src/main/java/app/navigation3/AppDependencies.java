/*
 * Holds, in one immutable object, the context, configuration, service repository, database
 * adapter, reachability checker and fragment factory that the navigation code shares as a single
 * set of dependencies.
 */
package app.navigation3;

import android.content.Context;

import app.data.NewspaperDbAdapter;

import app.core.ServiceRepository;
import app.core.ServiceReachability;

import app.navigation3.FragmentFactory;

import config.AppConfiguration;

public final class AppDependencies {

    public final Context context;
    public final AppConfiguration appConfiguration;
    public final ServiceRepository serviceManager;
    public final NewspaperDbAdapter provider;
    public final ServiceReachability serviceReachability;
    public final FragmentFactory fragmentFactory;

    /**
     * Each argument is stored as given, with no null checks, and the final fields cannot be
     * reassigned after construction.
     */
    public AppDependencies(Context context, AppConfiguration appConfiguration,
                           ServiceRepository serviceManager, NewspaperDbAdapter provider,
                           ServiceReachability serviceReachability,
                           FragmentFactory fragmentFactory) {
        this.context = context;
        this.appConfiguration = appConfiguration;
        this.serviceManager = serviceManager;
        this.provider = provider;
        this.serviceReachability = serviceReachability;
        this.fragmentFactory = fragmentFactory;
    }
}

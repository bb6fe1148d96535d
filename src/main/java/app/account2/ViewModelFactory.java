/*
 * Creates one of five objects on each get call, chosen by the fixed kind, each from the single
 * value the provider returns. Kind 0 gives an account item mapper, kinds 1 to 3 give analytics and
 * view models, and any other kind gives a SectionPresenter. The provider's value must match the
 * type the kind expects, or the cast throws ClassCastException.
 */
package app.account2;

import app.collection.CollectionViewModel;

import app.core.ResourceReader;

import app.core.ServiceReachability;

import app.navigation.AnalyticsManager;

import app.newspapers.PublicationsViewModel;

import app.settings2.AppSettings;

import app.settings3.SectionPresenter;

import java.util.Set;

public final class ViewModelFactory implements un.Factory {
    public final int kind;
    public final javax.inject.Provider provider;

    @Override
    public final Object get() {
        // Kinds 2 and 3 both take a ResourceReader, so providers of the same type back both. Any
        // kind outside 0 to 3, negatives included, falls to the AppSettings branch.
        switch (kind) {
            case 0: {
                ServiceReachability serviceReachability = (ServiceReachability) provider.get();
                return new ServiceAccountItemMapper(serviceReachability);
            }
            case 1: {
                Set analyticsTrackers = (Set) provider.get();
                return new AnalyticsManager(analyticsTrackers);
            }
            case 2: {
                ResourceReader resourceReader = (ResourceReader) provider.get();
                return new CollectionViewModel(resourceReader);
            }
            case 3: {
                ResourceReader resourceReader = (ResourceReader) provider.get();
                return new PublicationsViewModel(resourceReader);
            }
            default: {
                AppSettings settings = (AppSettings) provider.get();
                return new SectionPresenter(settings);
            }
        }
    }

    public ViewModelFactory(javax.inject.Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }
}

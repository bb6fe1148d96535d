/*
 * Acts as the un.Factory for ConfigViewModel. It holds providers for its sign-in, service and
 * reading-history dependencies, so each one is fetched only when a view model is made.
 */
package ad;

import javax.inject.Provider;

import app.books.SignInManager;
import app.config2.ConfigViewModel;
import app.core.ServiceRepository;
import config.ReadingHistory;

/** Builds, on every get(), the configuration screen's view model from its three providers. */
public final class ConfigRouter implements un.Factory<ConfigViewModel> {
    public final Provider<SignInManager> signInManager;
    public final Provider<ServiceRepository> serviceManager;
    public final Provider<ReadingHistory> generalInfo;
    public final int kind;

    public ConfigRouter(Provider<SignInManager> signInManager, Provider<ServiceRepository> serviceManager, Provider<ReadingHistory> generalInfo, int kind) {
        this.signInManager = signInManager;
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
        this.kind = kind;
    }

    @Override
    public ConfigViewModel get() {
        // The providers are read in constructor order, sign-in first. Whether each one hands back
        // a new object or a shared one depends on how that provider is bound.
        return new ConfigViewModel(signInManager.get(), serviceManager.get(), generalInfo.get());
    }
}

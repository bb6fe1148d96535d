package app.articles;

import androidx.lifecycle.ViewModel;

import app.ads.AdvertisementViewBuilder;
import app.core.ServiceRepository;
import app.navigation.AnalyticsManager;
import config.AppConfiguration;

/** The articles screen's model, with the services its graph hands it. */
public final class ArticlesViewModel extends ViewModel {
    public final AppConfiguration appConfiguration;
    public final ServiceRepository serviceManager;
    public final AnalyticsManager analytics;
    public final AdvertisementViewBuilder adViewBuilder;

    public ArticlesViewModel(AppConfiguration appConfiguration, ServiceRepository serviceManager, AnalyticsManager analytics,
                             AdvertisementViewBuilder adViewBuilder) {
        this.appConfiguration = appConfiguration;
        this.serviceManager = serviceManager;
        this.analytics = analytics;
        this.adViewBuilder = adViewBuilder;
    }
}

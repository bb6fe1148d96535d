/*
 * Adds four services, handed in when the model is built and kept in public final fields, to the
 * article pager's model; feed, article and page state stay in ArticleViewModel.
 */
package app.articles;

import app.ads.AdvertisementViewBuilder;
import app.core.ServiceRepository;
import app.navigation.AnalyticsManager;
import config.AppConfiguration;

/** The article pager's model as the graph builds it, with the services it hands it. */
public final class ArticlesViewModel extends ArticleViewModel {
    public final AppConfiguration appConfiguration;
    /**
     * Kotlin code reading serviceManager goes through the base getter, which gives the
     * AppContainer's repository rather than this field.
     */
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

/*
 * Holds publication pages and the current service as LiveData, along with the analytics and
 * advertisement helpers passed to its constructor. onCleared calls clear() on the analytics
 * manager and d() on this model's disposables. When readerController is set, it also calls d() on
 * that controller's two containers.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.ads.AdvertisementViewBuilder;
import app.article2.Article;
import app.navigation.AnalyticsManager;
import com.evsanor.pressreader.android.core.Service;
import java.util.List;
import app.articlelist.ArticleListAdapter;
import tp.i_2;

/**
 * ViewModel provides access to publication data.
 */
public final class PublicationViewModel extends ViewModel {
    public final AnalyticsManager analyticsService;
    public final AdvertisementViewBuilder advertisementFramework;

    @NonNull
    public final MutableLiveData<List<Article>> pagesLiveData = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<Service> serviceLiveData = new MutableLiveData<>();

    @NonNull
    public final io.a_2 disposables = new io.a_2();

    public ArticleListAdapter readerController;


    public PublicationViewModel(@NonNull AnalyticsManager analyticsService, @NonNull AdvertisementViewBuilder adFramework) {
        i_2.f(analyticsService, "analyticsService");
        i_2.f(adFramework, "advertisementFramework");
        this.analyticsService = analyticsService;
        this.advertisementFramework = adFramework;
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    @Override
    public final void onCleared() {
        this.analyticsService.clear();
        this.disposables.d();
        ArticleListAdapter controller = this.readerController;
        // Nothing here assigns readerController, so it may still be null when the model is
        // cleared.
        if (controller != null) {

            controller.disposables.d();

            // The controller keeps page subscriptions in a container separate from its general
            // one, so both need d() called on them.
            controller.pageDisposables.d();
        }

    }

}

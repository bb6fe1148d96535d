package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.u_2;

import ads.AdvertisementViewBuilder;
import app.article2.Article;
import app.navigation.AnalyticsManager;
import com.evsanor.pressreader.android.core.Service;
import java.util.List;
import reader.ArticleListAdapter;
import tp.i_2;

/**
 * ViewModel provides access to publication data.
 */
public final class PublicationViewModel extends k0_2 {
    public final AnalyticsManager analyticsService;
    public final AdvertisementViewBuilder advertisementFramework;

    @NonNull
    public final androidx.lifecycle.u_2<List<Article>> pagesLiveData = new androidx.lifecycle.u_2<>();

    @NonNull
    public final androidx.lifecycle.u_2<Service> serviceLiveData = new androidx.lifecycle.u_2<>();

    @NonNull
    public final io.a_2 disposables = new io.a_2();

    /**
     * Assigned from outside and possibly never; e() skips it while null.
     */
    public ArticleListAdapter readerController;


    public PublicationViewModel(@NonNull AnalyticsManager analyticsService, @NonNull AdvertisementViewBuilder adFramework) {
        i_2.f(analyticsService, "analyticsService");
        i_2.f(adFramework, "advertisementFramework");
        this.analyticsService = analyticsService;
        this.advertisementFramework = adFramework;
        new u_2<>();
        new u_2<>();
    }

    @Override
    public final void e() {
        this.analyticsService.clear();
        this.disposables.d();
        ArticleListAdapter controller = this.readerController;
        if (controller != null) {

            controller.disposables.d();

            controller.pageDisposables.d();
        }

    }

}

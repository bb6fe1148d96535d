package app.publications2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.hub2.CustomCategoryAdapter;
import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.model.newspaper.Publication;
import tp.Intrinsics;

import java.util.List;

/**
 * Relays a category tap from CustomCategoryAdapter to the filter view's FilterListener. The
 * listener gets a new NewspaperFilter built from the tapped filter's fields.
 */
public final class PublicationsFilterForwarder implements CustomCategoryAdapter.CustomCategoryListener {

    public final PublicationsFilterView view;

    public PublicationsFilterForwarder(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public final void onCategoryClick(Category category, NewspaperFilter filter) {
        PublicationsFilterView.FilterListener listener;
        Intrinsics.f(category, "category");
        Intrinsics.f(filter, "filter");
        // Every field is copied out so the new filter starts out field-for-field like the incoming
        // one. Several neighbouring constructor arguments share a type, so a reordering there
        // would still compile.
        NewspaperFilter.Mode mode = filter.mode;
        String title = filter.title;
        NewspaperFilter.Sort sort = filter.sort;
        String path = filter.path;
        int count = filter.count;
        Publication.PublicationType publicationType = filter.publicationType;
        Country country = filter.country;
        Category category22 = filter.category;
        Language language = filter.language;
        Category category3 = filter.subCategory;
        String region = filter.region;
        boolean nullNeeded = filter.nullNeeded;
        String isin = filter.query;
        String accountNumber = filter.accountNumber;
        Publication domainName = filter.publication;
        boolean device = filter.device;
        boolean isLibraryManager = filter.isLibraryManager;
        boolean userData = filter.userData;
        int searchName = filter.searchMode;
        int area_km = filter.areaKm;
        boolean infoAppKey = filter.infoAppKey;
        String myLibFilters = filter.myLibFilters;
        boolean targetHost = filter.targetHost;
        boolean userId = filter.userId;
        Integer target = filter.target;
        List<String> cidList = filter.cidList;
        List<String> columns = filter.columns;
        List<Service> services = filter.services;
        List<String> featuredByHotSpotCidList = filter.featuredByHotSpotCidList;
        Publication preset = filter.preset;
        NewspaperFilter.Target targetId = filter.targetId;

        Intrinsics.f(mode, "mode");
        Intrinsics.f(title, "title");
        Intrinsics.f(sort, "sort");
        Intrinsics.f(path, "path");
        Intrinsics.f(cidList, "cidList");
        Intrinsics.f(columns, "columns");
        Intrinsics.f(services, "services");
        Intrinsics.f(featuredByHotSpotCidList, "featuredByHotSpotCidList");

        // The listener receives this new instance, not the incoming filter object.
        NewspaperFilter newFilter = new NewspaperFilter(
                mode,
                title,
                sort,
                path,
                count,
                publicationType,
                country,
                category22,
                language,
                category3,
                region,
                nullNeeded,
                isin,
                accountNumber,
                domainName,
                device,
                isLibraryManager,
                userData,
                searchName,
                area_km,
                infoAppKey,
                myLibFilters,
                targetHost,
                userId,
                target,
                cidList,
                columns,
                services,
                featuredByHotSpotCidList,
                category3,
                preset,
                targetId
        );
        // The listener may be unset. In that case the tap is dropped with no error.
        listener = view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newFilter);
        }
    }
}

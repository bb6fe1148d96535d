/*
 * Converts a resource of publication search results into a resource holding a `SearchResultState`
 * for the hub. Cached featured documents come first, but only when the fetcher's filter is
 * FeaturedByHotSpot with no other restriction. Mapped newspapers follow them. Countries come from
 * the view model's filter when it names one, otherwise from the result. The hotspot section is
 * flagged only when the result's own mode is FeaturedByHotSpot and the current service is in a
 * hotspot.
 */
package app.publications.hub;

import kotlin.collections.CollectionsKt;
import androidx.arch.core.util.Function;

import app.core.Resource;
import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.catalog.FeaturedContentRepository;
import app.util.ListUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedDocument;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.HubItemViewKt;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchResultMapper<I, O> implements Function {
    public final SearchViewModel viewModel;

    public SearchResultMapper(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object input) {
        Resource resource = (Resource) input;
        ArrayList list = new ArrayList<>();
        // Two filters are read: this fetcher filter decides the featured items, while
        // `viewModel.filter` decides the country.
        NewspaperFilter fetcherFilter = viewModel.searchFetcher.filter;
        List countries = null;
        Object data = null;
        // Featured documents are only added for a hotspot filter without any further restriction
        if (fetcherFilter.mode == NewspaperFilter.Mode.FeaturedByHotSpot
                && fetcherFilter.category == null && fetcherFilter.country == null && fetcherFilter.language == null
                && fetcherFilter.region == null && fetcherFilter.customCategory == null) {
            Iterable documents = FeaturedContentRepository.cachedDocuments;
            Collection collection;
            if (documents != null) {
                // Presized from `collectionSizeOrDefault`, which falls back to 10 when the
                // iterable's size is unknown.
                ArrayList featuredItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(documents, 10));
                collection = featuredItems;
                for (Document document : (Iterable<Document>) documents) {
                    // Each cached document is converted to a `FeaturedDocument` and wrapped twice
                    // so it fits the hub item list.
                    FeaturedDocument featuredDocument = HubItemViewKt.toFeaturedDocument(document);
                    HubItem.FeaturedDocumentItem item = new HubItem.FeaturedDocumentItem(featuredDocument);
                    featuredItems.add(new HubItemView.FeaturedContentDocument(item));
                }
            } else {
                collection = null;
            }
            // With no featured documents, CollectionsKt.emptyList() is added in place of a null collection, because
            // ArrayList.addAll throws on null.
            list.addAll(collection == null ? CollectionsKt.emptyList() : collection);
        }
        if (resource != null) {
            PublicationsSearchResult result = (PublicationsSearchResult) resource.getData();
            if (result != null) {
                NewspaperFilter filter = viewModel.filter;
                Country country;
                if (filter != null) {
                    country = filter.country;
                } else {
                    country = null;
                }
                if (country != null) {
                    // A country in the view model's filter replaces the result's country list with
                    // just that one country.
                    countries = ListUtils.listOf(country);
                }
                Service service = android.support.v4.media.session.d_2.d();
                // No current service counts as not in a hotspot.
                boolean inHotSpot = service != null && service.inHotSpot;
                NewspaperFilter resultFilter = result.getFilter();
                // `plus` builds a new list with the featured items (possibly none) ahead of the
                // newspapers.
                List items = CollectionsKt.plus(list, viewModel.mapPublications(result.getNewspapers()));
                if (countries == null) {
                    countries = result.getCountries();
                }
                List<Category> categories = result.getCategories();
                List<Language> languages = result.getLanguages();
                RegionsInfo regions = result.getRegions();
                List<Category> customCategories = result.getCustomCategories();
                // Uses the result's filter, not the fetcher's, so featured items and this flag can
                // depend on different filters.
                boolean showHotSpot = result.getFilter().mode == NewspaperFilter.Mode.FeaturedByHotSpot && inHotSpot;
                data = new SearchResultState(resultFilter, items, countries, categories, languages, regions, customCategories, null, 0, showHotSpot, 384);
            }
        }
        // Without result data, `withData` is given null, so no state is built while the resource
        // itself is reused.
        return resource.withData(data);
    }
}

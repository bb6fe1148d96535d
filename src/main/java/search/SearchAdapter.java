/*
 * Backs the search suggestion list: SearchFilter turns each typed query into an Observable of
 * SearchState updates, and publishResults flattens a state into the items list that the Android
 * adapter methods read. Configuration chooses one of two paths for each query: a remote one that
 * asks for catalog publications, history, suggestions and recommendations, and a local one that
 * asks only the search repository. Every section handler is bound to the shared state field, which
 * is replaced only when the query is empty. Each row is an Item subclass: its ItemType fixes its
 * view type, and its bindView reuses or creates a SearchListItem.
 */
package search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import au.com.pacificmags.digital.diabeticliving.R;

import analytics.AnalyticsResponseMapper;
import app.api.SearchApi;
import callbacks.SectionsHandler;
import config.Config;
import app.core.InterestCellBinder;
import functions.ResultScheduler;
import app.core.locator.AppContainer;
import logging.Logger;
import model.HistoryMapper;
import app.navigation2.AppNavigator;
import app.model.newspaper.Publication;
import app.model.newspaper.ResponseMapper;
import go.u_2;
import io.reactivex.Observable;
import schedulers.SchedulerProvider;

import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResultMapper;
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.search.SearchListItem;
import com.evsanor.pressreader.android.view.SearchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * getView hands all binding to the Item at that position, so the adapter itself holds no per-row
 * view logic.
 */
public final class SearchAdapter extends BaseSearchAdapter {

    public static final int defaultType = 0;

    public final SearchView searchView;
    /**
     * Created once and returned by getFilter, so every query goes through this same SearchFilter.
     */
    public final SearchFilter filter;
    public final io.a_2 disposables = new io.a_2();

    /**
     * Rows in display order; each publishResults call rebuilds it from scratch, and getCount,
     * getItem and getView read it.
     */
    public ArrayList<Item> items = new ArrayList<>();
    public io.a_2 searchDisposable = new io.a_2();
    /**
     * Gathers section results across all observables of one query; each handler gets the instance
     * that was current when filtering started.
     */
    public SearchState state = new SearchState();
    /** Where the search was started (a SearchSources name); null counts as Other. */
    public String source;

    public SearchAdapter(SearchView diSearchView) {
        searchView = diSearchView;
        filter = new SearchFilter();
    }

    public String getSource() {
        return source;
    }

    @Override
    public void dispose() {
        disposables.clear();
        searchDisposable.dispose();
    }

    public enum ItemType {
        SourcesHeader, Sources, SourcesNMore, HotSpotsHeader, HotSpots, HistoryHeader, History, RecommendationsHeader, Recommendations, AdvancedSearch, ClearSearch;
    }

    public enum SearchSection {
        Sources, HotSpots, History, Recommendations
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is the view type, and with 11 ItemType constants it stays in 0..10, below
        // getViewTypeCount. A recycled view therefore only comes back to rows of the same type.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    public Context getContext() {
        return searchView.getContext();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they change whenever publishResults rebuilds the list.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // convertView is null or a view last bound for a row of the same view type; the Item
        // decides whether to reuse it.
        return items.get(i).bindView(convertView);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Builds the history-and-suggestions section. SearchApi.history results mapped by
     * HistoryMapper are combined with a SectionsHandler bound to diState, together with a
     * SuggestionSource lookup that is deferred until subscription and runs on the worker
     * scheduler. The remote path uses it both for empty queries and as one of its four sections.
     */
    public static Observable<SearchState> searchSections(SearchAdapter diadapter, SearchState diState, String query) {
        return u_2.H(new to.t_2(SearchApi.history(query, 4, 5), HistoryMapper.INSTANCE, null),
                io.reactivex.Single.defer(new SuggestionSource(AppContainer.getInstance().getSearchRepository(), query)).subscribeOn(SchedulerProvider.WORKER),
                new SectionsHandler(diState, 19)).toObservable();
    }

    /**
     * One list per section; publishResults treats null and empty alike and then leaves out both
     * the section and its header.
     */
    public static final class SearchResults {

        public List<Publication> sources;

        public List<HotSpotInfo> hotSpots;

        public List<SearchHistoryItem> history;

        public List<SearchApi.Suggestion> recommendations;
    }


    /**
     * The constructor creates results up front, so publishResults can read state.results without a
     * null check.
     */
    public static final class SearchState extends ArticleFragment<SearchResults> {

        public SearchState() {
            results = new SearchResults();
        }
    }

    /**
     * Being an inner class, every Item is tied to a SearchAdapter, and subclasses in other files
     * reach it through adapter.super(data, type). type picks the view type; data holds the row's
     * model or null.
     */
    public abstract class Item {

        public Object data;
        public ItemType type;

        public Item(Object data, ItemType type) {
            this.data = data;
            this.type = type;
        }

        public abstract View bindView(View convertView);
    }

    /**
     * A section title row; it sets no click listener.
     */
    public final class HeaderItem extends Item {
        public String title;

        public HeaderItem(ItemType type, String title) {
            super(null, type);
            this.title = title;
        }

        @Override
        public View bindView(View view) {
            SearchListItem item = (SearchListItem) view;
            if (item == null) {
                item = new SearchListItem(getContext(), null);
            }

            item.getTxtTitle().setText(title);

            return item;
        }
    }

    /**
     * performFiltering builds the section observables for a query, and publishResults turns a
     * SearchState into rows.
     */
    private class SearchFilter extends AsyncFilter {

        @Override
        public Observable<SearchState> performFiltering(String query) {
            List<Observable<SearchState>> stateObservables = new ArrayList<>();

            // An empty query starts from a fresh state, which drops the sections of the last
            // query; a non-empty query keeps adding into the existing state.
            if (TextUtils.isEmpty(query)) {
                state = new SearchState();
            }

            // Read on every query, so a configuration change takes effect on the next filtering
            // pass.
            final boolean isMobileApi = AppContainer.getInstance().getConfiguration().isMobileApi();

            if (isMobileApi) {
                // With an empty query only the history/suggestion section is loaded, into the
                // state that was just reset.
                if (TextUtils.isEmpty(query)) {
                    // Reuse all sections with empty query
                    return searchSections(SearchAdapter.this, state, query);
                } else {
                    // Lookup all sections
                    // Do network requests for search
                    ApiRequest apiRequest = new ApiRequest(android.support.v4.media.session.d_2.d(), "catalog/publications");
                    // Catalog request for publications matching q, ordered by descending rank with
                    // a limit of 5.
                    apiRequest.addParam("orderBy", "rank desc");
                    apiRequest.addParam("q", query);
                    apiRequest.addParam("limit", String.valueOf(5));

                    // The catalog response passes through the PUBLICATION_DATES and
                    // SUBSCRIPTION_ERROR_MAPPER mappers before a SectionsHandler bound to state
                    // receives it.
                    stateObservables.add(new to.r(
                            new to.t_2<>(
                                    new to.r<>(apiRequest.execute(), JsonResultMapper.PUBLICATION_DATES),
                                    AnalyticsResponseMapper.SUBSCRIPTION_ERROR_MAPPER, null),
                            new SectionsHandler(state, 11)).toObservable());

                    stateObservables.add(new to.r(u_2.s(new ArrayList<>()),
                            new SectionsHandler(state, 16)).toObservable());

                    stateObservables.add(SearchAdapter.searchSections(SearchAdapter.this, state, query));

                    // Recommendations from SearchApi, mapped with EMPTY_LIST, are combined with
                    // the repository's find(query) and dispatched into SearchAdapter.this.state.
                    stateObservables.add(u_2.H(
                            new to.t_2<>(SearchApi.recommendations(query, 10), ResponseMapper.EMPTY_LIST, null),
                            AppContainer.getInstance().getSearchRepository().find(query),
                            new DispatchingCallback(SearchAdapter.this.state, 15)).toObservable());
                    // The four section observables are flattened into one stream through
                    // ResultScheduler.INSTANCE, and all of them write into the same state object.
                    return Observable.fromIterable(stateObservables).flatMap(ResultScheduler.INSTANCE);
                }
            } else {
                // Do local search
                SearchRepository searchProvider = AppContainer.getInstance().getSearchRepository();
                stateObservables.add(new to.r(io.reactivex.Single.defer(new SuggestionSource(searchProvider, query))
                        .subscribeOn(SchedulerProvider.WORKER),
                        new SectionsHandler(state, 15)).toObservable());

                stateObservables.add(new to.r(AppContainer.getInstance().getSearchRepository().find(query),
                        new SectionsHandler(state, 13)).toObservable());

                return Observable.fromIterable(stateObservables).flatMap(ResultScheduler.INSTANCE);
            }
        }

        @Override
        public void publishResults(ArticleFragment result) {
            SearchState state = (SearchState) result;
            // Publish Results
            ArrayList<SearchSection> sections;
            // Cleared before the null check, so a null result leaves at most the advanced-search
            // row.
            items.clear();

            if (state != null) {
                sections = new ArrayList<>();
                // Sections follow SearchSection declaration order, so rows appear as Sources,
                // HotSpots, History, Recommendations in whatever order results arrived. Example: 2
                // sources, empty hot spots, 1 history entry with InterestCellBinder available and
                // null recommendations give SourcesHeader, Sources, Sources, HistoryHeader,
                // History, ClearSearch.
                for (SearchSection section : SearchSection.values()) {
                    sections.add(section);
                }
                for (SearchSection section : sections) {
                    if (SearchSection.Sources.equals(section)) {
                        List<Publication> sources = state.results.sources;
                        if (sources != null) {
                            if (!sources.isEmpty()) {
                                // One formatter per pass, using the default locale and the pattern
                                // day, short month name, four-digit year; all SourceItems of this
                                // pass share it.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                                items.add(new HeaderItem(ItemType.SourcesHeader, getContext().getString(R.string.local_store_title)));

                                int size = sources.size();
                                for (int i = 0; i < size; i++) {
                                    items.add(new SourceItem(SearchAdapter.this, sources.get(i), ItemType.Sources, dateFormat));
                                }
                            }
                        }
                    } else if (SearchSection.HotSpots.equals(section)) {
                        List<HotSpotInfo> hotSpots = state.results.hotSpots;
                        if (hotSpots != null) {
                            if (!hotSpots.isEmpty()) {
                                items.add(new HeaderItem(ItemType.HotSpotsHeader, getContext().getString(R.string.hotspots)));

                                int size = hotSpots.size();
                                for (int i = 0; i < size; i++) {
                                    items.add(new HotSpotItem(SearchAdapter.this, hotSpots.get(i), ItemType.HotSpots));
                                }
                            }
                        }
                    } else if (SearchSection.History.equals(section)) {
                        List<SearchHistoryItem> history = state.results.history;
                        if (history != null) {
                            if (!history.isEmpty()) {
                                items.add(new HeaderItem(ItemType.HistoryHeader, getContext().getString(R.string.history)));
                                int size = history.size();
                                for (int i = 0; i < size; i++) {
                                    items.add(new HistoryItem(SearchAdapter.this, history.get(i), ItemType.History));
                                }
                                // The clear-history row comes after the history rows, and only
                                // when history is non-empty and InterestCellBinder.isAvailable().
                                if (InterestCellBinder.isAvailable()) {
                                    items.add(new ClearHistoryItem(SearchAdapter.this, ItemType.ClearSearch));
                                }
                            }
                        }
                    } else if (SearchSection.Recommendations.equals(section)) {
                        List<SearchApi.Suggestion> recommendations = state.results.recommendations;
                        if (recommendations != null) {
                            if (!recommendations.isEmpty()) {
                                items.add(new HeaderItem(ItemType.RecommendationsHeader, getContext().getString(R.string.suggestions)));
                                int size = recommendations.size();
                                for (int i = 0; i < size; i++) {
                                    items.add(new RecommendationItem(SearchAdapter.this, recommendations.get(i), ItemType.Recommendations));
                                }
                            }
                        }
                    }
                }
            }
            // Appended last and independent of the results, so it appears even for a null state.
            if (InterestCellBinder.isAvailable() && Config.isAdvancedSearchEnabled()) {
                items.add(new AdvancedSearchItem(SearchAdapter.this, ItemType.AdvancedSearch));
            }
            // The list is notified only when an activity can be found for the context and is not
            // finishing; otherwise items changes without any notification.
            Activity activity = AppNavigator.findActivity(getContext());
            if (null != activity) {
                if (!activity.isFinishing()) {
                    // Any Throwable from notifying is logged and reported instead of escaping
                    // publishResults.
                    try {
                        SearchAdapter.this.notifyDataSetChanged();
                    } catch (Throwable e) {
                        Logger.error(e);
                        AppContainer.getInstance().errorReporter.report(e);
                    }
                }
            }
        }
    }
}

/*
 * Feed adapter over the article search results a view model holds in LiveData. The constructor
 * registers one observer on that LiveData for the lifecycle owner, and onDetached removes it. load
 * replaces the pending result and asks the view model for more articles. getItems and getArticles
 * do not cache anything; each call reads the LiveData's current value through currentItems and
 * gets an empty list when no value exists yet.
 */
package app.hub2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.article2.Article;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import app.core.Resource;

import app.callbacks.BaseFeed;

import feed.FeedItem;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import observers.ResultObserver;

import app.publications.hub.CombinedSearchViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ArticleSearchLoader extends BaseFeed {
    
    /**
     * Held weakly, so the loader does not keep the view model reachable. Every use re-reads it and
     * skips the work if the view model has been collected.
     */
    public final WeakReference<CombinedSearchViewModel> viewModelRef;
    
    /**
     * A single instance, so the observer registered in the constructor is exactly the one removed
     * in onDetached.
     */
    public final ResultObserver observer;
    
    public dp.b_2<List<FeedItem>> pendingResult;
    
    public boolean loaded;
    
    /**
     * Follows view model, repository LiveData, resource and data in turn. It returns null as soon
     * as any link is missing, for example while the LiveData has no value yet.
     */
    public final List<FeedItem> currentItems() {
        CombinedSearchViewModel vm = this.viewModelRef.get();
        if (vm != null) {
            LiveData wrapper = vm.searchRepository.articlesResult;
            if (wrapper != null) {
                Resource resource = (Resource) wrapper.getValue();
                if (resource != null) {
                    ArticlesSearchResult result = (ArticlesSearchResult) resource.getData();
                    if (result != null) {
                        return result.getItems();
                    }
                }
            }
        }
        return null;
    }
    
    @Override
    public final void onDetached() {
        CombinedSearchViewModel vm = this.viewModelRef.get();
        if (vm != null) {
            LiveData wrapper = vm.searchRepository.articlesResult;
            if (wrapper != null) {
                wrapper.removeObserver(this.observer);
            }
        }
    }
    
    /**
     * Nothing is cleared here; loaded and pendingResult keep their values across a reset.
     */
    @Override
    public final void reset() {
    }
    
    @Override
    public final go.o_2<List<FeedItem>> load() {
        // A fresh pending result replaces any earlier one before the view model is asked for more.
        // It is returned even when the view model is gone, and in that case nothing requests
        // further articles.
        dp.b_2<List<FeedItem>> result = this.pendingResult = new dp.b_2<>();
        CombinedSearchViewModel vm = this.viewModelRef.get();
        if (vm != null) {
            vm.loadMoreArticles();
        }
        return result;
    }
    
    @Override
    public final String getFeedType() {
        return "search_article_list";
    }
    
    @Override
    public final List<Article> getArticles() {
        List<FeedItem> result = this.currentItems();
        if (result == null) {
            // An empty mutable list stands in for a missing result, so callers never receive null.
            return new ArrayList<>();
        }
        // Filters first and maps second, so the mapper's cast only sees article entries. For
        // example, items [x, entry A, entry B], where x is not an ArticleEntry, give [A.article,
        // B.article].
        return SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(result), ArticleItemFilter.FILTER), ArticleItemMapper.MAPPER));
    }
    
    @Override
    public final List<FeedItem> getItems() {
        List<FeedItem> result = this.currentItems();
        if (result == null) {
            // Same null handling as getArticles. Otherwise the repository's own list is returned,
            // not a copy.
            return new ArrayList<>();
        }
        return result;
    }
    
    @Override
    public final boolean hasMore() {
        return this.loaded;
    }
    
    /**
     * Subscribes only when the lifecycle owner, the view model and its LiveData are all present.
     * Otherwise no observer is registered, though getItems still reads whatever value the LiveData
     * holds.
     */
    public ArticleSearchLoader(Service service, WeakReference<LifecycleOwner> lifecycleOwner, WeakReference<CombinedSearchViewModel> vm) {
        super(service);
        this.viewModelRef = vm;
        this.observer = new ResultObserver(this, 3);
        LifecycleOwner owner = lifecycleOwner.get();
        if (owner != null) {
            CombinedSearchViewModel viewModel = vm.get();
            if (viewModel != null) {
                LiveData wrapper = viewModel.searchRepository.articlesResult;
                if (wrapper != null) {
                    wrapper.observe(owner, this.observer);
                }
            }
        }
    }
}

/*
 * Routes LiveData updates to screen-specific handlers. The constructor pairs a target with a kind,
 * and onChanged casts both the target and the incoming value to the types that kind expects. Kinds
 * 0 to 8 each have a branch, and every other kind falls to the search-fragment handler, so a
 * target or value of the wrong type for its kind fails with ClassCastException on the first
 * update. Values are Resource objects for kinds 0, 1, 2, 4, 5 and 6, a String for 3, a Boolean for
 * 7, a hub State for 8 and a Book otherwise.
 */
package app.publications;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.d_2;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import articlelayout.ArticleGridLayoutManager;
import layout.ArticleLayoutManager;

import app.articlelist.ArticleListAdapter;

import bundleitems.BundleSelection;
import bundleitems.BundlesAdapter;

import bundles.BundlesFragment;

import app.collection.CollectionViewModel;

import decoration.ColumnItemDecoration;

import errors.ErrorMapper;

import app.callbacks.CollectionItemsFeed;
import app.callbacks.TtsLanguageArticleProcessor;

import kotlin.jvm.functions.Function0;

import app.home.HomeFragment;
import app.home.OnboardingChooserFragment;

import app.hub2.SearchPagerAdapter;

import app.publications.hub2.HubFragment;
import app.publications.hub2.PublicationsFragment;
import app.publications.hub2.SearchFragment;

import hubheaders.SectionHeader;

import hubitems.HubListItem;

import app.publications.hub.HubViewModelBase;
import app.publications.hub.CombinedSearchViewModel;

import tp.Intrinsics;

import java.util.LinkedList;
import java.util.List;


import app.core.locator.AppContainer;

import app.model.newspaper.Publication;

import app.payment.PaymentData;

import app.payment.options.PaymentOptionsFragment;

import app.ui.animation.PurchaseFragment;

import app.core.Resource;

import search.ResultSource;

import kotlin.Unit;

// One observer class shared by several screens; kind selects the target type and the handler.
public final class ObserverDispatcher implements Observer {
    /**
     * Chooses the branch in onChanged, and it must agree with the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                final CollectionFragment collectionFragment = (CollectionFragment) this.target;
                final Resource resource = (Resource) value;
                Intrinsics.f(collectionFragment, "this$0");
                // A null resource, or a fragment with no view (before its view is created or after
                // it is destroyed), drops the update.
                if (resource != null) {
                    final View view = collectionFragment.getView();
                    if (view != null) {
                        // Every non-null state, loading and failure included, drives the status
                        // view; only Success goes on to the list setup below.
                        loading.LoadingStatusViewExt.bind(resource, collectionFragment.loadingStatusView, null);
                        if (resource instanceof Resource.Success) {
                            final String data = (String) ((Resource.Success) resource).data;
                            final RecyclerView recyclerView = collectionFragment.recyclerView;
                            if (recyclerView != null) {
                                final Context context = view.getContext();
                                // The adapter and its feed are built only on the first Success.
                                // Later Success values reuse them, so the data string of a later
                                // Success never reaches a new CollectionItemsFeed.
                                if (collectionFragment.adapter == null) {
                                    final Service service = d_2.d();
                                    final CollectionViewModel viewModel = collectionFragment.viewModel;
                                    if (viewModel == null) {
                                        Intrinsics.o("viewModel");
                                        throw null;
                                    }
                                    final Collection collection = viewModel.collection;
                                    // The feed gets the Success data string along with the service
                                    // and the view model's collection. A
                                    // TtsLanguageArticleProcessor is registered as its listener
                                    // before the adapter is built around the feed.
                                    final CollectionItemsFeed feedProvider = collectionFragment.feedProvider = new CollectionItemsFeed(service, data, collection);
                                    Intrinsics.e(context, "context");
                                    feedProvider.addListener(new TtsLanguageArticleProcessor(context));
                                    final boolean useCompactLayout = collectionFragment.useCompactLayout;
                                    final CollectionItemsFeed feedProvider2 = collectionFragment.feedProvider;
                                    ArticleLayoutManager articleLayoutManager;
                                    if (!collectionFragment.appConfig.articles.useGrid) {
                                        articleLayoutManager = new ArticleLayoutManager(context, 0, 0);
                                    }
                                    else {
                                        articleLayoutManager = new ArticleGridLayoutManager(context);
                                    }
                                    collectionFragment.adapter = new CollectionFragment.CollectionAdapter(useCompactLayout, collectionFragment, feedProvider2, articleLayoutManager);
                                }
                                final TypedValue typedValue = new TypedValue();
                                // Reads the rss_column_count integer resource with references
                                // resolved. Its data becomes the span count of the grid built
                                // below, whatever the layout mode.
                                context.getResources().getValue(R.integer.rss_column_count, typedValue, true);
                                final int columnCount;
                                // Only the compact layout uses the resource count for the
                                // decoration; otherwise the decoration uses one column. With a
                                // resource value of 2, compact gives ColumnItemDecoration(2) and
                                // non-compact gives ColumnItemDecoration(1), while the grid keeps
                                // 2 spans in both cases.
                                if (collectionFragment.useCompactLayout) {
                                    columnCount = typedValue.data;
                                }
                                else {
                                    columnCount = 1;
                                }
                                // This runs before addItemDecoration on each Success, because this
                                // branch adds a new decoration every time it is reached.
                                ErrorMapper.removeItemDecorations(recyclerView);
                                recyclerView.addItemDecoration(new ColumnItemDecoration(columnCount));
                                final Toolbar toolbar = collectionFragment.toolbar;
                                // This check must stay before setAdapter below. On the first
                                // Success the list has no adapter yet and gets the scroll
                                // listener; later Successes find the adapter already set and skip
                                // it, so listeners are not stacked.
                                if (toolbar != null && recyclerView.getAdapter() == null) {
                                    recyclerView.addOnScrollListener(new CollectionFragment.ToolbarScrollListener(toolbar));
                                }
                                final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, typedValue.data);
                                final CollectionFragment.CollectionAdapter adapter = collectionFragment.adapter;
                                if (adapter != null) {
                                    // The span size lookup receives the compact flag, the adapter
                                    // and the resource span count. Without an adapter, the grid
                                    // keeps its default lookup.
                                    gridLayoutManager.setSpanSizeLookup(ErrorMapper.createSpanSizeLookup(collectionFragment.useCompactLayout, adapter, typedValue.data));
                                }
                                // A fresh GridLayoutManager is installed on every Success,
                                // replacing the previous one.
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recyclerView.setAdapter(collectionFragment.adapter);
                                // Every Success sets an ArticleLayoutManager on the adapter,
                                // using the grid variant when the app config enables it.
                                final ArticleListAdapter adapter2 = collectionFragment.adapter;
                                if (adapter2 != null) {
                                    if (collectionFragment.appConfig.articles.useGrid) {
                                        adapter2.layoutManager = new ArticleGridLayoutManager(view.getContext());
                                    }
                                    else {
                                        adapter2.layoutManager = new ArticleLayoutManager(view.getContext(), 0, 0);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                final HomeFragment homeFragment = (HomeFragment) this.target;
                final Resource resource = (Resource) value;
                Intrinsics.f(homeFragment, "this$0");
                // The target must also be an OnboardingChooserFragment at runtime, since the
                // result is passed through that cast.
                boolean setChooserVisible;
                if (resource != null) {
                    // This is true only when the data is exactly Boolean.TRUE; a null resource,
                    // null data or FALSE all give false.
                    setChooserVisible = Intrinsics.a(resource.getData(), Boolean.TRUE);
                }
                else {
                    setChooserVisible = false;
                }
                ((OnboardingChooserFragment) homeFragment).showNoFeedMessage(setChooserVisible);
                return;
            }
            case 2: {
                final PurchaseFragment purchaseFragment = (PurchaseFragment) this.target;
                final Resource resource2 = (Resource) value;
                Intrinsics.f(purchaseFragment, "this$0");
                if (resource2 != null) {
                    // Any non-null state is forwarded, loading and failure included, tagged as
                    // coming from the publications search.
                    purchaseFragment.onSearchResult(resource2, ResultSource.PublicationsSearch);
                }
                return;
            }
            case 3: {
                final BundlesFragment bundlesFragment = (BundlesFragment) this.target;
                final String selectedKey = (String) value;
                Intrinsics.f(bundlesFragment, "this$0");
                // Follows the list, its adapter and the selection in turn. If the list is missing,
                // its adapter is not a BundlesAdapter, or the adapter has no selection, the
                // selected key is dropped without error.
                final RecyclerView recyclerView = bundlesFragment.bundlesList;
                RecyclerView.Adapter adapter3;
                if (recyclerView != null) {
                    adapter3 = recyclerView.getAdapter();
                }
                else {
                    adapter3 = null;
                }
                BundlesAdapter bundlesAdapter;
                if (adapter3 instanceof BundlesAdapter) {
                    bundlesAdapter = (BundlesAdapter) adapter3;
                }
                else {
                    bundlesAdapter = null;
                }
                BundleSelection selection = null;
                if (bundlesAdapter != null) {
                    selection = bundlesAdapter.selection;
                }
                if (selection != null) {
                    Intrinsics.e(selectedKey, "it");
                    // Only the field is set; this handler sends no adapter notification.
                    selection.selectedKey = selectedKey;
                }
                return;
            }
            case 4: {
                final PaymentOptionsFragment paymentOptionsFragment = (PaymentOptionsFragment) this.target;
                final Resource resource3 = (Resource) value;
                Intrinsics.f(paymentOptionsFragment, "this$0");
                // The value must not be null, because getData is called on it with no check. A
                // resource whose data is still null leaves the progress bar and list as they are.
                final PaymentData paymentData = (PaymentData) resource3.getData();
                if (paymentData != null) {
                    final View progressBar = paymentOptionsFragment.loadingView;
                    if (progressBar == null) {
                        Intrinsics.o("progressBar");
                        throw null;
                    }
                    // The progress bar is hidden and the list is shown before updateProducts fills
                    // it.
                    progressBar.setVisibility(View.GONE);
                    final View productList = paymentOptionsFragment.productList;
                    if (productList == null) {
                        Intrinsics.o("productList");
                        throw null;
                    }
                    productList.setVisibility(View.VISIBLE);
                    paymentOptionsFragment.updateProducts(paymentData);
                }
                return;
            }
            case 5: {
                SearchPagerAdapter searchPagerAdapter = (SearchPagerAdapter) this.target;
                Resource result = (Resource) value;
                Intrinsics.f(searchPagerAdapter, "this$0");
                // Only Success updates the publications section; loading and failure leave its
                // current contents in place.
                if (result != null && result instanceof Resource.Success) {
                    searchPagerAdapter.updateSection((List) ((PublicationsSearchResult) ((Resource.Success) result).data).getNewspapers().getData(),
                            SearchPagerAdapter.SearchSection.Publications);
                }
                return;
            }
            case 6: {
                final SearchResultsArticlesAdapter searchResultsArticlesAdapter = (SearchResultsArticlesAdapter) this.target;
                final Resource resource4 = (Resource) value;
                Intrinsics.f(searchResultsArticlesAdapter, "this$0");
                // A Success with publications adds the section. An empty or null list, Failure and
                // Loading all remove it, and any other value, null included, changes nothing.
                if (resource4 instanceof Resource.Success) {
                    final java.util.Collection<Publication> publications = (java.util.Collection) ((PublicationsSearchResult) ((Resource.Success) resource4).data)
                            .getNewspapers().getData();
                    if (publications == null || publications.isEmpty()) {
                        searchResultsArticlesAdapter.removePublicationsSection();
                    }
                    else {
                        // The header check keeps a second Success from inserting the two header
                        // rows again.
                        if (!searchResultsArticlesAdapter.hasPublicationsHeader()) {
                            final java.util.List items = searchResultsArticlesAdapter.items;
                            // Two rows go in at positions 0 and 1, the section header first and
                            // then the header view, and both the section count and
                            // notifyItemRangeInserted(0, 2) must match that pair. With five
                            // existing items, the list grows to seven and the old first item moves
                            // to index 2.
                            items.add(0, new HubListItem(new SectionHeader(SectionHeader.Type.SEARCH_PUBLICATIONS)));
                            searchResultsArticlesAdapter.items.add(1, new HubListItem(new SearchResultsArticlesView.HeaderViewType()));
                            searchResultsArticlesAdapter.setSectionCount(searchResultsArticlesAdapter.getSectionCount() + 2);
                            searchResultsArticlesAdapter.notifyItemRangeInserted(0, 2);
                            // The empty callback runs only when the header is newly inserted,
                            // after the rows and the notification.
                            final Function0<Unit> onEmptyCallback = searchResultsArticlesAdapter.getOnEmptyCallback();
                            if (onEmptyCallback != null) {
                                onEmptyCallback.invoke();
                            }
                        }
                        // This runs on every non-empty Success, including those that found the
                        // header already present.
                        searchResultsArticlesAdapter.addLoadStoriesItem();
                    }
                }
                else if (resource4 instanceof Resource.Failure) {
                    searchResultsArticlesAdapter.removePublicationsSection();
                }
                else if (resource4 instanceof Resource.Loading) {
                    searchResultsArticlesAdapter.removePublicationsSection();
                }
                return;
            }
            case 7: {
                final HubFragment hubFragment = (HubFragment) this.target;
                final Boolean isVisible = (Boolean) value;
                Intrinsics.f(hubFragment, "this$0");
                final View indicatorView = hubFragment.indicatorView;
                if (indicatorView != null) {
                    Intrinsics.e(isVisible, "isVisible");
                    int visibility;
                    // False hides the indicator with INVISIBLE, which keeps its layout space,
                    // rather than GONE. A null Boolean would fail when unboxed here.
                    if (!isVisible) {
                        visibility = View.INVISIBLE;
                    }
                    else {
                        visibility = View.VISIBLE;
                    }
                    indicatorView.setVisibility(visibility);
                }
                return;
            }
            case 8: {
                final PublicationsFragment publicationsFragment = (PublicationsFragment) this.target;
                final HubViewModelBase.State state = (HubViewModelBase.State) value;
                Intrinsics.f(publicationsFragment, "this$0");
                // The update is skipped while the fragment has no sections adapter. The state is
                // read only when one exists, and requireContext throws if the fragment is not
                // attached.
                app.hub2.HubPresenter sectionsAdapter = publicationsFragment.getSectionsAdapter();
                if (sectionsAdapter != null) {
                    sectionsAdapter.bindSections(state.sections, publicationsFragment.requireContext());
                }
                return;
            }
            // Every kind other than 0 to 8 lands here, so the target must be a SearchFragment and
            // the value a Book.
            default: {
                final SearchFragment searchFragment = (SearchFragment) this.target;
                final Book book = (Book) value;
                Intrinsics.f(searchFragment, "this$0");
                if (book != null) {
                    final CombinedSearchViewModel viewModel2 = searchFragment.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.o("viewModel");
                        throw null;
                    }
                    // Clearing selectedBook before navigating means observers that attach later
                    // get null rather than this Book. A null that reaches this handler is skipped
                    // by the check above.
                    viewModel2.selectedBook.setValue(null);
                    final Bundle bundle = new Bundle();
                    // The details screen receives the book's cid under the book_id key, through
                    // the app container's navigator and the fragment's dialog router.
                    bundle.putString("book_id", book.getCid());
                    AppContainer.getInstance().getNavigator().openBookDetails(searchFragment.getDialogRouter(), bundle);
                }
                return;
            }
        }
    }
}

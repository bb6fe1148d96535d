/*
 * Routes each LiveData value to one of several screens, chosen by the type fixed at construction.
 * The target is cast to the class that branch expects, and the value to the type it emits. Branch
 * 0 groups collections into an expandable list for the collections popup, 2 lays out a purchase
 * screen for search, 3 and 4 react to Boolean flags on publication screens, 5 to 8 update search
 * views and models, 9 starts a text-to-speech data check and 10 sends an index pair. Every other
 * type, 1 included, reapplies article font sizes. A target or value of the wrong class fails with
 * ClassCastException when the value arrives.
 */
package app.collections;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.animation.PurchaseFragment;
import app.browse.MediaBrowserViewModel;
import app.browse.RadioFragment;
import coroutines.CoroutineBuilders;
import app.core.Resource;
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding;
import app.hub2.SearchInterestsAdapter;
import app.hub2.SearchPagerAdapter;
import lk.CollectionList;
import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub.SearchViewModel;
import app.publications.hub2.PublicationDetailsFragment;
import app.publications.hub2.PublicationsFragment;
import app.publications.hub2.SearchFragment;
import app.layout.TextSizer;
import app.transitions.TransitionState;
import app.util.ErrorMapper;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.view.SearchResultsAllStatusView;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.pressreader.android.view.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tp.i_2;

// Shared LiveData observer; type selects which target and callback apply.
public final class ObserverDispatcher implements Observer {
    /**
     * Values with no case of their own, such as 1, reach the default branch.
     */
    public final int type;
    public final Object target;

    public ObserverDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                CollectionsPopupFragment collectionsPopupFragment = (CollectionsPopupFragment) this.target;
                Resource resource = (Resource) obj;
                CollectionsPopupFragment.Companion companion = CollectionsPopupFragment.Companion;
                i_2.f(collectionsPopupFragment, "this$0");
                // A resource without data skips the list build, but the status binding at the end
                // still runs.
                CollectionList collectionList = (CollectionList) resource.getData();
                if (collectionList != null) {
                    ArrayList arrayList = new ArrayList();
                    Iterator<Collection> it = collectionList.iterator();
                    while (it.hasNext()) {
                        Collection next = it.next();
                        String str = next.name;
                        i_2.e(str, "collection.name");
                        if (!StringsKt.contains(str, '/', false)) {
                            // Names without a separator form a group of their own
                            String str1 = next.name;
                            i_2.e(str1, "collection.name");
                            List list = kt.a_2.J(next);
                            arrayList.add(new ExpandableGroup(str1, list));
                            continue;
                        }
                        String str2 = next.name;
                        i_2.e(str2, "collection.name");
                        // Names that contain a slash but do not start with one are skipped
                        // altogether.
                        if (StringsKt.startsWith(str2, "/", false)) {
                            String str3 = next.name;
                            i_2.e(str3, "collection.name");
                            StringBuilder builder = new StringBuilder();
                            int length = str3.length();
                            // Keeps only the slash characters, so the length checked below is the
                            // number of slashes: "/Recipes" gives "/" and "/Recipes/Cakes" gives
                            // "//".
                            for (int i = 0; i < length; i++) {
                                char c = str3.charAt(i);
                                if (c == '/') {
                                    builder.append(c);
                                }
                            }
                            String separators = builder.toString();
                            i_2.e(separators, "filterTo(StringBuilder(), predicate).toString()");
                            // Only one-slash names such as "/Recipes" become groups; deeper names
                            // like "/Recipes/Cakes" appear only as children of a group.
                            if (separators.length() == 1) {
                                ExpandableGroup existing = null;
                                // Scans the groups built so far; a new group is built only when
                                // this scan leaves existing null.
                                Iterator it2 = arrayList.iterator();
                                while (it2.hasNext()) {
                                    ExpandableGroup candidate = (ExpandableGroup) it2.next();
                                    if (i_2.a(candidate.title, next.name)) {
                                        existing = candidate;
                                        break;
                                    }
                                }
                                if (existing == null) {
                                    String str4 = next.name;
                                    i_2.e(str4, "collection.name");
                                    ArrayList arrayList2 = new ArrayList();
                                    // Rescans the whole list for children. The trailing slash in
                                    // the prefix keeps "/RecipesOld" out of "/Recipes" while
                                    // taking in both "/Recipes/Cakes" and "/Recipes/Cakes/Lemon".
                                    Iterator<Collection> it3 = collectionList.iterator();
                                    while (it3.hasNext()) {
                                        Collection next3 = it3.next();
                                        String str5 = next3.name;
                                        i_2.e(str5, "it.name");
                                        if (StringsKt.startsWith(str5, next.name + "/", false)) {
                                            arrayList2.add(next3);
                                        }
                                    }
                                    // A top-level name with no children still gets a group, with
                                    // an empty list.
                                    arrayList.add(new ExpandableGroup(str4, arrayList2));
                                }
                            }
                        }
                    }
                    // Groups keep the order in which their names first appear in the collection
                    // list.
                    CollectionsExpandableAdapter collectionsExpandableAdapter = new CollectionsExpandableAdapter(arrayList);
                    collectionsExpandableAdapter.setCollectionName(collectionList.profileId);
                    collectionsExpandableAdapter.setListener(new DialogCollectionListener(collectionsPopupFragment));
                    RecyclerView recyclerView = collectionsPopupFragment.recyclerView;
                    // If the recycler view is gone, the new adapter is dropped.
                    if (recyclerView != null) {
                        recyclerView.setAdapter(collectionsExpandableAdapter);
                    }
                }
                LoadingStatusView loadingStatusView = collectionsPopupFragment.loadingStatusView;
                if (loadingStatusView != null) {
                    // Binds every resource, using the collections_empty_result string for the
                    // empty case.
                    loading.LoadingStatusViewExt.bindWithEmptyText(resource, loadingStatusView, null, collectionsPopupFragment.getString(R.string.collections_empty_result));
                    return;
                }
                return;
            case 2:
                PurchaseFragment purchaseFragment = (PurchaseFragment) this.target;
                TransitionState transitionState = (TransitionState) obj;
                PurchaseFragment.Companion companion2 = PurchaseFragment.Companion;
                i_2.f(purchaseFragment, "this$0");
                // Nothing happens until the recycler view exists.
                RecyclerView recyclerView2 = purchaseFragment.recyclerView;
                if (recyclerView2 != null) {
                    purchaseFragment.prepareView();
                    boolean isSearchActive = purchaseFragment.isSearchActive();
                    if (isSearchActive) {
                        SearchView searchView = purchaseFragment.searchView;
                        if (searchView != null) {
                            searchView.expand();
                        }
                    } else {
                        SearchView searchView2 = purchaseFragment.searchView;
                        if (searchView2 != null) {
                            searchView2.collapse();
                        }
                    }
                    View view = purchaseFragment.anchorView;
                    Integer valueOf = view != null ? Integer.valueOf(view.getHeight()) : null;
                    float f = 1.0f;
                    // The scale is computed only when search is inactive and the anchor view
                    // exists; otherwise 1.0 is applied.
                    if (!isSearchActive && valueOf != null) {
                        f = ErrorMapper.scaleFor(recyclerView2, valueOf.intValue());
                    }
                    purchaseFragment.applyScale(f);
                    // INVISIBLE rather than GONE keeps the list's space in the layout while search
                    // covers it.
                    recyclerView2.setVisibility(isSearchActive ? View.INVISIBLE : View.VISIBLE);
                    View overlayView = purchaseFragment.overlayView;
                    if (overlayView != null) {
                        // isSearchActive ^ true is its negation, so the overlay shows only while
                        // search is active, the reverse of the list.
                        overlayView.setVisibility(isSearchActive ^ true ? View.INVISIBLE : View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) this.target;
                Boolean downloadFinished = (Boolean) obj;
                PublicationDetailsFragment.Companion companion3 = PublicationDetailsFragment.Companion;
                i_2.f(publicationDetailsFragment, "this$0");
                // A null value is the cleared state and is ignored.
                if (downloadFinished != null) {
                    PublicationDetailsViewModel publicationDetailsViewModel = publicationDetailsFragment.viewModel;
                    if (publicationDetailsViewModel != null) {
                        // Clearing the value before acting consumes the event. LiveData hands the
                        // null to its active observers, this one included, and the check above
                        // drops it.
                        publicationDetailsViewModel.downloadFinishedLiveData.setValue(null);
                        PublicationDetailsViewModel publicationDetailsViewModel2 = publicationDetailsFragment.viewModel;
                        // A missing viewModel never continues; each such path ends by throwing.
                        if (publicationDetailsViewModel2 == null) {
                            i_2.o("viewModel");
                            throw null;
                        } else if (publicationDetailsViewModel2.isFreeAccess()) {
                            NewspaperInfo newspaperInfo = new NewspaperInfo();
                            PublicationDetailsViewModel publicationDetailsViewModel3 = publicationDetailsFragment.viewModel;
                            if (publicationDetailsViewModel3 != null) {
                                // Only cid is set on the NewspaperInfo that is passed on.
                                newspaperInfo.cid = publicationDetailsViewModel3.cid;
                                publicationDetailsFragment.showNewspaper(newspaperInfo, false, true, true);
                                return;
                            }
                            i_2.o("viewModel");
                            throw null;
                        }
                    } else {
                        i_2.o("viewModel");
                        throw null;
                    }
                }
                return;
            case 4:
                PublicationsFragment publicationsFragment = (PublicationsFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                PublicationsFragment.Companion companion4 = PublicationsFragment.Companion;
                i_2.f(publicationsFragment, "this$0");
                // Unlike branch 3, this branch acts only on null and ignores true and false.
                if (bool2 == null) {
                    PublicationsHubViewModel publicationsHubViewModel = publicationsFragment.viewModel;
                    if (publicationsHubViewModel != null) {
                        // The premium state is set from hasLocationPermission.
                        publicationsHubViewModel.premiumStateLiveData.setValue(publicationsFragment.hasLocationPermission());
                        return;
                    }
                    i_2.o("viewModel");
                    throw null;
                }
                return;
            case 5:
                SearchFragment searchFragment = (SearchFragment) this.target;
                Boolean isVisible = (Boolean) obj;
                SearchFragment.Companion companion5 = SearchFragment.Companion;
                i_2.f(searchFragment, "this$0");
                app.publications.hub.CombinedSearchViewModel viewModel = searchFragment.viewModel;
                if (viewModel != null) {
                    SearchPagerAdapter.SearchSection d = viewModel.searchStatus.getValue();
                    boolean otherSectionSelected = false;
                    // A null status counts as All; any other section sets the flag.
                    if (d != null && d != SearchPagerAdapter.SearchSection.All) {
                        otherSectionSelected = true;
                    }
                    View searchResultsTabLayout = searchFragment.getBinding().searchResultsTabLayout;
                    i_2.e(searchResultsTabLayout, "binding.searchResultsTabLayout");
                    // The value is unboxed below, so it must not be null.
                    i_2.e(isVisible, "isVisible");
                    // The tabs stay visible while results show or while a section other than All
                    // is picked. For example, with false and a non-All section, the tabs show, the
                    // pager hides and the suggestions show.
                    searchResultsTabLayout.setVisibility(isVisible.booleanValue() || otherSectionSelected ? View.VISIBLE : View.GONE);
                    View viewPager = searchFragment.getBinding().viewPager;
                    i_2.e(viewPager, "binding.viewPager");
                    viewPager.setVisibility(isVisible.booleanValue() ? View.VISIBLE : View.GONE);
                    View suggestionsView = searchFragment.getBinding().suggestionsView;
                    i_2.e(suggestionsView, "binding.suggestionsView");
                    suggestionsView.setVisibility(isVisible.booleanValue() ? View.GONE : View.VISIBLE);
                    return;
                }
                i_2.o("viewModel");
                throw null;
            case 6:
                SearchResultsArticlesView searchResultsArticlesView = (SearchResultsArticlesView) this.target;
                Resource resource2 = (Resource) obj;
                SearchResultsArticlesView.Companion themeWrapperFactory = SearchResultsArticlesView.Companion;
                i_2.f(searchResultsArticlesView, "this$0");
                // A null resource is ignored rather than bound.
                if (resource2 != null) {
                    SearchResultsAllStatusView searchResultsAllStatusView = searchResultsArticlesView.loadingStatusView;
                    if (searchResultsAllStatusView != null) {
                        loading.LoadingStatusViewExt.bind(resource2, searchResultsAllStatusView, searchResultsArticlesView.getContext().getResources().getString(R.string.searching));
                        return;
                    }
                    i_2.o("loadingStatusView");
                    throw null;
                }
                return;
            case 7:
                SearchResultsInterestsView searchResultsInterestsView = (SearchResultsInterestsView) this.target;
                Resource resource3 = (Resource) obj;
                i_2.f(searchResultsInterestsView, "this$0");
                SearchInterestsAdapter searchInterestsAdapter = searchResultsInterestsView.adapter;
                if (searchInterestsAdapter != null) {
                    List interests;
                    // Either a null resource or null data falls back to CollectionsKt.emptyList(), so the adapter
                    // always receives a list.
                    if (resource3 == null || (interests = (List) resource3.getData()) == null) {
                        interests = CollectionsKt.emptyList();
                    }
                    SearchInterestsAdapter.submitInterests(searchInterestsAdapter, interests);
                }
                return;
            case 8:
                // The emitted resource is not read; any emission rebuilds the suggestions from the
                // view model's own state.
                app.publications.hub.CombinedSearchViewModel searchViewModel = (app.publications.hub.CombinedSearchViewModel) this.target;
                Resource resource4 = (Resource) obj;
                i_2.f(searchViewModel, "this$0");
                searchViewModel.suggestions.setValue(searchViewModel.buildSuggestionItems());
                return;
            case 9:
                RadioFragment radioFragment = (RadioFragment) this.target;
                Boolean bool5 = (Boolean) obj;
                RadioFragment.Companion companion6 = RadioFragment.Companion;
                i_2.f(radioFragment, "this$0");
                // The Boolean is not read; each emission starts the check, with request code 10002
                // for the activity result.
                try {
                    radioFragment.startActivityForResult(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"), 10002);
                    return;
                } catch (Throwable th) {
                    mu.a_2.a.d(th);
                    return;
                }
            case 10:
                MediaBrowserViewModel mediaBrowserViewModel = (MediaBrowserViewModel) this.target;
                // The value is unboxed, so null is not allowed.
                int intValue = (Integer) obj;
                int index = mediaBrowserViewModel.index;
                // The second number is index minus the value, floored at 0, and it is 0 whenever
                // index is 0. Index 5 and value 2 send (2, 3); index 5 and value 7 send (7, 0).
                int max = index != 0 ? Math.max(0, index - intValue) : 0;
                CoroutineBuilders.send(mediaBrowserViewModel.messagesChannel, tp.h_2.T(mediaBrowserViewModel), new kotlin.Pair<>(Integer.valueOf(intValue), Integer.valueOf(max)));
                return;
            default:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                TextSizer.FontSizeEvent fontSize = (TextSizer.FontSizeEvent) obj;
                ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
                // The font size event's content is not read; any emission reapplies the sizes.
                articleDetailsView.applyFontSizes();
                return;
        }
    }
}

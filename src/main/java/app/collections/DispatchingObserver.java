/*
 * Handles observer callbacks for ten different screens in one class. The mode given to the
 * constructor picks a branch of onChanged, and that branch casts target and the observed value to
 * the types it expects. Modes 0 to 8 serve a collections popup, the home list, the multi-feed home
 * controller, purchase errors, the paywall, publication filters, login search state, search and
 * radio; any other mode treats target as an ArticleDetailsView. Each instance keeps only its
 * target and mode, and every effect lands on the target's own fields, adapters or views, or on the
 * app navigator. A mode paired with the wrong target or value type fails with a ClassCastException
 * on the first change.
 */
package app.collections;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.z_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import errors.ErrorMapper;
import app.items.RssItem;
import feed.FeedItem;
import app.publications2.PublicationsFilterBookCategoryListener;
import app.publications2.PublicationsFilterForwarder;
import app.publications2.PublicationsFilterListener;
import app.publications2.PublicationsFilterNewspaperListener;
import app.publications2.PublicationsSelectionForwarder;
import app.publications2.RegionSelectionForwarder;
import fj.DividerDecoration;
import config.Config;
import app.publications.hub.SearchState;
import app.publications.hub.SearchViewModel;
import kotlin.collections.CollectionsKt;
import app.payment.PaywallEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import collections.ui.CollectionPagerAdapter;
import collections.ui.HomeAdapter;
import app.library.IssueLoader;
import app.home.HomeFragment;
import app.home.MultipleRssHomeController;
import lk.CollectionList;
import app.callbacks3.IdleTimeoutActivity;
import app.navigation2.AppNavigator;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.model.newspaper.Publication;
import app.callbacks5.MultiCallback;
import app.ui.animation.PurchaseFragment;
import app.hub2.BookCategoryAdapter;
import app.hub2.CountryAdapter;
import app.hub2.CustomCategoryAdapter;
import app.hub2.LanguageAdapter;
import app.hub2.MenuCategoryAdapter;
import app.hub2.RegionAdapter;
import app.article.ui.ArticleViewHelper;
import tp.Intrinsics;
import app.util.ResourceUtils;
import app.core.locator.AppContainer;
import app.bundles2.DismissCallback;
import app.bundles2.PaymentOptionsFragment;
import app.bundles2.SelectServiceCallback;
import app.bundles2.ShowNetworkErrorCallback;
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding;
import app.browse.PlayerCloseTask;
import app.browse.PlayerTimeoutTask;
import app.browse.RadioFragment;
import app.filters.CategoriesFilter;
import app.filters.CountriesFilter;
import app.filters.FilterEvent;
import app.filters.GenresFilter;
import app.filters.HubCategoriesFilter;
import app.filters.LanguagesFilter;
import app.filters.NewspaperSelected;
import app.filters.RegionsFilter;
import app.core.ErrorEvent;
import app.core.OneShotGuard;
import app.core.Resource;
import app.auth2.LoginFragment;
import app.publications.hub2.PublicationsBaseFragment;
import app.publications.hub2.SearchFragment;

public final class DispatchingObserver implements Observer {
    /**
     * Both fields are final and set only in the constructor, so an instance never changes its
     * branch or its target.
     */
    public final int mode;
    public final Object target;

    /**
     * Nothing here checks that target fits mode; a mismatch shows up only when the first value
     * arrives.
     */
    public DispatchingObserver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int mode = this.mode;
        // These locals are shared by several branches, and their starting values matter. flag
        // stays true unless case 1 clears it, and index stays 0 if case 2 finds no collection
        // list. titleView and rssItem stay null when the lookups that would set them are skipped.
        boolean flag = true;
        int index = 0;
        RssItem rssItem = null;
        TextView titleView = null;
        // mode selects which owner and which observed value type are handled
        switch (mode) {
            // Shows the masthead for the publication in the resource on the popup's toolbar title.
            // Nothing happens when the resource, its data, the toolbar or its title view is
            // missing.
            case 0: {
                CollectionsPopupFragment fragment = (CollectionsPopupFragment) this.target;
                Resource resource = (Resource) value;
                CollectionsPopupFragment.Companion companion = CollectionsPopupFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (resource != null) {
                    Publication publication = (Publication) resource.getData();
                    if (publication != null) {
                        View toolbarView = fragment.toolbar;
                        if (toolbarView != null) {
                            titleView = (TextView) toolbarView.findViewById(R.id.oem_collections_title);
                        }
                        if (titleView != null) {
                            ArticleViewHelper.INSTANCE.loadMasthead(fragment.getSubscription(), publication, titleView);
                        }
                    }
                }
                break;
            }
            // Expands or collapses the home list from a count. Any count above 1 sets flag to
            // false, so expanded is false and the feed item at position 2 is disabled; a count of
            // 0 or 1 keeps both true. For example, count 3 gives expanded false and count 1 gives
            // expanded true.
            case 1: {
                HomeFragment fragment = (HomeFragment) this.target;
                Integer count = (Integer) value;
                HomeFragment.Companion companion = HomeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomeAdapter adapter = fragment.getAdapter();
                if (adapter != null) {
                    Intrinsics.checkNotNullExpressionValue(count, "it");
                    if (count.intValue() > 1) {
                        flag = false;
                    }
                    adapter.expanded = flag;
                    // Position 2 is touched only when the adapter holds at least three items and
                    // that item is an RssItem. Only that one row is redrawn; the rest of the list
                    // is not notified.
                    if (adapter.getItemCount() > 2) {
                        FeedItem item = adapter.itemAt(2);
                        if (item instanceof RssItem) {
                            rssItem = (RssItem) item;
                        }
                        if (rssItem != null) {
                            rssItem.enabled = flag;
                            adapter.notifyItemChanged(2);
                        }
                    }
                }
                break;
            }
            // Acts only on a successful collection list. It stops the pull-to-refresh spinner,
            // hands the list to the pager adapter, rebuilds the pages, and then scrolls the pager
            // to the collection the view model has selected. A resource that is not a success
            // changes nothing here, including the spinner.
            case 2: {
                MultipleRssHomeController controller = (MultipleRssHomeController) this.target;
                Resource resource = (Resource) value;
                MultipleRssHomeController.Companion companion = MultipleRssHomeController.Companion;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                if (ResourceUtils.isSuccess(resource)) {
                    SwipeRefreshLayout swipeRefreshLayout = controller.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    CollectionList collectionList = (CollectionList) resource.getData();
                    CollectionPagerAdapter pagerAdapter = controller.pagerAdapter;
                    if (pagerAdapter == null) {
                        // Reading pagerAdapter before it is set aborts the handler. If that call
                        // ever returned, throw null would still end the branch with a
                        // NullPointerException, so the code below only ever sees a non-null
                        // adapter.
                        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                        throw null;
                    }
                    pagerAdapter.collections = collectionList;
                    pagerAdapter.refreshPages();
                    View view = controller.getView();
                    if (view != null) {
                        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
                        if (pager != null) {
                            CollectionPagerAdapter currentAdapter = controller.pagerAdapter;
                            if (currentAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                                throw null;
                            }
                            // Finds the position of the selected collection by comparing cid
                            // values in list order, and the first match wins. With collections A,
                            // B, C and B selected, index ends at 1. With no match the loop sets
                            // index to -1, and with no list at all index keeps its start value of
                            // 0. When nothing is selected the comparison is against null, so the
                            // first collection with a null cid would match.
                            ArrayList collections = currentAdapter.collections;
                            if (collections != null) {
                                Iterator iterator = collections.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        index = -1;
                                        break;
                                    }
                                    String cid = ((Collection) iterator.next()).cid;
                                    Collection selected = controller.getViewModel().selectedCollection;
                                    if (Intrinsics.areEqual(cid, selected != null ? selected.cid : null)) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                            // The scroll is animated and uses index exactly as computed above,
                            // including -1 when no collection matched.
                            pager.setCurrentItem(index, true);
                        }
                    }
                }
                break;
            }
            // Shows a purchase error through ErrorMapper only when the event carries a title; an
            // event with a null title is dropped.
            case 3: {
                Fragment fragment = (PurchaseFragment) this.target;
                ErrorEvent event = (ErrorEvent) value;
                PurchaseFragment.Companion companion = PurchaseFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (event.title != null) {
                    ErrorMapper.showError(event, fragment.getActivity());
                }
                break;
            }
            // Routes paywall events by type through a chain of instanceof tests. The first
            // matching type wins, and event types not listed below are ignored.
            case 4: {
                PaymentOptionsFragment fragment = (PaymentOptionsFragment) this.target;
                PaywallEvent event = (PaywallEvent) value;
                PaymentOptionsFragment.Companion companion = PaymentOptionsFragment.companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Finish is handed to finishWithResult with the event's code and null as the
                // second argument.
                if (event instanceof PaywallEvent.Finish) {
                    fragment.finishWithResult(((PaywallEvent.Finish) event).code, null);
                } else if (event instanceof PaywallEvent.OpenPaymentConfirmation) {
                    PaywallEvent.OpenPaymentConfirmation confirmation = (PaywallEvent.OpenPaymentConfirmation) event;
                    fragment.getDialogRouter();
                    Intrinsics.checkNotNullParameter(confirmation, "<this>");
                } else if (event instanceof PaywallEvent.OpenScreen) {
                    PaywallEvent.OpenScreen openScreen = (PaywallEvent.OpenScreen) event;
                    PaywallEvent.AuthScreen screen = openScreen.screen;
                    // The auth screens are opened on the fragment's dialog router with the event's
                    // own args and request code. Enum values other than the three listed fall to
                    // default and do nothing.
                    switch (screen) {
                        case RegisterAccount:
                            AppContainer.getInstance().getNavigator().openRegistration(fragment.getDialogRouter(), openScreen.args, openScreen.requestCode);
                            break;
                        case AuthorizeAccount:
                            AppContainer.getInstance().getNavigator().openAuthorizationDialog(fragment.getDialogRouter(), openScreen.args, openScreen.requestCode);
                            break;
                        case Confirmation: {
                            AppNavigator navigator = AppContainer.getInstance().getNavigator();
                            RouterFragment dialogRouter = fragment.getDialogRouter();
                            Bundle args = openScreen.args;
                            int requestCode = openScreen.requestCode;
                            Objects.requireNonNull(navigator);
                            // A request code of -1 leaves the args as given. Any other code is
                            // stored under requestForResult, and a bundle is created if needed.
                            // For example, code 42 with null args yields a new bundle holding
                            // requestForResult = 42.
                            if (requestCode != -1) {
                                if (args == null) {
                                    args = new Bundle();
                                }
                                args.putInt("requestForResult", requestCode);
                            }
                            // The dialog is built before the premium check, so both paths below
                            // show the same confirmation fragment.
                            DialogFragment dialog = navigator.fragmentFactory.premiumConfirmation(args);
                            // With premium enabled, the dialog is shown directly on the router's
                            // child fragment manager under the tag PremiumConfirmationFragment;
                            // otherwise it goes through RouterFragment.showDialog. A null dialog
                            // router shows nothing on either path.
                            if (Config.isPremiumEnabled()) {
                                if (dialogRouter != null) {
                                    FragmentManager childFragmentManager = dialogRouter.getChildFragmentManager();
                                    if (childFragmentManager == null) {
                                        // This return leaves onChanged entirely, not just the
                                        // switch, and no code follows the outer switch.
                                        return;
                                    } else {
                                        dialog.show(childFragmentManager, "PremiumConfirmationFragment");
                                    }
                                }
                            } else if (dialogRouter != null) {
                                RouterFragment.showDialog(dialogRouter, dialog, null, null, 6, null);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else if (event instanceof PaywallEvent.OpenAvailableNewspaper) {
                    // Both newspaper events need the base activity; when getActivityAsBase returns
                    // null, they are dropped.
                    IdleTimeoutActivity activity = fragment.getActivityAsBase();
                    if (activity != null) {
                        Config.openAvailableNewspaper((PaywallEvent.OpenAvailableNewspaper) event, activity);
                    }
                } else if (event instanceof PaywallEvent.DownloadAvailableNewspaper) {
                    IdleTimeoutActivity activity = fragment.getActivityAsBase();
                    if (activity != null) {
                        Config.downloadNewspaper((PaywallEvent.DownloadAvailableNewspaper) event, activity);
                    }
                } else if (event instanceof PaywallEvent.StartOrder) {
                    PaywallEvent.StartOrder startOrder = (PaywallEvent.StartOrder) event;
                    IdleTimeoutActivity activity = fragment.getActivityAsBase();
                    if (activity != null) {
                        // The issue loader is created on the first StartOrder that has an activity
                        // and is kept through setFactory, so later orders reuse it. Its
                        // purchaseListener is replaced on each order, so only the latest order's
                        // callback is attached when Config.startOrder runs.
                        if (fragment.getFactory() == null) {
                            fragment.setFactory(AppContainer.getInstance().createIssueLoader(activity));
                        }
                        IssueLoader loader = fragment.getFactory();
                        if (loader != null) {
                            loader.purchaseListener = new MultiCallback(startOrder, fragment, 7);
                        } else {
                            loader = null;
                        }
                        if (loader != null) {
                            Config.startOrder(startOrder, loader);
                        }
                    }
                } else if (event instanceof PaywallEvent.SelectService) {
                    PaywallEvent.SelectService selectService = (PaywallEvent.SelectService) event;
                    // Both dialog events are skipped while the fragment is finishing.
                    // requireActivity below needs the fragment to still be attached to an
                    // activity.
                    if (!fragment.isFinishing()) {
                        FragmentActivity activity = fragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        // The event's full list of services is passed along with a
                        // SelectServiceCallback built from this event.
                        z_2.K0(activity, selectService.allServices, new SelectServiceCallback(selectService));
                    }
                } else if (event instanceof PaywallEvent.ShowNetworkError) {
                    PaywallEvent.ShowNetworkError networkError = (PaywallEvent.ShowNetworkError) event;
                    if (!fragment.isFinishing()) {
                        FragmentActivity activity = fragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        // Two callbacks are passed: one built from the fragment and this event,
                        // the other from the fragment alone.
                        tp.h_2.w0(activity, new ShowNetworkErrorCallback(fragment, networkError), new DismissCallback(fragment));
                    }
                }
                break;
            }
            // Handles publication filter events, and a null event is ignored. A NewspaperSelected
            // event navigates away. Every other filter type fills the shared filter view with a
            // matching list and then shows it, either floating under the event's anchor or sliding
            // up into place.
            case 5: {
                PublicationsBaseFragment fragment = (PublicationsBaseFragment) this.target;
                FilterEvent event = (FilterEvent) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (event != null) {
                    if (event instanceof NewspaperSelected) {
                        NewspaperSelected selected = (NewspaperSelected) event;
                        NewspaperFilter filter = selected.filter;
                        boolean hasFilter;
                        // A filter counts as set when it has a query or at least one category. A
                        // null query with no categories gives false, so openPublications then
                        // receives false and true for the two flags.
                        if (filter.query == null && filter.categories.isEmpty()) {
                            hasFilter = false;
                        } else {
                            hasFilter = true;
                        }
                        // Books go to the filtered catalog whatever hasFilter is; every other
                        // publication type goes to the publications list.
                        if (selected.filter.publicationType == Publication.PublicationType.Book) {
                            AppNavigator navigator = AppContainer.getInstance().getNavigator();
                            Intrinsics.checkNotNullExpressionValue(navigator, "getInstance().navigationController");
                            navigator.openFilteredCatalog(fragment.getRouterFragment(), selected.filter, false);
                        } else {
                            AppNavigator navigator = AppContainer.getInstance().getNavigator();
                            Intrinsics.checkNotNullExpressionValue(navigator, "getInstance().navigationController");
                            navigator.openPublications(fragment.getRouterFragment(), selected.filter, hasFilter, !hasFilter, false);
                        }
                    } else {
                        View anchor;
                        // Each filter branch below follows the same pattern. It sets a title and
                        // an optional divider on the filter view, replaces the adapter of its item
                        // list with one built from the event's data and filter, wires a listener
                        // back to the filter view, and then takes the event's anchor. When
                        // filterView is null, only the anchor is taken.
                        if (event instanceof HubCategoriesFilter) {
                            PublicationsFilterView filterView = fragment.filterView;
                            if (filterView != null) {
                                HubCategoriesFilter hubFilter = (HubCategoriesFilter) event;
                                List<HubItem.Category> categories = hubFilter.categories;
                                NewspaperFilter filter = hubFilter.filter;
                                String query = fragment.getSearchQuery();
                                Intrinsics.checkNotNullParameter(categories, "categories");
                                Intrinsics.checkNotNullParameter(filter, "filter");
                                String title = filterView.getResources().getString(R.string.categories);
                                Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.categories)");
                                filterView.showList(title, null);
                                RecyclerView recyclerView = (RecyclerView) filterView.findViewById(R.id.publications_filter_items_view);
                                // toMutableList gives the adapter a new mutable list rather than
                                // the event's own list.
                                List list = CollectionsKt.toMutableList(categories);
                                float density = Config.density;
                                // The two sizes are given in dp and converted with the screen
                                // density. At density 2.0 the adapter gets 240 and 16 pixels; the
                                // int cast drops any fraction, so 1.5 gives 180 and 12.
                                MenuCategoryAdapter menuAdapter = new MenuCategoryAdapter(list, query, filter, -1, (int) (120 * density), (int) (8 * density));
                                menuAdapter.listener = new PublicationsFilterNewspaperListener(filterView);
                                recyclerView.setAdapter(menuAdapter);
                            }
                            anchor = ((HubCategoriesFilter) event).anchor;
                        } else if (event instanceof CategoriesFilter) {
                            PublicationsFilterView filterView = fragment.filterView;
                            if (filterView != null) {
                                CategoriesFilter categoriesFilter = (CategoriesFilter) event;
                                List<HubItem.Category> categories = categoriesFilter.categories;
                                NewspaperFilter filter = categoriesFilter.filter;
                                Intrinsics.checkNotNullParameter(categories, "categories");
                                Intrinsics.checkNotNullParameter(filter, "filter");
                                String title = filterView.getResources().getString(R.string.categories);
                                Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.categories)");
                                // Category lists are shown without a divider, while the countries,
                                // languages, regions and genres lists below pass a
                                // DividerDecoration in colorDivider.
                                filterView.showList(title, null);
                                RecyclerView recyclerView = (RecyclerView) filterView.findViewById(R.id.publications_filter_items_view);
                                List list = CollectionsKt.toMutableList(categories);
                                CustomCategoryAdapter customAdapter = new CustomCategoryAdapter(list, filter);
                                customAdapter.listener = new PublicationsFilterForwarder(filterView);
                                recyclerView.setAdapter(customAdapter);
                            }
                            anchor = ((CategoriesFilter) event).anchor;
                        } else if (event instanceof CountriesFilter) {
                            PublicationsFilterView filterView = fragment.filterView;
                            if (filterView != null) {
                                CountriesFilter countriesFilter = (CountriesFilter) event;
                                List<Country> countries = countriesFilter.countries;
                                NewspaperFilter filter = countriesFilter.filter;
                                Intrinsics.checkNotNullParameter(countries, "countries");
                                Intrinsics.checkNotNullParameter(filter, "filter");
                                String title = filterView.getResources().getString(R.string.countries);
                                Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.countries)");
                                Context context = filterView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                int color = filterView.getResources().getColor(R.color.colorDivider);
                                filterView.showList(title, new DividerDecoration(context, color));
                                RecyclerView recyclerView = (RecyclerView) filterView.findViewById(R.id.publications_filter_items_view);
                                List list = CollectionsKt.toMutableList(countries);
                                CountryAdapter countryAdapter = new CountryAdapter(list, filter);
                                countryAdapter.listener = new PublicationsFilterListener(filterView);
                                recyclerView.setAdapter(countryAdapter);
                            }
                            anchor = ((CountriesFilter) event).anchor;
                        } else if (event instanceof LanguagesFilter) {
                            PublicationsFilterView filterView = fragment.filterView;
                            if (filterView != null) {
                                LanguagesFilter languagesFilter = (LanguagesFilter) event;
                                List<Language> languages = languagesFilter.languages;
                                NewspaperFilter filter = languagesFilter.filter;
                                Intrinsics.checkNotNullParameter(languages, "languages");
                                Intrinsics.checkNotNullParameter(filter, "filter");
                                String title = filterView.getResources().getString(R.string.languages);
                                Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.languages)");
                                Context context = filterView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                int color = filterView.getResources().getColor(R.color.colorDivider);
                                filterView.showList(title, new DividerDecoration(context, color));
                                RecyclerView recyclerView = (RecyclerView) filterView.findViewById(R.id.publications_filter_items_view);
                                List list = CollectionsKt.toMutableList(languages);
                                LanguageAdapter languageAdapter = new LanguageAdapter(list, filter);
                                languageAdapter.listener = new PublicationsSelectionForwarder(filterView);
                                recyclerView.setAdapter(languageAdapter);
                            }
                            anchor = ((LanguagesFilter) event).anchor;
                        } else if (event instanceof RegionsFilter) {
                            PublicationsFilterView filterView = fragment.filterView;
                            if (filterView != null) {
                                // The region list takes its title from the RegionsInfo itself
                                // instead of a string resource, and its adapter gets no filter.
                                RegionsInfo regionsInfo = ((RegionsFilter) event).regionsInfo;
                                Intrinsics.checkNotNullParameter(regionsInfo, "regionsInfo");
                                String title = regionsInfo.getTitle();
                                Context context = filterView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                int color = filterView.getResources().getColor(R.color.colorDivider);
                                filterView.showList(title, new DividerDecoration(context, color));
                                RecyclerView recyclerView = (RecyclerView) filterView.findViewById(R.id.publications_filter_items_view);
                                List list = CollectionsKt.toMutableList(regionsInfo.getRegions());
                                RegionAdapter regionAdapter = new RegionAdapter(list);
                                regionAdapter.listener = new RegionSelectionForwarder(filterView);
                                recyclerView.setAdapter(regionAdapter);
                            }
                            anchor = ((RegionsFilter) event).anchor;
                        } else if (event instanceof GenresFilter) {
                            PublicationsFilterView filterView = fragment.filterView;
                            if (filterView != null) {
                                GenresFilter genresFilter = (GenresFilter) event;
                                List<BookCategory> categories = genresFilter.categories;
                                NewspaperFilter filter = genresFilter.filter;
                                Intrinsics.checkNotNullParameter(categories, "categories");
                                Intrinsics.checkNotNullParameter(filter, "filter");
                                String title = filterView.getResources().getString(R.string.genres);
                                Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.genres)");
                                Context context = filterView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                int color = filterView.getResources().getColor(R.color.colorDivider);
                                filterView.showList(title, new DividerDecoration(context, color));
                                RecyclerView recyclerView = (RecyclerView) filterView.findViewById(R.id.publications_filter_items_view);
                                // Unlike the other branches, the genre list is passed to the
                                // adapter directly, not copied.
                                BookCategoryAdapter bookAdapter = new BookCategoryAdapter(categories, filter);
                                bookAdapter.listener = new PublicationsFilterBookCategoryListener(filterView);
                                recyclerView.setAdapter(bookAdapter);
                            }
                            anchor = ((GenresFilter) event).anchor;
                        } else {
                            // An event of any other type leaves anchor null, so the view is still
                            // shown below but not positioned.
                            anchor = null;
                        }
                        PublicationsFilterView filterView = fragment.filterView;
                        boolean visible;
                        if (filterView != null) {
                            // visible holds whether the filter view floats, and it decides both
                            // the positioning below and which animation runs.
                            visible = filterView.isFloating();
                            if (anchor != null && visible) {
                                // The left margin uses the anchor's x inside its parent, while the
                                // top margin uses its y in the window, so the two coordinates come
                                // from different references.
                                int anchorX = (int) anchor.getX();
                                int[] location = new int[2];
                                anchor.getLocationInWindow(location);
                                int anchorY = location[1];
                                // The top margin puts the popup 8 dp below the anchor's bottom
                                // edge, corrected for the status bar. An anchor at window y 300
                                // with height 48, density 2 and a 50 px status bar gives 300 + 48
                                // + 16 - 50 = 314.
                                int top = anchor.getHeight() + anchorY + (int) (8 * Config.density) - Config.getStatusHeight(filterView.getContext());
                                View container = filterView.getContainer();
                                ViewGroup.LayoutParams layoutParams;
                                if (container != null) {
                                    layoutParams = container.getLayoutParams();
                                } else {
                                    layoutParams = null;
                                }
                                ViewGroup.MarginLayoutParams params;
                                // A margin is written only when the container's layout params are
                                // MarginLayoutParams; other params, or a missing container, leave
                                // the position unchanged.
                                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                    params = (ViewGroup.MarginLayoutParams) layoutParams;
                                } else {
                                    params = null;
                                }
                                if (params != null) {
                                    params.leftMargin = anchorX;
                                }
                                // The container and its params are fetched again for the top
                                // margin, with the same null and type checks.
                                View container1 = filterView.getContainer();
                                ViewGroup.LayoutParams layoutParams1;
                                if (container1 != null) {
                                    layoutParams1 = container1.getLayoutParams();
                                } else {
                                    layoutParams1 = null;
                                }
                                ViewGroup.MarginLayoutParams params1;
                                if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
                                    params1 = (ViewGroup.MarginLayoutParams) layoutParams1;
                                } else {
                                    params1 = null;
                                }
                                if (params1 != null) {
                                    params1.topMargin = top;
                                }
                            }
                            // The view is made visible whether or not it was positioned.
                            filterView.setVisibility(View.VISIBLE);
                        } else {
                            visible = false;
                        }
                        if (visible) {
                            // When floating, the view fades in over 150 ms while it slides down
                            // from 50 dp above its place over 250 ms; the AnimatorSet starts both
                            // together.
                            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(fragment.filterView, "alpha", new float[]{0.0F, 1.0F});
                            alphaAnimator.setDuration(150L).setInterpolator(new LinearInterpolator());
                            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(fragment.filterView, "translationY", new float[]{-(float) (int) (50 * Config.density), 0.0F});
                            slideAnimator.setDuration(250L).setInterpolator(new DecelerateInterpolator());
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.play(slideAnimator).with(alphaAnimator);
                            animatorSet.start();
                        } else {
                            // When not floating, or when there is no filter view, the view slides
                            // up from one full fragment height below its place, or from 0 when the
                            // fragment has no view, over 250 ms.
                            PublicationsFilterView view = fragment.filterView;
                            float[] heights = new float[2];
                            View root = fragment.getView();
                            heights[0] = root != null ? root.getHeight() : 0.0F;
                            heights[1] = 0.0F;
                            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", heights);
                            animator.setDuration(250L).setInterpolator(new AccelerateDecelerateInterpolator());
                            animator.start();
                        }
                    }
                }
                break;
            }
            // Shows the login fragment's empty state for a SearchState.EmptyState, but only when
            // tryAcquire returns non-null.
            case 6: {
                LoginFragment fragment = (LoginFragment) this.target;
                OneShotGuard guard = (SearchState) value;
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // tryAcquire runs before the type check, so it is called for every
                // state, not only EmptyState.
                if (guard.tryAcquire() != null && guard instanceof SearchState.EmptyState) {
                    fragment.showEmptyState();
                }
                break;
            }
            case 7: {
                SearchFragment fragment = (SearchFragment) this.target;
                Boolean flag2 = (Boolean) value;
                SearchFragment.Companion companion = SearchFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null value is ignored. Both true and false let go of the search field (its
                // keyboard closes) and reset filtersReady to null.
                if (flag2 != null) {
                    fragment.getBinding().searchView.hideKeyboard();
                    app.publications.hub.CombinedSearchViewModel viewModel = fragment.viewModel;
                    // As in mode 2, reading viewModel before it is set aborts the handler.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.filtersReady.setValue(null);
                }
                break;
            }
            // Any change, whatever the Boolean holds and even null, opens the confirm dialog built
            // from the three string resources. The three task objects passed last are each built
            // from the fragment.
            case 8: {
                RadioFragment fragment = (RadioFragment) this.target;
                Boolean flag2 = (Boolean) value;
                RadioFragment.Companion companion = RadioFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showConfirmDialog(fragment.getString(R.string.tts_language_not_installed), fragment.getString(R.string.btn_download), fragment.getString(R.string.tts_use_english), new androidx.activity.PostedActions(fragment, 9), new PlayerTimeoutTask(fragment, 1), new PlayerCloseTask(fragment, 1));
                break;
            }
            // Every mode outside 0 to 8 lands here. The resource is stored in sourceState before
            // the success test, so the view keeps the latest state even when it is not a success.
            // The body is bound only on success, but the action buttons are refreshed for every
            // state.
            default: {
                ArticleDetailsView articleView = (ArticleDetailsView) this.target;
                if (ResourceUtils.isSuccess(articleView.sourceState = (Resource) value)) {
                    articleView.bindBody();
                }
                articleView.updateActionButtons();
                break;
            }
        }
    }
}

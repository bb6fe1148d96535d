/*
 * Builds NewspaperFilter presets for all titles, favorites, top magazines or newspapers, books and
 * categories, and sorts or reorders Publication and Category lists. The all and favorites presets
 * take their sort type from user settings, while the top and category presets take it as an
 * argument and the book preset inherits it from the all preset. Sorting returns new lists from
 * Kotlin sortedWith, leaving the input untouched. The WithDefaults variants decode bit masks into
 * default arguments before delegating.
 */
package app.model.newspaper;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.data.NewspaperDbAdapter;
import app.data.SortKeyComparator;
import app.core.locator.AppContainer;
import app.subscribers.SortComparator;

import kotlin.NoWhenBranchMatchedException;

public final class PublicationFilterKt {
    /**
     * Broadest preset: key "all", country, language and category pickers, search, and the default
     * key list from NewspaperDbAdapter. createBookFilter starts from it.
     */
    public static final NewspaperFilter createAllFilter() {
        NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
        String title = AppContainer.getInstance().context.getString(R.string.all);
        tp.i_2.e(title, "getInstance().context.getString(R.string.all)");
        NewspaperFilter.SortType sort = AppContainer.getInstance().getUserSettings().getNewspaperSortType();
        tp.i_2.e(sort, "getInstance().userSettings.newspaperSortType");
        NewspaperFilter filter = new NewspaperFilter(mode, title, sort, null, null, false, false, null, null, -8);
        filter.key = "all";
        filter.showCountries = true;
        filter.showLanguages = true;
        filter.showCategories = true;
        filter.keys = kotlin.collections.ArraysKt.toList(NewspaperDbAdapter.DEFAULT_KEYS);
        filter.showSearch = true;
        return filter;
    }

    /**
     * Same as the all preset except for Favorites mode, key "favorites", no category picker flag,
     * and the list restricted to the given services.
     */
    public static final NewspaperFilter createFavoritesFilter(List<Service> services) {
        NewspaperFilter.Mode mode = NewspaperFilter.Mode.Favorites;
        String title = AppContainer.getInstance().context.getString(R.string.my_publications);
        tp.i_2.e(title, "getInstance().context.ge\u2026R.string.my_publications)");
        NewspaperFilter.SortType sort = AppContainer.getInstance().getUserSettings().getNewspaperSortType();
        tp.i_2.e(sort, "getInstance().userSettings.newspaperSortType");
        NewspaperFilter filter = new NewspaperFilter(mode, title, sort, null, null, false, false, null, null, -8);
        filter.key = "favorites";
        filter.showCountries = true;
        filter.showLanguages = true;
        filter.keys = kotlin.collections.ArraysKt.toList(NewspaperDbAdapter.DEFAULT_KEYS);
        filter.showSearch = true;
        filter.services = services;
        return filter;
    }

    /**
     * Differs from createTopNewspapersFilter only in title and publication type; neither sets a
     * key, slug or picker flag.
     */
    public static final NewspaperFilter createTopMagazinesFilter(NewspaperFilter.SortType sort) {
        tp.i_2.f(sort, "sort");
        NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
        String title = AppContainer.getInstance().context.getString(R.string.top_magazines);
        tp.i_2.e(title, "getInstance().context.ge\u2026g(R.string.top_magazines)");
        Publication.PublicationType type = Publication.PublicationType.Magazine;
        return new NewspaperFilter(mode, title, sort, type, null, false, false, null, null, -40);
    }

    public static final NewspaperFilter createTopNewspapersFilter(NewspaperFilter.SortType sort) {
        tp.i_2.f(sort, "sort");
        NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
        String title = AppContainer.getInstance().context.getString(R.string.top_newspapers);
        tp.i_2.e(title, "getInstance().context.ge\u2026(R.string.top_newspapers)");
        Publication.PublicationType type = Publication.PublicationType.Newspaper;
        return new NewspaperFilter(mode, title, sort, type, null, false, false, null, null, -40);
    }

    /**
     * Returns a reordered copy: up to six publications whose search key equals searchKey ignoring
     * case are moved, in their original relative order, ahead of the rest. E.g. keys a, X, b, x
     * with searchKey "x" give X, x, a, b. A null searchKey matches nothing, since getSearchKey
     * never returns null.
     */
    public static final List<Publication> moveMatchesToFront(List<? extends Publication> publications, String searchKey) {
        tp.i_2.f(publications, "<this>");
        List result = CollectionsKt.toMutableList(publications);
        ArrayList matches = new ArrayList();
        ArrayList resultList = (ArrayList) result;
        for (Publication publication : (ArrayList<Publication>) resultList) {
            // at most six matches are moved to the front
            if (matches.size() == 6) {
                break;
            }
            if (StringsKt.equals(publication.getSearchKey(), searchKey, true)) {
                matches.add(publication);
            }
        }
        if (!matches.isEmpty()) {
            // Removing before inserting at index 0 keeps a match from appearing twice.
            resultList.removeAll(matches);
            resultList.addAll(0, matches);
        }
        return result;
    }

    public static final List<Category> sortCategories(List<Category> categories, NewspaperFilter.SortType sort) {
        tp.i_2.f(sort, "sort");
        // Order sorts with SortComparator.BY_SORT_INDEX combined with the name comparator through
        // ChainedComparator; every other sort type sorts by name alone.
        switch (sort) {
            case Order: {
                Comparator byName = new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return g9.a_2.p(((Category) a).name, ((Category) b).name);
                    }
                };
                return CollectionsKt.sortedWith(categories, new app.comparisons.ChainedComparator(SortComparator.BY_SORT_INDEX, byName));
            }
            default:
                return CollectionsKt.sortedWith(categories, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return g9.a_2.p(((Category) a).name, ((Category) b).name);
                    }
                });
        }
    }

    public static final List<Publication> sortPublications(List<? extends Publication> list, NewspaperFilter.SortType sort, List<String> hotSpotOrder) {
        tp.i_2.f(list, "<this>");
        tp.i_2.f(sort, "sort");
        // Rate and Date pass their operands as (b, a), the reverse of Title, FeaturedOrder and
        // Order. Title goes through getSortTitle, so a leading "The " is ignored.
        switch (sort) {
            case Title:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return g9.a_2.p(((Publication) a).getSortTitle(), ((Publication) b).getSortTitle());
                    }
                });
            case Rate:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return g9.a_2.p(((Publication) b).rate, ((Publication) a).rate);
                    }
                });
            case FeaturedOrder:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return g9.a_2.p(((Publication) a).featuredRank, ((Publication) b).featuredRank);
                    }
                });
            case Order:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return g9.a_2.p(((Publication) a).order, ((Publication) b).order);
                    }
                });
            case Date:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return g9.a_2.p(((Publication) b).issueDate, ((Publication) a).issueDate);
                    }
                });
            case FeaturedByHotSpotOrder:
                // hotSpotOrder is passed on unchanged and may be null or empty when the call comes
                // from sortPublicationsWithDefaults.
                return CollectionsKt.sortedWith(list, new SortKeyComparator(hotSpotOrder, 2));
            default:
                // Reached for any SortType constant not listed above.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Starts from the all preset, then sets the Book type, the title (the books string when null)
     * and a slug of "books." plus the book section. A null rate yields slug "books.null", because
     * StringBuilder appends null as that text.
     */
    public static final NewspaperFilter createBookFilter(String title, NewspaperFilter.BookFilter rate) {
        NewspaperFilter filter = createAllFilter();
        filter.publicationType = Publication.PublicationType.Book;
        if (title == null) {
            title = AppContainer.getInstance().context.getString(R.string.books);
            tp.i_2.e(title, "getInstance().context.getString(R.string.books)");
        }

        filter.title = title;
        StringBuilder builder = new StringBuilder();
        builder.append("books.");
        builder.append(rate != null ? rate.bookSection : null);
        filter.setSlug(builder.toString());
        filter.bookFilter = rate;
        return filter;
    }

    public static NewspaperFilter createBookFilterWithDefaults(NewspaperFilter.BookFilter rate, int mask) {
        // Bit 2 of mask replaces rate with null, and the title always takes its default. E.g. mask
        // 2 gives slug "books.null", while mask 0 keeps rate.
        return createBookFilter(null, (mask & 2) != 0 ? null : rate);
    }

    public static final NewspaperFilter createCategoryFilter(Category category, NewspaperFilter.SortType sort) {
        tp.i_2.f(category, "category");
        tp.i_2.f(sort, "sort");
        // The category name becomes the title and its id the slug suffix, e.g. id 12 gives
        // "category.12".
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All, category.name, sort, null, null, false, false, null, null, -8);
        filter.category = category;
        StringBuilder builder = new StringBuilder();
        builder.append("category.");
        builder.append(category.id);
        filter.setSlug(builder.toString());
        return filter;
    }

    /**
     * Bit 1 of mask forces Rate sorting. Bit 2 supplies CollectionsKt.emptyList() as hotSpotOrder; otherwise
     * hotSpotOrder is null.
     */
    public static List sortPublicationsWithDefaults(List list, NewspaperFilter.SortType sort, int mask) {
        // E.g. mask 3 sorts by Rate with an empty hotSpotOrder, while mask 2 keeps sort and gives
        // FeaturedByHotSpotOrder an empty list instead of null.
        return sortPublications(list, (mask & 1) != 0 ? NewspaperFilter.SortType.Rate : sort, (mask & 2) != 0 ? CollectionsKt.emptyList() : null);
    }
}

/*
 * Describes the rows of the publications hub. Each subclass fixes a numeric view type in its
 * constructor and holds the hub items the row shows: one, several or none. equals matches class,
 * type and the full item list. equalsByIds matches class, size and each item's id, so a row whose
 * items changed data but kept their identities passes the second and fails the first. Header and
 * section fields such as titles, flags and filters take part in neither comparison.
 */
package com.evsanor.pressreader.android.publications.model;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Collections;
import java.util.List;

/** One row of the publications hub: its view type and the hub items it shows. */
public abstract class HubItemView<T> {
    public final int type;
    /**
     * Items keep the order given; the single-item constructor wraps its item in an immutable
     * one-element list.
     */
    private final List<T> items;

    protected HubItemView(int type, List<T> items) {
        this.type = type;
        this.items = items;
    }

    protected HubItemView(int type, T item) {
        this(type, Collections.singletonList(item));
    }

    public List<T> getItems() { return items; }

    /**
     * Rows built with an empty list, such as Sorting or AutoDownloadHeader, have no first item,
     * and get(0) on them throws IndexOutOfBoundsException.
     */
    public T firstItem() { return items.get(0); }

    /** The same row when type and items' ids match, even if their data changed. */
    public boolean equalsByIds(HubItemView<?> other) {
        // A different class or length ends the check early; the type field itself is not compared
        // here.
        if (other == null || other.getClass() != getClass() || other.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) {
            Object a = items.get(i), b = other.items.get(i);
            // HubItems compare by getId, and other items, such as ad or calendar objects, compare
            // by themselves. Two Publication rows whose newspaper has the same cid but a different
            // selected flag match here, though equals rejects them.
            Object idA = a instanceof HubItem ? ((HubItem) a).getId() : a;
            Object idB = b instanceof HubItem ? ((HubItem) b).getId() : b;
            if (idA == null ? idB != null : !idA.equals(idB)) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // The item lists compare element by element with each HubItem's equals, so a data change
        // such as a new selected flag makes rows unequal.
        return o != null && o.getClass() == getClass() && ((HubItemView<?>) o).type == type && ((HubItemView<?>) o).items.equals(items);
    }

    @Override
    public int hashCode() {
        // Mixes the type and the list hash, so rows that equals accepts hash alike.
        return type * 31 + items.hashCode();
    }

    public static class Publication extends HubItemView<HubItem.Newspaper> {
        public Publication(HubItem.Newspaper item) { super(4, item); }
    }

    public static class Book extends HubItemView<HubItem.SingleBook> {
        public Book(HubItem.SingleBook item) { super(26, item); }
    }

    public static class Loader extends HubItemView<HubItem> {
        /**
         * Every Loader row holds the shared loader item, so any two Loader rows are equal under
         * both comparisons.
         */
        public Loader() { super(16, Collections.<HubItem>singletonList(HubItem.Loader.INSTANCE)); }
    }

    public static class FeaturedContentDocument extends HubItemView<HubItem.FeaturedDocumentItem> {
        public FeaturedContentDocument(HubItem.FeaturedDocumentItem item) { super(21, item); }
    }

    public static class FeaturedContentPlaceholder extends HubItemView<HubItem> {
        public FeaturedContentPlaceholder() { super(22, Collections.<HubItem>emptyList()); }
    }

    public static class FeaturedContentNewspaper extends HubItemView<HubItem.Newspaper> {
        public FeaturedContentNewspaper(HubItem.Newspaper item) { super(23, item); }
    }

    public static class AutoDownloadHeader extends HubItemView<HubItem> {
        public AutoDownloadHeader() { super(14, Collections.<HubItem>emptyList()); }
    }

    public static class ServiceSelectionHeader extends HubItemView<HubItem> {
        public ServiceSelectionHeader() { super(15, Collections.<HubItem>emptyList()); }
    }

    public static class Sorting extends HubItemView<HubItem> {
        public Sorting() { super(25, Collections.<HubItem>emptyList()); }
    }

    public static class TextHeader extends HubItemView<HubItem.Text> {
        public TextHeader(HubItem.Text text) { super(1, text); }
    }

    /** A section title with its "see all" filter; standout sections are drawn highlighted. */
    public static class PublicationsHeader extends HubItemView<HubItem.NewspaperFilter> {
        /**
         * The title and flags are display data left out of both comparisons, so a header that
         * changes only its title still equals its earlier version.
         */
        public final String title;
        public final boolean seeAll, isNew, standout;

        public PublicationsHeader(HubItem.NewspaperFilter filter, String title, boolean seeAll, boolean isNew, boolean standout) {
            super(2, filter);
            this.title = title;
            this.seeAll = seeAll;
            this.isNew = isNew;
            this.standout = standout;
        }
    }

    public static class FeaturedPublicationsHeader extends HubItemView<HubItem.NewspaperFilter> {
        public final String title, subtitle;
        public final boolean seeAll;

        public FeaturedPublicationsHeader(HubItem.NewspaperFilter filter, String title, String subtitle, boolean seeAll) {
            super(3, filter);
            this.title = title;
            this.subtitle = subtitle;
            this.seeAll = seeAll;
        }
    }

    /** A row of publications drawn from one filter. */
    public static class PublicationsSection extends HubItemView<HubItem.Newspaper> {
        public final boolean isLargeScreen;
        public final NewspaperFilter filter;

        public PublicationsSection(List<HubItem.Newspaper> items, boolean isLargeScreen, NewspaperFilter filter) {
            this(5, items, isLargeScreen, filter);
        }

        /**
         * This constructor is package-private so the grid and featured subclasses can reuse these
         * fields with type codes 6 and 7 instead of 5.
         */
        PublicationsSection(int type, List<HubItem.Newspaper> items, boolean isLargeScreen, NewspaperFilter filter) {
            super(type, items);
            this.isLargeScreen = isLargeScreen;
            this.filter = filter;
        }
    }

    public static class PublicationsGrid extends PublicationsSection {
        public PublicationsGrid(List<HubItem.Newspaper> items, boolean isLargeScreen, NewspaperFilter filter) {
            super(6, items, isLargeScreen, filter);
        }
    }

    public static class FeaturedPublications extends PublicationsSection {
        public FeaturedPublications(List<HubItem.Newspaper> items, boolean isLargeScreen, NewspaperFilter filter) {
            super(7, items, isLargeScreen, filter);
        }
    }

    public static class FeaturedContentRow extends HubItemView<HubItem> {
        public final boolean isLargeScreen;
        public final NewspaperFilter filter;

        public FeaturedContentRow(List<? extends HubItem> items, boolean isLargeScreen, NewspaperFilter filter) {
            // Wrapping turns the wildcard list into a List<HubItem> and blocks changes through
            // getItems. The wrapper is a view, so later changes to the caller's list still show
            // through.
            super(8, Collections.unmodifiableList(items));
            this.isLargeScreen = isLargeScreen;
            this.filter = filter;
        }
    }

    /** A row of books; more pages load with the continuation token while there is one. */
    public static class Books extends HubItemView<HubItem.SingleBook> {
        public final NewspaperFilter filter;
        private final String continuationToken;
        private final boolean standout;

        public Books(List<HubItem.SingleBook> items, NewspaperFilter filter, String continuationToken, boolean standout) {
            super(9, items);
            this.filter = filter;
            this.continuationToken = continuationToken;
            this.standout = standout;
        }

        public String getContinuationToken() { return continuationToken; }

        public boolean getHasToLoadMore() { return continuationToken != null; }

        public boolean getStandout() { return standout; }
    }

    public static class Categories extends HubItemView<HubItem.Category> {
        public Categories(List<HubItem.Category> items) { super(10, items); }
    }

    public static class Filters extends HubItemView<HubItem.Filter> {
        public Filters(List<HubItem.Filter> items) { super(11, items); }
    }

    public static class BannerSection extends HubItemView<HubItem> {
        public BannerSection(List<? extends HubItem> banners) { super(12, Collections.unmodifiableList(banners)); }
    }

    public static class AdBanner extends HubItemView<Object> {
        public AdBanner(Object ad) { super(13, ad); }
    }

    public static class Calendar extends HubItemView<Object> {
        public Calendar(Object calendar) { super(17, calendar); }
    }
}

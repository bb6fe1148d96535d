/*
 * Defines the entries the publications hub lists, each subtype naming its own identity through
 * getId. Equality needs three things: the same runtime class, equal ids, and sameData, which is
 * true unless a subtype overrides it. hashCode uses the id alone, which keeps it consistent with
 * equals. Companion builds the standard banners in a fixed order.
 */
package com.evsanor.pressreader.android.publications.model;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.newspaper.Publication;

/** One entry of the publications hub: a title, a book, a category, a filter, a banner... */
public abstract class HubItem {

    public static final Companion Companion = new Companion();

    /** Builds the hub's standard banners. */
    public static final class Companion {
        /** Location and premium banners ask for what is missing; the books banner shows while books are on; ads follow. */
        public List<HubItem> buildBannerList(boolean isLocationEnabled, boolean isPremium, boolean booksActive, Object leftAd, Object rightAd) {
            // The order is location, premium, books, then the left and right ads. With location
            // on, no premium, books active and only a left ad, the result is [PREMIUM, BOOKS,
            // Ad(left)]. When every check fails, the list is empty.
            List<HubItem> banners = new ArrayList<>();
            if (!isLocationEnabled) banners.add(new Banner(Banner.LOCATION));
            if (!isPremium) banners.add(new Banner(Banner.PREMIUM));
            if (booksActive) banners.add(new Banner(Banner.BOOKS));
            if (leftAd != null) banners.add(new Ad(leftAd));
            if (rightAd != null) banners.add(new Ad(rightAd));
            return banners;
        }
    }

    /** What identifies the item between two lists, whatever its other data. */
    public abstract Object getId();

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, then compares ids null-safely before the subtype's own
        // data check.
        return o != null && o.getClass() == getClass() && Objects.equals(((HubItem) o).getId(), getId()) && sameData((HubItem) o);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    /**
     * Subtypes that keep this default are equal whenever their ids match, whatever their other
     * fields hold. Two BrazeBanners with the same id but different titles therefore compare equal.
     */
    boolean sameData(HubItem other) {
        return true;
    }

    public static class Newspaper extends HubItem {
        public final Publication newspaper;
        public final boolean selected, showTitle, showLabels, enlarged;

        public Newspaper(Publication newspaper) {
            this(newspaper, false);
        }

        public Newspaper(Publication newspaper, boolean selected) {
            this(newspaper, selected, false, false, false);
        }

        public Newspaper(Publication newspaper, boolean selected, boolean showTitle, boolean showLabels, boolean enlarged) {
            this.newspaper = newspaper;
            this.selected = selected;
            this.showTitle = showTitle;
            this.showLabels = showLabels;
            this.enlarged = enlarged;
        }

        /** Kotlin defaults form: a set bit of the mask leaves that flag at false. */
        public Newspaper(Publication newspaper, boolean selected, boolean showTitle, boolean showLabels, boolean enlarged, int mask, Object marker) {
            // Bits 2, 4, 8 and 16 map to selected, showTitle, showLabels and enlarged, and the
            // marker is ignored. With mask 6, selected and showTitle become false while showLabels
            // and enlarged keep their passed values.
            this(newspaper, (mask & 2) == 0 && selected, (mask & 4) == 0 && showTitle, (mask & 8) == 0 && showLabels, (mask & 16) == 0 && enlarged);
        }

        public Publication getNewspaper() { return newspaper; }

        @Override
        public Object getId() { return newspaper == null ? null : newspaper.cid; }

        @Override
        boolean sameData(HubItem other) {
            Newspaper n = (Newspaper) other;
            return selected == n.selected && showTitle == n.showTitle && showLabels == n.showLabels && enlarged == n.enlarged
                    && Objects.equals(newspaper, n.newspaper);
        }
    }

    public static class SingleBook extends HubItem {
        public final Book book;

        public SingleBook(Book book) { this.book = book; }

        public Book getBook() { return book; }

        @Override
        public Object getId() { return book == null ? null : book.getId(); }
    }

    public static class Category extends HubItem {
        public final app.model.newspaper.Category category;

        public Category(app.model.newspaper.Category category) { this.category = category; }

        public app.model.newspaper.Category getCategory() { return category; }

        @Override
        public Object getId() { return category == null ? null : category.id; }
    }

    public static class NewspaperFilter extends HubItem {
        public final com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter;

        public NewspaperFilter(com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter) { this.filter = filter; }

        @Override
        public Object getId() { return filter; }
    }

    public static class Text extends HubItem {
        public final String text;

        public Text(String text) { this.text = text; }

        @Override
        public Object getId() { return text; }
    }

    public static class Filter extends HubItem {
        public final Object filter;

        public Filter(Object filter) { this.filter = filter; }

        @Override
        public Object getId() { return filter; }
    }

    public static class FeaturedContent extends HubItem {
        public final Object content;

        public FeaturedContent(Object content) { this.content = content; }

        @Override
        public Object getId() { return content; }
    }

    public static class FeaturedDocumentItem extends HubItem {
        public final FeaturedDocument document;

        public FeaturedDocumentItem(FeaturedDocument document) { this.document = document; }

        /**
         * The wrapped FeaturedDocument is the id, and it compares by its Document, so items
         * agreeing on document id and title are the same entry.
         */
        @Override
        public Object getId() { return document; }
    }

    public static class BrazeBanner extends HubItem {
        public final String id, title, description, url, domain, imageUrl;

        public BrazeBanner(String id, String title, String description, String url, String domain, String imageUrl) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.url = url;
            this.domain = domain;
            this.imageUrl = imageUrl;
        }

        @Override
        public Object getId() { return id; }
    }

    /** A standard hub banner, known by its kind. */
    public static class Banner extends HubItem {
        public static final int LOCATION = 0, PREMIUM = 1, BOOKS = 2;
        public final int kind;

        public Banner(int kind) { this.kind = kind; }

        /**
         * The kind is boxed as the id, so any two banners of the same kind are equal.
         */
        @Override
        public Object getId() { return kind; }
    }

    /** An ad slot shown among the banners. */
    public static class Ad extends HubItem {
        public final Object slot;

        public Ad(Object slot) { this.slot = slot; }

        /**
         * The slot object is the id, so two ads share identity exactly when their slots are equal.
         */
        @Override
        public Object getId() { return slot; }
    }

    public static class Loader extends HubItem {
        public static final Loader INSTANCE = new Loader();

        /**
         * The class object is the id, so every Loader instance equals every other, not only
         * INSTANCE.
         */
        @Override
        public Object getId() { return Loader.class; }
    }
}

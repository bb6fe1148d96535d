/*
 * Holds every criterion of one catalog query as public mutable fields, with setters for some of
 * them. Callers build it from a Mode through a constructor and then assign fields directly. Lists
 * start as shared empty lists and are replaced rather than filled, unless clone has made mutable
 * copies of them. Equality and hashing cover mode, sort, text, slug, type, cids, services, query,
 * country, category, region and language, and equality also covers the book filter. Only a subset
 * of the fields crosses a Parcel, and writeToParcel and CREATOR must write and read those values
 * in the same order.
 */
package com.evsanor.pressreader.android.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.model.newspaper.Publication;

/** What a catalog query selects (mode, services, cids, text, country, category...) and how it sorts. */
public class NewspaperFilter implements Parcelable, Cloneable {

    /**
     * Mode is parcelled by ordinal, so inserting or reordering constants changes what a parcelled
     * number means; the writer and the reader must use the same enum order.
     */
    public enum Mode { All, Favorites, Featured, FeaturedByHotSpot, LatestIssueDates, Recently, Downloaded }

    /**
     * SortType is also parcelled by ordinal. Rate is the value used when a null sort is given.
     */
    public enum SortType { Rate, Title, Order, Date, Recently, FeaturedOrder, FeaturedByHotSpotOrder }

    /** Book catalog selection: the section and the optional genre, author, series and publisher. */
    public static final class BookFilter {
        /**
         * Only the section survives parcelling; genre, author, series, publisher, format and
         * reading age are dropped on the way.
         */
        public enum Section { FEATURED, NEWS_RELEASES, JUST_ADDED, ALL }

        public final Section bookSection;
        public final Integer genreId;
        public final String authorType;
        public final Integer authorId;
        public final Integer seriesId;
        public final Integer publisherId;
        /**
         * Format and reading age are the only fields that can be changed after construction.
         */
        public Integer formatId;
        public String formatName;
        public Integer readingAge;

        public BookFilter(Section bookSection) {
            // Builds a filter from the section alone, so every optional id and the author type
            // start as null.
            this(bookSection, null, null, null, null, null);
        }

        public BookFilter(Section bookSection, Integer genreId, String authorType, Integer authorId, Integer seriesId, Integer publisherId) {
            this.bookSection = bookSection;
            this.genreId = genreId;
            this.authorType = authorType;
            this.authorId = authorId;
            this.seriesId = seriesId;
            this.publisherId = publisherId;
        }
    }

    public Mode mode;
    public String title;
    public SortType sort;
    /** Identifies the preset: "category.x", "country.x", "region.x", "language.x", "books.x". */
    public String slug = "";
    public String key;
    /**
     * The lists default to the immutable Collections.emptyList, so adding to them throws until a
     * new list is assigned or the filter is cloned.
     */
    public List<String> keys = Collections.emptyList();
    public Publication.PublicationType publicationType;
    public List<Publication.PublicationType> types = Collections.emptyList();
    public String cid;
    public boolean exactMatch;
    public List<String> cids = Collections.emptyList();
    public List<Service> services = Collections.emptyList();
    public String serviceName;
    public String accountId;
    public String query;
    public Country country;
    public Category category;
    public Category region;
    public Category customCategory;
    public List<Category> categories = Collections.emptyList();
    public Language language;
    public String locale;
    public String localeOverride;
    public BookFilter bookFilter;
    public Publication preset;
    public Publication supplementsOf;
    public Publication regionalEditionsOf;
    public List<String> preferredIds;
    public List<String> featuredDocumentIds = Collections.emptyList();
    public List<String> requestedFields = Collections.emptyList();
    public int pageSize;
    public int providerSortType;
    public boolean showCountries, showLanguages, showCategories, showSearch;
    public boolean includeAvailable, includeHidden, includeRelated, onlyLatest;
    public boolean isAdvancedFilter, filterTopNewspaper, cidFiltered, latestCidFiltered;

    public NewspaperFilter(Mode mode) {
        // The defaults are an empty title, Rate sort, no type or cid, both flags false, and null
        // lists, so the empty list defaults stay in place.
        this(mode, "", SortType.Rate, null, null, false, false, null, null, 0);
    }

    /** The last argument is the defaults mask of the calls: the values given stand, null lists become empty. */
    public NewspaperFilter(Mode mode, String title, SortType sort, Publication.PublicationType publicationType, String cid,
                           boolean isAdvancedFilter, boolean exactMatch, List<String> cids, List<Service> services, int mask) {
        this.mode = mode;
        // A null title or sort is replaced here, so writeToParcel can call sort.ordinal() without
        // a null check.
        this.title = title == null ? "" : title;
        this.sort = sort == null ? SortType.Rate : sort;
        this.publicationType = publicationType;
        this.cid = cid;
        this.isAdvancedFilter = isAdvancedFilter;
        this.exactMatch = exactMatch;
        // Null lists leave the field at its empty default rather than storing null, because
        // equals, hashCode and clone use these lists directly.
        if (cids != null) this.cids = cids;
        if (services != null) this.services = services;
    }

    public void setTitle(String title) { this.title = title; }

    public void setSlug(String slug) { this.slug = slug; }

    public void setSort(SortType sort) { this.sort = sort; }

    public void setService(Service service) {
        // Null clears the services; any other value becomes a one-element immutable list, so
        // adding more services needs setServices with a new list.
        this.services = service == null ? Collections.<Service>emptyList() : Collections.singletonList(service);
    }

    /**
     * Stores the given list as it is, without copying it and without replacing null.
     */
    public void setServices(List<Service> services) { this.services = services; }

    public void setPublicationType(Publication.PublicationType publicationType) { this.publicationType = publicationType; }

    public String getCid() { return cid; }

    public void setCid(String cid) { this.cid = cid; }

    public Country getCountry() { return country; }

    public void setCountry(Country country) { this.country = country; }

    public Category getCategory() { return category; }

    public void setCategory(Category category) { this.category = category; }

    public Category getRegion() { return region; }

    public void setRegion(Category region) { this.region = region; }

    public Language getLanguage() { return language; }

    public void setAdvancedFilter(boolean advancedFilter) { this.isAdvancedFilter = advancedFilter; }

    public void setFilterTopNewspaper(boolean filterTopNewspaper) { this.filterTopNewspaper = filterTopNewspaper; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public void setProviderSortType(int providerSortType) { this.providerSortType = providerSortType; }

    @Override
    public NewspaperFilter clone() {
        try {
            // super.clone copies every field by reference. The class is Cloneable, so this call
            // cannot throw, which is why the catch turns any exception into an AssertionError.
            NewspaperFilter copy = (NewspaperFilter) super.clone();
            // Only these three lists get fresh ArrayLists, so the copy can change them without
            // touching the original. The keys, types, id lists and model objects stay shared
            // between the two filters.
            copy.cids = new ArrayList<>(cids);
            copy.services = new ArrayList<>(services);
            copy.categories = new ArrayList<>(categories);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewspaperFilter)) return false;
        NewspaperFilter f = (NewspaperFilter) o;
        // Fields outside this list, such as key, locale, page size and the show and include flags,
        // never make two filters differ. BookFilter does not override equals, so bookFilter is
        // compared by identity: two filters holding separately built BookFilters differ even when
        // the sections match.
        return mode == f.mode && sort == f.sort && exactMatch == f.exactMatch && isAdvancedFilter == f.isAdvancedFilter
                && Objects.equals(title, f.title) && Objects.equals(slug, f.slug) && publicationType == f.publicationType
                && Objects.equals(cid, f.cid) && cids.equals(f.cids) && services.equals(f.services)
                && Objects.equals(query, f.query) && Objects.equals(country, f.country) && Objects.equals(category, f.category)
                && Objects.equals(region, f.region) && Objects.equals(language, f.language) && Objects.equals(bookFilter, f.bookFilter);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, leaving out exactMatch,
        // isAdvancedFilter and bookFilter, so equal filters still hash alike.
        return Objects.hash(mode, sort, title, slug, publicationType, cid, cids, services, query, country, category, region, language);
    }

    @Override
    public int describeContents() { return 0; }

    /** Parcels the values that pass through fragment arguments; the model objects stay with the sender's process. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mode and sort must be non-null here, because both go out as ordinals.
        dest.writeInt(mode.ordinal());
        dest.writeString(title);
        dest.writeInt(sort.ordinal());
        dest.writeString(slug);
        dest.writeString(key);
        // -1 stands for no type, and the reader maps any negative value back to null.
        dest.writeInt(publicationType == null ? -1 : publicationType.ordinal());
        dest.writeString(cid);
        // The cids go out as plain strings. After reading, services is empty and country,
        // category, region and language are null.
        dest.writeStringList(cids);
        dest.writeString(query);
        dest.writeString(serviceName);
        // Nine flags are written in a fixed order, and CREATOR reads them back into an array of
        // exactly nine. Adding a flag means changing both sides and the array size.
        dest.writeBooleanArray(new boolean[]{exactMatch, isAdvancedFilter, filterTopNewspaper, showCountries, showLanguages,
                showCategories, showSearch, includeAvailable, includeHidden});
        // The section goes out as a boxed Integer or null through writeValue, so the reader can
        // tell a missing book filter apart from section 0.
        dest.writeValue(bookFilter == null ? null : bookFilter.bookSection.ordinal());
    }

    public static final Creator<NewspaperFilter> CREATOR = new Creator<NewspaperFilter>() {
        @Override
        public NewspaperFilter createFromParcel(Parcel in) {
            // The reader starts from the one-argument constructor, so fields that are not in the
            // parcel keep its defaults; for example, services is an empty list and includeRelated
            // is false.
            NewspaperFilter f = new NewspaperFilter(Mode.values()[in.readInt()]);
            f.title = in.readString();
            f.sort = SortType.values()[in.readInt()];
            f.slug = in.readString();
            f.key = in.readString();
            int type = in.readInt();
            f.publicationType = type < 0 ? null : Publication.PublicationType.values()[type];
            f.cid = in.readString();
            // createStringArrayList builds a new list from the written strings, so the read filter
            // does not share cids with the sender.
            f.cids = in.createStringArrayList();
            f.query = in.readString();
            f.serviceName = in.readString();
            boolean[] b = new boolean[9];
            in.readBooleanArray(b);
            f.exactMatch = b[0]; f.isAdvancedFilter = b[1]; f.filterTopNewspaper = b[2]; f.showCountries = b[3];
            f.showLanguages = b[4]; f.showCategories = b[5]; f.showSearch = b[6]; f.includeAvailable = b[7]; f.includeHidden = b[8];
            Integer section = (Integer) in.readValue(Integer.class.getClassLoader());
            // Rebuilds a BookFilter from the section alone, so its ids and format stay null.
            if (section != null) f.bookFilter = new BookFilter(BookFilter.Section.values()[section]);
            return f;
        }

        @Override
        public NewspaperFilter[] newArray(int size) { return new NewspaperFilter[size]; }
    };
}

/*
 * Immutable value holding one search or filter result. It holds the active newspaper filter, the
 * newspaper items, the country, category, language and region lists, custom and book categories, a
 * paging offset and a flag for hiding filters. The constructor applies a defaults mask to the last
 * five values, and equals, hashCode and toString cover all ten fields.
 */
package app.publications.hub;

import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.List;

public final class SearchResultState {
    public final NewspaperFilter filter;
    public final List<HubItemView<?>> newspapers;
    public final List<Country> countries;
    public final List<Category> categories;
    public final List<Language> languages;
    public final RegionsInfo regions;
    public final List<Category> customCategories;
    public final List<BookCategory> bookCategories;
    public final int offset;
    public final boolean hideFilters;

    public SearchResultState(NewspaperFilter filter, List<HubItemView<?>> newspapers, List<Country> countries,
            List<Category> categories, List<Language> languages, RegionsInfo regions, List<Category> customCategories,
            List<BookCategory> bookCategories, int offset, boolean hideFilters, int defaultsMask) {
        // Set bits in defaultsMask replace the matching trailing arguments with their defaults
        this.filter = filter;
        this.newspapers = newspapers;
        this.countries = countries;
        this.categories = categories;
        this.languages = languages;
        // Example: a mask of 0x60 sets bits 0x20 and 0x40, so regions and customCategories become
        // null while bookCategories, offset and hideFilters keep the passed values. Bits below
        // 0x20 are not tested, so the first five arguments are stored as given.
        this.regions = (defaultsMask & 0x20) != 0 ? null : regions;
        this.customCategories = (defaultsMask & 0x40) != 0 ? null : customCategories;
        this.bookCategories = (defaultsMask & 0x80) != 0 ? null : bookCategories;
        this.offset = (defaultsMask & 0x100) != 0 ? 0 : offset;
        this.hideFilters = (defaultsMask & 0x200) != 0 ? false : hideFilters;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchResultState)) {
            return false;
        }
        SearchResultState other = (SearchResultState) o;
        // Object fields go through tp.i_2.a in declaration order, and the first mismatch returns
        // false. offset and hideFilters are compared directly.
        if (!tp.i_2.a(filter, other.filter)) {
            return false;
        }
        if (!tp.i_2.a(newspapers, other.newspapers)) {
            return false;
        }
        if (!tp.i_2.a(countries, other.countries)) {
            return false;
        }
        if (!tp.i_2.a(categories, other.categories)) {
            return false;
        }
        if (!tp.i_2.a(languages, other.languages)) {
            return false;
        }
        if (!tp.i_2.a(regions, other.regions)) {
            return false;
        }
        if (!tp.i_2.a(customCategories, other.customCategories)) {
            return false;
        }
        if (!tp.i_2.a(bookCategories, other.bookCategories)) {
            return false;
        }
        if (offset != other.offset) {
            return false;
        }
        return hideFilters == other.hideFilters;
    }

    @Override
    public final int hashCode() {
        // The filter hash times 31 seeds the result. Regions, customCategories and bookCategories
        // each add their hash, or 0 when null, before multiplying by 31. hideFilters adds 1 or 0
        // at the end with no further multiply.
        int result = filter.hashCode() * 31;
        result = android.support.v4.media.session.d_2.b(newspapers, result, 31);
        result = android.support.v4.media.session.d_2.b(countries, result, 31);
        result = android.support.v4.media.session.d_2.b(categories, result, 31);
        result = android.support.v4.media.session.d_2.b(languages, result, 31);
        result = (result + (regions == null ? 0 : regions.hashCode())) * 31;
        result = (result + (customCategories == null ? 0 : customCategories.hashCode())) * 31;
        result = (result + (bookCategories == null ? 0 : bookCategories.hashCode())) * 31;
        result = androidx.fragment.app.g0_2.b(offset, result, 31);
        return result + (hideFilters ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The text begins with SearchResultVM(filter= and names each field in declaration order,
        // ending with hideFilters.
        return androidx.activity.result.c_2.a(android.support.v4.media.b_2.a("SearchResultVM(filter=").append(filter)
                .append(", newspapers=").append(newspapers).append(", countries=").append(countries)
                .append(", categories=").append(categories).append(", languages=").append(languages)
                .append(", regions=").append(regions).append(", customCategories=").append(customCategories)
                .append(", bookCategories=").append(bookCategories).append(", offset=").append(offset)
                .append(", hideFilters="), hideFilters, ')');
    }
}

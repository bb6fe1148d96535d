/*
 * Pairs the languages to list with a catalog filter and an anchor view, the latter two stored by
 * FilterEvent.
 */
package app.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.model.newspaper.Language;

/** Show the languages to narrow the filter by. */
public class LanguagesFilter extends FilterEvent {
    public final List<Language> languages;

    public LanguagesFilter(NewspaperFilter filter, List<Language> languages, View anchor) {
        super(filter, anchor);
        this.languages = languages;
    }
}

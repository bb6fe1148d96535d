/*
 * Relays a language tap from LanguageAdapter to the filter view's current FilterListener, passing
 * the language and the adapter's filter instance unchanged.
 */
package app.publications2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.hub2.LanguageAdapter;
import app.model.newspaper.Language;
import tp.Intrinsics;

public final class PublicationsSelectionForwarder implements LanguageAdapter.LanguageListener {

    public final PublicationsFilterView view;

    public PublicationsSelectionForwarder(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public final void onLanguageClick(Language language, NewspaperFilter filter) {
        Intrinsics.f(filter, "filter");
        PublicationsFilterView.FilterListener listener = view.getListener();
        // Unlike the category forwarder no clone is made, and language is passed on even if null;
        // with no listener the tap is dropped.
        if (listener != null) {
            listener.onLanguageSelected(language, filter);
        }
    }
}

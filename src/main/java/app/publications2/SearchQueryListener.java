/*
 * Applies a search query typed in the toolbar's SearchView: it sends a copy of the base filter
 * with the query set to the toolbar's listener, then collapses and empties the search field. Only
 * onQueryChanged acts; the open, close and dismiss callbacks do nothing.
 */
package app.publications2;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.SearchView;

import app.core.locator.AppContainer;
import tp.Intrinsics;

public final class SearchQueryListener implements SearchView.SearchListener {

    public final NewspaperFilter filter;
    public final PublicationsToolbar toolbar;

    public SearchQueryListener(NewspaperFilter filter, PublicationsToolbar toolbar) {
        this.filter = filter;
        this.toolbar = toolbar;
    }

    @Override
    public void onSearchOpened() {
    }

    @Override
    public void onSearchClosed() {
    }

    @Override
    public void onSearchDismissed() {
    }

    @Override
    public void onQueryChanged(String query) {
        // query must be non-null, since length() is called on it. An empty query is ignored when
        // the new library is enabled; otherwise it is still sent, as a filter whose query is
        // empty.
        boolean isSearchStarted = query.length() > 0;
        if (!isSearchStarted && AppContainer.getInstance().getAppConfiguration().newLibrary.enabled) {
            return;
        }

        // The query is set on the clone, not on this.filter.
        NewspaperFilter filter = this.filter.clone();
        filter.query = query;

        // Only a toolbar listener that implements PublicationsListToolbar.Listener receives the
        // filter; any other listener type, or none, gets nothing.
        PublicationsListToolbar.Listener toolbarListener = toolbar.listener instanceof PublicationsListToolbar.Listener ? (PublicationsListToolbar.Listener) toolbar.listener : null;
        if (toolbarListener != null) {
            toolbarListener.onFilterChanged(filter);
        }

        // Reset the search field without notifying the listener
        SearchView searchView = toolbar.findViewById(R.id.search);
        SearchView.SearchListener searchListener = searchView.getListener();
        searchView.setListener((SearchView.SearchListener) null);
        searchView.setText("");
        searchView.setExpanded(false);
        View closeButton = searchView.findViewById(R.id.searchClose);
        Intrinsics.e(closeButton, "findViewById<View>(R.id.searchClose)");
        closeButton.setVisibility(View.GONE);
        // Putting the saved listener back lets later typing reach it again.
        searchView.setListener(searchListener);
    }
}

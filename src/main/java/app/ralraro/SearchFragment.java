/*
 * Flow fragment that shows search results for one query. On attach it passes the query text to the
 * navigator. Once its view exists it fills the search field, builds an article list adapter over a
 * SearchProvider and attaches it to the recycler view. The service and query are fixed at
 * construction, so each instance shows a single search.
 */
package app.ralraro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.articlelist.ArticleListAdapter;
import app.callbacks.SearchProvider;
import app.core.locator.AppContainer;
import app.navigation.Navigator;
import app.reading.articlepopup.ArticleViewMode;
import query.SearchQuery;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.base.FlowFragment;

import tp.Intrinsics;

/**
 * Lists search results for searchParams. searchType starts as Search; it is what getCategory
 * reports and what the adapter receives.
 */
public final class SearchFragment extends FlowFragment {
    public final Service service;
    public final SearchQuery searchParams;
    public ArticleViewMode searchType;

    public SearchFragment(final Service service, final SearchQuery searchParams) {
        Intrinsics.f(searchParams, "params");
        this.service = service;
        this.searchParams = searchParams;
        this.searchType = ArticleViewMode.Search;
    }

    @Override
    public final ArticleViewMode getCategory() {
        return this.searchType;
    }

    @Override
    public final void onAttach(final Context context) {
        Intrinsics.f(context, "context");
        super.onAttach(context);
        // Runs after super.onAttach, so requireActivity() has an attached activity. The search text
        // is reported to the analytics trackers under the ForYou section; nothing is opened.
        final Navigator navigator = AppContainer.getInstance().navigator;
        final FragmentActivity requireActivity = this.requireActivity();
        Intrinsics.e(requireActivity, "requireActivity()");
        final String text = this.searchParams.getText();
        Intrinsics.e(text, "params.text");
        navigator.openTabFromSource(requireActivity, text, Navigator.HomeSection.ForYou);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.f(view, "view");
        super.onViewCreated(view, bundle);
        // The second argument, false, puts the text in the field without submitting it.
        this.getSearchView().setQuery(this.searchParams.getText(), false);
        // The adapter receives searchType as it is at this moment; reassigning searchType later
        // changes what getCategory reports but not what this adapter holds.
        this.adapter = new ArticleListAdapter(new SearchProvider(this.service, this.searchParams), this.getInternalListener(), this.getHeaderView(), this.getReadingState(), this.searchType, null);
        final RecyclerView recyclerView = this.getRecyclerView();
        // With no recycler view, the adapter is still created and stored but attached to nothing.
        if (recyclerView != null) {
            recyclerView.setAdapter(this.getAdapter());
        }
        this.setSpinnerText(this.getString(R.string.search_results));
        // Keeps the search field expanded instead of collapsing it to an icon.
        this.getSearchView().setIconifiedByDefault(false);
    }
}

package websearch;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.view.SearchView;

import query.SearchQuery;

/** A search screen driven by a web page: the page's startSearch calls fill searchQuery and run it. */
public class WebSearchFragment extends Fragment {
    /** Runs a search for the query. */
    public interface SearchHandler {
        void search(SearchQuery query);
    }

    public final SearchQuery searchQuery = new SearchQuery();
    public SearchHandler searchHandler;
    public SearchView searchView;

    /** The bridge the page calls into; outer is the fragment it searches in. */
    public final class JavaScriptInterface {
        public final WebSearchFragment outer = WebSearchFragment.this;
    }
}

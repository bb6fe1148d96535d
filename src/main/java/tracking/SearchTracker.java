package tracking;

import android.app.Activity;

import app.navigation.Navigator;

/** Analytics of search. */
public interface SearchTracker {
    void trackSearchBookTab();

    void trackSearchBookClick(boolean premium);

    void trackSearchBookSeeAll();

    void trackSearch(Activity activity, String term, SearchContext contextName);

    void openTabFromSource(String source, String category, Navigator.DownloadTrigger flowType);

    /** Where a search was made; value is the label sent with the event. */
    enum SearchContext {
        Publications("publications"),
        Articles("articles"),
        Books("books");

        private final String value;

        SearchContext(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}

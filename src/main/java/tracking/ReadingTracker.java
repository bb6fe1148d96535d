/*
 * Callbacks made as the reader opens issues from the flow or a tab, sees sponsor welcomes and
 * carousels, translates, opens favourites, the library or the news feed, and turns pages.
 */
package tracking;

import android.app.Activity;

import app.library.LibraryItem;
import app.model.newspaper.Publication;

/** Analytics of opening and reading issues. */
public interface ReadingTracker {
    void openIssueFlow(Activity context, LibraryItem newspaper);

    void openIssueFromTab(Activity activity, Publication newspaper);

    void trackSponsorWelcome(int position, String title);

    void showSponsorCarousel(Activity activity, int position, String title);

    void translate(String from, String to);

    void openFavorite(Publication publication);

    void openLibrary();

    void openNewsFeed();

    void onPageSelected(int page, boolean userInitiated);
}

/*
 * Drives a signed-in reader to a home screen set up to show one profile's collections as child
 * pages, then checks what those pages list. openHome must run first in each test: it signs in
 * through an authorization deep link, waits for the authorization screen to close, rewrites the
 * app configuration to the multiple-collections home for the given profile, and only then
 * navigates home. The first test reads collection names and article ids from the child fragments.
 * It then adds a collection on the server, ages the cache and fires a refresh, and finally opens
 * an article. The second test uses a profile the server lacks and expects an empty success. Each
 * wait is a loop of at most 100 rounds of a 100 ms sleep plus a looper idle.
 */
package app.publications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.articlelist.ArticleListAdapter;
import app.articles.ArticleReadingTest;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.home.MultipleRssHomeController;
import app.routing.ContextUtils;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonParser;

import feed.ArticleEntry;

import java.util.ArrayList;
import java.util.List;

import lk.CollectionList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** RSS home: where the home shows a profile's collections, Home opens the tabbed home, an RSS collection screen a tab listing its articles; a pull-to-refresh reloads the collections. */
@RunWith(RobolectricTestRunner.class)
public class RssHomeTest {

    /** Signs annr in and opens Home in a build whose home is the multiple-collections view of the given profile. */
    static void openHome(MainRun run, String profile) throws Exception {
        // Prepares the run through ArticleReadingTest's device-service helper before the deep link
        // is handled.
        ArticleReadingTest.deviceService(run);
        // The deep link carries fixed credentials and the stub server's delivery queue URL, and
        // the router it acts on.
        AppContainer.getInstance().getNavigator().handleDeepLink(null, run.main.getMainRouter(),
                new DeepLinkItem.Authorization("reader@example.org", "reader-pass-1", run.server.deliveryQueueUrl(), null));
        MainRun.idle();
        run.main.findViewById(R.id.authorization_btn_authorize).performClick();
        // The authorize tap is asynchronous, so this polls for up to about ten seconds until
        // AuthorizationFragment no longer appears among the screens.
        for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
        // a build whose home is the multiple-collections view of a profile (stubs/server/data/accounts.json)
        AppContainer.getInstance().appConfiguration().update(JsonParser.parseString(
                "{\"searchSettings\":{\"collectionType\":\"Bookmarks\",\"viewMode\":\"MULTIPLE\"},"
                        + "\"home\":{\"collectionType\":\"Bookmarks\",\"viewMode\":\"MULTIPLE\"},\"features\":{\"collectionsId\":\"" + profile + "\"}}"), false);

        // Navigation comes after the configuration update, so the home built is the MULTIPLE view
        // of the profile set just above.
        new ContextUtils(run.main).navigateTo(run.main.getMainRouter(), "DESTINATION_SCREEN_HOME");
    }

    @Test
    public void homeShowsTheProfilesCollectionsAsTabs() throws Exception {
        try (MainRun run = new MainRun()) {
            openHome(run, "annr");
            List<String> pages = new ArrayList<>();
            List<String> articles = new ArrayList<>();
            // Stops as soon as any article id is collected; pages is cleared each round so it
            // holds only the last snapshot.
            for (int i = 0; i < 100 && articles.isEmpty(); i++) {
                Thread.sleep(100);
                MainRun.idle();
                pages.clear();
                Fragment home = run.main.getMainRouter().getTopFragment();
                // Until the top fragment is the multiple home, the round records nothing.
                if (home instanceof MultipleRssHomeController)
                    for (Fragment page : home.getChildFragmentManager().getFragments()) {
                        // Each page gets its collection from its arguments under "COLLECTION".
                        pages.add(page.getClass().getSimpleName() + ": " + ((Collection) page.getArguments().getParcelable("COLLECTION")).name);
                        // A page's view, or its list's adapter, may not exist yet on early rounds,
                        // so both are checked before reading items.
                        RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.collection_recycler_view);
                        if (list != null && list.getAdapter() != null)
                            for (Object item : ((ArticleListAdapter) list.getAdapter()).items)
                                if (item instanceof ArticleEntry) articles.add(((ArticleEntry) item).article.getId());
                    }
            }
            // Dialog entries are stripped so a prompt shown over home does not change the compared
            // screen list.
            assertEquals("main: MultipleRssHomeController", run.screens().replaceAll("dialog: \\w+, ", ""));
            assertEquals("[RssCollectionFragment: Recipes]", pages.toString());
            // the items of annr's collection c1
            assertEquals("[281000001, 281000011]", articles.toString());

            // an hour on (the cached list is old), a pull-to-refresh lists the collections the server holds now
            new ApiRequest(AppContainer.getInstance().getServiceManager().getCurrentService(), "collections/",
                    "{\"name\":\"Walks\",\"isPublic\":true}").post().blockingGet();
            // Backdating the cache file by 3600000 ms, one hour, makes the refresh fetch from the
            // server, which now also holds the "Walks" collection posted above.
            run.main.getFileStreamPath("collections_temporary_cache_annr").setLastModified(System.currentTimeMillis() - 3600000L);
            MultipleRssHomeController home = (MultipleRssHomeController) run.main.getMainRouter().getTopFragment();
            // The refreshing state is set and then the layout's private mListener, read by
            // reflection, is called directly, as a pull gesture would do.
            home.swipeRefreshLayout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(home.swipeRefreshLayout, "mListener")).onRefresh();
            // Waits until the reload has produced a second page.
            for (int i = 0; i < 100 && home.getChildFragmentManager().getFragments().size() < 2; i++) { Thread.sleep(100); MainRun.idle(); }
            pages.clear();
            for (Fragment page : home.getChildFragmentManager().getFragments())
                pages.add(((Collection) page.getArguments().getParcelable("COLLECTION")).name);
            assertEquals("[Recipes, Walks]", pages.toString());
            // The refresh indicator must be cleared once the reload ends.
            assertFalse(home.swipeRefreshLayout.isRefreshing());

            // a tap on an article's row in the Recipes tab opens its text
            RecyclerView list = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.collection_recycler_view);
            // Waits through up to 20 settle rounds for the tapped article's paragraph to show.
            MainRun.tap(ArticleReadingTest.shownRowTitle(run, list, "Autumn soups under 300 calories"));
            for (int i = 0; i < 20 && !ArticleReadingTest.shown(run.main.getWindow().getDecorView(), "Pumpkin, lentil and minestrone, all rich in fibre."); i++) ArticleReadingTest.settle();
            assertTrue("its paragraph is not shown", ArticleReadingTest.shown(run.main.getWindow().getDecorView(), "Pumpkin, lentil and minestrone, all rich in fibre."));
        }
    }

    @Test
    public void aFailedCollectionsRequestListsNone() throws Exception {
        try (MainRun run = new MainRun()) {
            // The "nobody" profile makes the collections request fail.
            openHome(run, "nobody"); // the server answers 404 for a profile it lacks
            MultipleRssHomeController home = null;
            // The loop ends only once home is found and hubLoader's result is a Success, so a
            // failed request still ends in Success with no collections.
            for (int i = 0; i < 100 && (home == null || !(home.getViewModel().hubLoader.resultState.getValue() instanceof Resource.Success)); i++) {
                Thread.sleep(100);
                MainRun.idle();
                if (run.main.getMainRouter().getTopFragment() instanceof MultipleRssHomeController)
                    home = (MultipleRssHomeController) run.main.getMainRouter().getTopFragment();
            }
            Resource<CollectionList> result = home.getViewModel().hubLoader.resultState.getValue();
            assertTrue(result instanceof Resource.Success);
            // Zero collections in the data means zero child pages below.
            assertEquals(0, result.getData().size());
            assertEquals(0, home.getChildFragmentManager().getFragments().size());
        }
    }
}

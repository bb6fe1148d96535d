/*
 * Signs a reader in, opens an article through the navigator as a feed of that one article, then
 * works the collection dialogs and checks what the server stores through direct ApiRequest calls.
 * The static helpers are shared steps: openArticle fetches and shows the article, collectionDialog
 * and tapAndDone drive the edit dialog, titles collects a scrolled list's texts, and items reads a
 * collection back from the server. Sign-in comes first in every test, because the collection
 * requests and dialogs use the authorized current service. Each wait polls with a bound, sleeping
 * and idling the main looper between tries, so a missing screen fails an assertion rather than
 * hanging.
 */
package app.ui.collections2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.api.ArticleRequests;
import app.article2.Article;
import app.articles.ArticleReadingTest;
import app.callbacks.StaticFeedProvider;
import app.core.locator.AppContainer;
import app.reading.articlepopup.ArticleViewMode;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Bookmarks: a signed-in reader saves the open article to a collection from its bookmark button. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void theBookmarkButtonSavesTheArticleToACollection() throws Exception {
        try (MainRun run = new MainRun()) {
            ArticleReadingTest.deviceService(run);
            // The navigator gets an Authorization item holding the credentials and the run's
            // server delivery-queue URL; the authorize button clicked next acts on that screen.
            AppContainer.getInstance().getNavigator().handleDeepLink(null, run.main.getMainRouter(),
                    new DeepLinkItem.Authorization("reader@example.org", "reader-pass-1", run.server.deliveryQueueUrl(), null));
            MainRun.idle();
            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            // Up to 100 tries at 100 ms, about 10 s, while the authorization screen is still
            // listed; if sign-in never finishes, the isAuthorized assertion is what fails.
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
            assertTrue(service.isAuthorized());

            openArticle(run, service, "281000002");
            // The bookmark tool is tapped where it is drawn, and settle lets the collection dialog
            // open before it is looked up.
            ArticleReadingTest.tapTool(run, R.id.tools_bookmark_icon);
            ArticleReadingTest.settle();

            CollectionEditDialog dialog = collectionDialog();
            // Row 1, not row 0, holds the Recipes collection, and collectionDialog waits for at
            // least two rows so this index exists.
            TextView recipes = (TextView) dialog.bookmarkList.getChildAt(1);
            assertEquals("Recipes", recipes.getText().toString());
            assertTrue("the reader's own collection is not enabled", recipes.isEnabled());
            tapAndDone(dialog, recipes);

            // The server keeps the collection's items in order: the two ids already in c1 stay
            // first and the saved 281000002 is appended after them.
            assertEquals(List.of("281000001", "281000011", "281000002"), items(service, "c1"));
        }
    }

    @Test
    public void anArticleSavedToACollectionShowsCheckedAndCanBeRemoved() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.signIn();
            Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
            // Posting a second collection makes the dialog list a row at index 2, which lets the
            // test check that a collection without the article is listed too.
            new ApiRequest(service, "collections/", "{\"name\":\"Travel\"}").post().blockingGet(); // a second collection, without the article
            openArticle(run, service, "281000001");
            // The article menu's Save to collection row is a second route to the same edit dialog
            // the bookmark icon opens.
            PopupWindow popup = ArticleReadingTest.openMenu(run);
            MainRun.tap(ArticleReadingTest.row(popup, "Save to collection"));
            ArticleReadingTest.settle();

            CollectionEditDialog dialog = collectionDialog();
            CheckedTextView recipes = (CheckedTextView) dialog.bookmarkList.getChildAt(1);
            assertEquals("Recipes", recipes.getText().toString());
            assertTrue("the saved collection is not checked", recipes.isChecked());
            assertEquals("Travel", ((TextView) dialog.bookmarkList.getChildAt(2)).getText().toString());
            // Tapping a checked collection unchecks it, so after Done c1 loses 281000001 and only
            // 281000011 is left.
            tapAndDone(dialog, recipes);

            assertEquals(List.of("281000011"), items(service, "c1"));
        }
    }

    @Test
    public void aCollectionListsItsArticles() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.signIn();
            Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
            // The first entry of the server's collections list is turned into a Collection with
            // Gson, so openCollection gets the same model the app reads.
            Collection recipes = new Gson().fromJson(new ApiRequest(service, "collections/").get().blockingGet()
                    .getAsJsonObject().getAsJsonArray("items").get(0), Collection.class);
            AppContainer.getInstance().getNavigator().openCollection(run.main.getMainRouter(), null, recipes, "annr");
            List<String> shown = new ArrayList<>();
            // the rows below come into view as the list scrolls (a row with its similar and comments counts is a screen high)
            for (int i = 0; i < 20 && !shown.contains("Autumn soups under 300 calories"); i++) {
                ArticleReadingTest.settle();
                View list = run.main.findViewById(R.id.collection_recycler_view);
                for (TextView view : ArticleReadingTest.find(list, TextView.class))
                    shown.add(view.getText().toString());
                // Each pass scrolls half a screen, so passes overlap and shown can hold
                // duplicates; only contains and containsAll are used on it.
                list.scrollBy(0, list.getHeight() / 2);
            }

            assertEquals("Recipes", ((TextView) run.main.findViewById(R.id.toolbar_title)).getText().toString());
            assertTrue(shown.toString(), shown.containsAll(List.of("Low-sugar breakfasts that keep you going", "Autumn soups under 300 calories")));
        }
    }

    @Test
    public void theBookmarksLinkListsTheAccountsCollectionsAndAPickedOneItsArticles() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.signIn();
            ReflectionHelpers.callInstanceMethod(run.main, "onNewIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(Intent.ACTION_VIEW, Uri.parse("reader://channel"))));
            List<String> shown = titles(run, "Autumn soups under 300 calories");
            assertTrue(run.screens(), run.screens().endsWith("main: FlowRouterFragment"));
            assertEquals("Bookmarks", ((TextView) run.main.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(shown.toString(), shown.containsAll(List.of("Low-sugar breakfasts that keep you going", "Autumn soups under 300 calories")));

            run.main.findViewById(R.id.toolbar_menu_toc).performClick();
            CollectionListDialog dialog = (CollectionListDialog) ShadowDialog.getLatestDialog();
            // Unlike the edit dialog, this list dialog puts Recipes at row 0, so one row is enough
            // to wait for.
            for (int i = 0; i < 50 && dialog.bookmarkList.getChildCount() < 1; i++) { Thread.sleep(100); MainRun.idle(); }
            TextView recipes = (TextView) dialog.bookmarkList.getChildAt(0);
            assertEquals("Recipes", recipes.getText().toString());
            assertTrue("the reader's own collection is not enabled", recipes.isEnabled());
            recipes.performClick();
            shown = titles(run, "Autumn soups under 300 calories");
            assertEquals("Recipes", ((TextView) run.main.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(shown.toString(), shown.containsAll(List.of("Low-sugar breakfasts that keep you going", "Autumn soups under 300 calories")));

            // a tap on an article's row opens its text
            MainRun.tap(ArticleReadingTest.shownRowTitle(run, run.main.findViewById(R.id.list), "Autumn soups under 300 calories"));
            ArticleReadingTest.settle();
            // The check looks through the whole decor view for the paragraph, wherever the article
            // screen draws it.
            assertTrue("its paragraph is not shown", ArticleReadingTest.shown(run.main.getWindow().getDecorView(), "Pumpkin, lentil and minestrone, all rich in fibre."));
        }
    }

    /** The texts the bookmarks list shows, scrolled down as a reader does, once it holds the given title (or after a bounded wait). */
    static List<String> titles(MainRun run, String title) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 30 && !shown.contains(title); i++) {
            ArticleReadingTest.settle();
            View list = run.main.findViewById(R.id.list);
            // A list not yet shown still uses up one of the 30 tries, so the wait stays bounded.
            if (list == null) continue;
            for (TextView view : ArticleReadingTest.find(list, TextView.class)) shown.add(view.getText().toString());
            list.scrollBy(0, list.getHeight() / 2);
        }
        return shown;
    }

    /** Opens the server's article in text view, as a feed of that one article. */
    static void openArticle(MainRun run, Service service, String id) throws InterruptedException {
        // blockingGet holds the test thread until the server answers, so the article is there
        // before the navigator is called.
        Article article = ArticleRequests.fetchArticle(service, id).blockingGet();
        AppContainer.get().getNavigator().openArticle(run.main.getMainRouter(), null, ArticleViewMode.TextView, false, false,
                article, null, new StaticFeedProvider(List.of(article), List.of()));
        ArticleReadingTest.settle();
    }

    /** The collection dialog the article opened, once it lists the account's collections. */
    static CollectionEditDialog collectionDialog() throws InterruptedException {
        CollectionEditDialog dialog = (CollectionEditDialog) ShadowDialog.getLatestDialog();
        // Up to 50 tries at 100 ms until two rows are drawn; the callers index rows 1 and 2.
        for (int i = 0; i < 50 && dialog.bookmarkList.getChildCount() < 2; i++) { Thread.sleep(100); MainRun.idle(); }
        return dialog;
    }

    /** Taps a collection of the dialog, then Done, where they are drawn, until the dialog closes. */
    static void tapAndDone(CollectionEditDialog dialog, View collection) throws InterruptedException {
        MainRun.tap(collection);
        MainRun.tap(dialog.doneButton);
        // Waits, with a bound, for the dialog to close, because the server is read right after
        // this returns.
        for (int i = 0; i < 50 && dialog.isShowing(); i++) { Thread.sleep(100); MainRun.idle(); }
    }

    /**
     * Gets the collection's items from the server under the account's path and returns their ids
     * in the order the server lists them, so callers can compare whole lists.
     */
    static List<String> items(Service service, String collection) {
        List<String> saved = new ArrayList<>();
        for (JsonElement item : new ApiRequest(service, "users/annr/collections/" + collection + "/items").get().blockingGet()
                .getAsJsonObject().getAsJsonArray("items")) saved.add(item.getAsJsonObject().get("id").getAsString());
        return saved;
    }
}

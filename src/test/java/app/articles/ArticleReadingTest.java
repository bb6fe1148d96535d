package app.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.api.ArticleRequests;
import app.article2.Article;
import app.callbacks.StaticFeedProvider;
import app.articlelist.ArticleListAdapter;
import app.core.locator.AppContainer;
import app.menu.ArticleListItem;
import app.reading.articlepopup.ArticleViewMode;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.oem.MainRun;
import feed.ArticleEntry;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.view.ArticleText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Article reading: an article of the server's issue opened from a feed shows its text view, drawn (target/article.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleReadingTest {

    @Test
    public void openedArticleShowsItsTextFromTheServer() throws Exception {
        try (MainRun run = new MainRun()) {
            Service service = deviceService(run);
            Article article = ArticleRequests.fetchArticle(service, "281000001").blockingGet();

            AppContainer.get().getNavigator().openArticle(run.main.getMainRouter(), null, ArticleViewMode.TextView, false, false,
                    article, null, new StaticFeedProvider(List.of(article), List.of()));
            settle();

            assertEquals("main: ArticleFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            run.screenshot("target/article.png");
            assertTrue("the translation badge shows with nothing translated", !run.main.findViewById(R.id.article_translation_badge_view).isShown());
            ArticleText text = find(run.main.getWindow().getDecorView(), ArticleText.class).get(0);
            List<String> paragraphs = new ArrayList<>();
            for (TextView line : find(text, TextView.class)) {
                paragraphs.add(line.getText().toString());
                assertTrue("a paragraph is laid out 0 px high", line.isShown() && line.getHeight() > 0);
            }
            assertEquals(List.of("Breakfast sets the tone for the whole day.",
                    "Oats, eggs and yoghurt give slow energy without a sugar spike.",
                    "Each recipe takes less than fifteen minutes."), paragraphs);
        }
    }

    @Test
    public void fontDialogsChoiceSizesTheText() throws Exception {
        try (MainRun run = new MainRun()) {
            openArticle(run);
            TextView line = find(find(run.main.getWindow().getDecorView(), ArticleText.class).get(0), TextView.class).get(0);
            float before = line.getTextSize();
            tapTool(run, R.id.tools_font_icon);
            MainRun.idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("130%", dialog.getListView().getItemAtPosition(3).toString());
            dialog.getListView().performItemClick(dialog.getListView().getChildAt(3), 3, 3);
            // the choice reaches the screen through the event bus and the view's live data, posted to the main thread
            for (int i = 0; i < 40 && line.getTextSize() == before; i++) settle();
            assertEquals(before * 21 / 16, line.getTextSize(), 0.5f);
        }
    }

    @Test
    public void eachPopupItemRunsItsOwnAction() throws Exception {
        try (MainRun run = new MainRun()) {
            openArticle(run);
            PopupWindow menu = openMenu(run);
            screenshot(run, menu, "target/article-popup.png");
            ListView rows = find(menu.getContentView(), ListView.class).get(0);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < rows.getCount(); i++) {
                TextView title = row(menu, i).findViewById(R.id.title);
                Rect drawn = new Rect();
                assertTrue("a row's title is not drawn: " + title.getText(), title.isShown() && title.getGlobalVisibleRect(drawn) && drawn.width() == title.getWidth());
                titles.add(title.getText().toString());
            }
            assertTrue("a row without a title: " + titles, !titles.contains(""));
            assertEquals("Vote", titles.get(titles.size() - 1));
            MainRun.tap(row(menu, "Font size"));
            settle();
            assertTrue(!menu.isShowing());
            assertEquals("130%", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getItemAtPosition(3).toString());
            ShadowDialog.getLatestDialog().dismiss();

            menu = openMenu(run);
            MainRun.tap(row(menu, "Comments"));
            settle();
            assertTrue(menu.isShowing());
            assertTrue(menu.getContentView() instanceof CommentsThreadView);
        }
    }

    @Test
    public void similarArticlesListsTheServersOthers() throws Exception {
        try (MainRun run = new MainRun()) {
            Service service = deviceService(run);
            Article article = ArticleRequests.fetchArticle(service, "281000001").blockingGet();
            AppContainer.get().getNavigator().openArticleLink(run.main.getMainRouter(), article);
            ArticleListAdapter adapter = null;
            for (int i = 0; i < 100 && (adapter == null || adapter.getItemCount() < 2); i++) {
                Thread.sleep(50);
                MainRun.idle();
                RecyclerView list = run.main.findViewById(R.id.list);
                if (list != null) adapter = (ArticleListAdapter) list.getAdapter();
            }
            settle();
            run.screenshot("target/similar.png");
            assertEquals("main: SimilarArticlesFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++)
                if (adapter.itemAt(i) instanceof ArticleEntry) titles.add(((ArticleEntry) adapter.itemAt(i)).article.title.toString());
            // the article itself heads the list
            assertEquals(List.of("Low-sugar breakfasts that keep you going", "Walking after meals", "Sleep and insulin", "Autumn soups under 300 calories",
                    "Clinics extend evening hours", "Park run turns ten"), titles);

            // a tap on a listed article's row opens its text
            MainRun.tap(shownRowTitle(run, run.main.findViewById(R.id.list), "Walking after meals"));
            // a listed article's text is fetched from the server (ArticleDetailsView.fetchArticle)
            for (int i = 0; i < 20 && !shown(run.main.getWindow().getDecorView(), "A ten-minute walk after dinner lowers the glucose peak."); i++) settle();
            assertTrue("its paragraph is not shown", shown(run.main.getWindow().getDecorView(), "A ten-minute walk after dinner lowers the glucose peak."));
        }
    }

    @Test
    public void votesShowTheServersCountsAndAreStoredThere() throws Exception {
        try (MainRun run = new MainRun()) {
            openSignedIn(run);
            awaitVotes(voteBlock(run), "Like 12", "Dislike 1", 0); // the article screen's vote block: the data's counts
            // the popup's vote row: the data's counts (social/get), a like stored and marked
            PopupWindow menu = openMenu(run);
            View row = row(menu, "Vote");
            awaitVotes(row, "Like 12", "Dislike 1", 0);
            tapVote(row, R.id.vote_like);
            awaitVotes(row, "Like 13", "Dislike 1", 1);
            screenshot(run, menu, "target/article-vote.png");
            assertEquals("[1, 13, 1]", serverVotes("281000001"));
            // closed by the system back, the popup leaves its vote shown in the article's block (the answer's IdsEvent),
            // whose dislike then moves the vote and shows in the popup opened again
            back(menu);
            awaitVotes(voteBlock(run), "Like 13", "Dislike 1", 1);
            tapVote(voteBlock(run), R.id.vote_dislike);
            awaitVotes(voteBlock(run), "Like 12", "Dislike 2", -1);
            assertEquals("[-1, 12, 2]", serverVotes("281000001"));
            menu = openMenu(run);
            awaitVotes(row(menu, "Vote"), "Like 12", "Dislike 2", -1);
            back(menu);
            // another article shows its own counts: the server's (social/get), here disliked by the reader elsewhere after it was read
            open(run, "281000003");
            new ApiRequest(AppContainer.get().getServiceManager().getCurrentService(), "social/vote").addParam("id", "281000003").addParam("vote", "-1").get().blockingGet();
            menu = openMenu(run);
            row = row(menu, "Vote");
            awaitVotes(row, "Like 3", "Dislike 3", -1);
            tapVote(row, R.id.vote_like);
            back(menu); // closed before the like's answer comes (a slow network): the vote still shows in the block
            awaitVotes(voteBlock(run), "Like 4", "Dislike 2", 1);
            assertEquals("[1, 4, 2]", serverVotes("281000003"));
            tapVote(voteBlock(run), R.id.vote_dislike);
            awaitVotes(voteBlock(run), "Like 3", "Dislike 3", -1);
            assertEquals("[-1, 3, 3]", serverVotes("281000003"));
            menu = openMenu(run);
            awaitVotes(row(menu, "Vote"), "Like 3", "Dislike 3", -1);
            back(menu);
        }
    }

    /** The system back, sent to the popup's window, which holds the focus (ArticlePopupMenu is focusable); it closes the popup. */
    static void back(PopupWindow menu) {
        View window = menu.getContentView().getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        MainRun.idle();
        assertTrue("the popup stays open", !menu.isShowing());
    }

    /** The article screen's vote block that shows (ArticleDetailsView hides it offline). */
    static View voteBlock(MainRun run) {
        for (View view : find(run.main.getWindow().getDecorView(), View.class)) if (view.getId() == R.id.vote_root_view && view.isShown()) return view;
        throw new AssertionError("no vote block shown");
    }

    @Test
    public void aGuestsVoteIsRefusedAndChangesNothing() throws Exception {
        try (MainRun run = new MainRun()) {
            run.online();
            openArticle(run);
            View row = row(openMenu(run), "Vote");
            awaitVotes(row, "Like 12", "Dislike 1", 0);
            tapVote(row, R.id.vote_like);
            String vote = java.net.URI.create(AppContainer.get().getServiceManager().getCurrentService().getConnectionUrl()).getPath() + "social/vote";
            for (int i = 0; i < 40 && run.server.requests(vote) == 0; i++) settle();
            assertEquals(1, run.server.requests(vote));
            awaitVotes(row, "Like 12", "Dislike 1", 0);
            assertEquals("[0, 12, 1]", serverVotes("281000001"));
        }
    }

    /** Taps the vote control's like or dislike where it is drawn, dragged into view. */
    static void tapVote(View control, int id) {
        MainRun.scrollIntoView(control.findViewById(id));
        MainRun.tap(control.findViewById(id));
    }

    /** Waits until the vote control shows the counts, vote the one marked (1 like, -1 dislike, 0 none); fails if it does not. */
    static void awaitVotes(View control, String like, String dislike, int vote) throws InterruptedException {
        TextView likeView = control.findViewById(R.id.vote_like), dislikeView = control.findViewById(R.id.vote_dislike);
        String expected = like + ", " + dislike + ", " + vote, read = null;
        for (int i = 0; i < 40 && !expected.equals(read = likeView.getText() + ", " + dislikeView.getText() + ", "
                + (likeView.isSelected() ? 1 : dislikeView.isSelected() ? -1 : 0)); i++) settle();
        assertEquals(expected, read);
    }

    /** The server's {vote, likes, dislikes} of the article for the current service, as the popup asks them (social/get). */
    public static String serverVotes(String id) {
        ApiRequest request = new ApiRequest(AppContainer.get().getServiceManager().getCurrentService(), "social/get");
        request.addParam("id", id);
        return java.util.Arrays.toString((int[]) request.execute().t(JsonResponseMapper.VOTE_COUNTS).f());
    }

    /**
     * The title view of the list's row reading title, the list scrolled until the row lies within it, after answering
     * "Maybe later" to the notifications prompt the catalog may have put over the screen.
     */
    public static TextView shownRowTitle(MainRun run, RecyclerView list, String title) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            boolean prompted = run.answerNotificationsPrompt();
            int dy = list.getHeight() / 2; // rows further down come into view
            for (TextView view : find(list, TextView.class)) {
                if (view.getId() != R.id.title || !title.contentEquals(view.getText())) continue;
                Rect drawn = new Rect();
                if (!prompted && view.getGlobalVisibleRect(drawn) && drawn.height() == view.getHeight()) return view;
                int[] at = new int[2], in = new int[2];
                view.getLocationInWindow(at);
                list.getLocationInWindow(in);
                dy = at[1] - in[1] - list.getHeight() / 2;
            }
            list.scrollBy(0, dy);
            settle();
        }
        throw new AssertionError("no row " + title);
    }

    /** Whether a text view under root reads the text where it is drawn on screen. */
    public static boolean shown(View root, String text) {
        for (TextView line : find(root, TextView.class))
            if (line.isShown() && line.getGlobalVisibleRect(new Rect()) && text.contentEquals(line.getText())) return true;
        return false;
    }

    @Test
    public void translateShowsTheServersTranslation() throws Exception {
        try (MainRun run = new MainRun()) {
            openArticle(run);
            MainRun.tap(row(openMenu(run), "Translate"));
            settle();
            ListView languages = null;
            for (int i = 0; i < 100 && (languages == null || languages.getCount() < 2); i++) {
                Thread.sleep(50);
                MainRun.idle();
                languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            }
            int french = -1;
            for (int i = 0; i < languages.getCount(); i++) if ("French".equals(String.valueOf(languages.getItemAtPosition(i)))) french = i;
            assertTrue("no French in the language list", french >= 0);
            languages.performItemClick(languages.getChildAt(french), french, french);
            List<String> paragraphs = new ArrayList<>();
            for (int i = 0; i < 100 && !paragraphs.contains("[fr] day. whole the for tone the sets Breakfast"); i++) {
                Thread.sleep(50);
                MainRun.idle();
                paragraphs.clear();
                for (TextView line : find(find(run.main.getWindow().getDecorView(), ArticleText.class).get(0), TextView.class))
                    paragraphs.add(line.getText().toString());
            }
            settle();
            run.screenshot("target/article-translated.png");
            View badge = run.main.findViewById(R.id.article_translation_badge_view);
            assertTrue(badge.isShown());
            assertEquals(run.main.getString(R.string.translation_badge_translated), ((TextView) badge.findViewById(R.id.text_view)).getText().toString());
            assertEquals(List.of("[fr] day. whole the for tone the sets Breakfast",
                    "[fr] spike. sugar a without energy slow give yoghurt and eggs Oats,",
                    "[fr] minutes. fifteen than less takes recipe Each"), paragraphs);
        }
    }

    /** Taps the article toolbar's more button where it is drawn; the popup menu it shows. */
    public static PopupWindow openMenu(MainRun run) throws Exception {
        tapTool(run, R.id.tools_more_icon);
        settle();
        PopupWindow menu = Shadows.shadowOf(run.main.getApplication()).getLatestPopupWindow();
        assertTrue("no menu", menu != null && menu.isShowing());
        return menu;
    }

    /** Taps a tool of the article's toolbar where it is drawn, after answering the notifications prompt the hub may have put over it. */
    public static void tapTool(MainRun run, int id) {
        run.answerNotificationsPrompt();
        MainRun.tap(run.main.findViewById(id));
    }

    /** The menu row titled text, drawn in its list. */
    public static View row(PopupWindow menu, String text) {
        ListView list = find(menu.getContentView(), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (text.equals(((ArticleListItem) list.getAdapter().getItem(i)).title)) return row(menu, i);
        throw new AssertionError("no row " + text);
    }

    /** The menu row at position, as its list draws it. */
    static View row(PopupWindow menu, int position) {
        ListView list = find(menu.getContentView(), ListView.class).get(0);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Draws the activity's window with the popup over it, moved into the window as the window manager places it (clipping on). */
    public static void screenshot(MainRun run, PopupWindow menu, String path) throws Exception {
        View window = run.main.getWindow().getDecorView(), popup = menu.getContentView().getRootView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        window.draw(canvas);
        int[] at = new int[2];
        popup.getLocationOnScreen(at);
        canvas.translate(Math.max(0, Math.min(at[0], window.getWidth() - popup.getWidth())), Math.max(0, Math.min(at[1], window.getHeight() - popup.getHeight())));
        popup.draw(canvas);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens the server's article from a feed, as the page's article tap does. */
    static void openArticle(MainRun run) throws Exception {
        Service service = deviceService(run);
        Article article = ArticleRequests.fetchArticle(service, "281000001").blockingGet();
        AppContainer.get().getNavigator().openArticle(run.main.getMainRouter(), null, ArticleViewMode.TextView, false, false,
                article, null, new StaticFeedProvider(List.of(article), List.of()));
        settle();
    }

    /** Signs the server's account in with the device online and opens its article 281000001 from a feed, as a page's article tap does. */
    public static Article openSignedIn(MainRun run) throws Exception {
        run.online();
        run.acceptConsent();
        run.signIn();
        return open(run, "281000001");
    }

    /** Opens the server's article id for the current service from a feed, as a page's article tap does. */
    static Article open(MainRun run, String id) throws InterruptedException {
        Article article = ArticleRequests.fetchArticle(AppContainer.get().getServiceManager().getCurrentService(), id).blockingGet();
        AppContainer.get().getNavigator().openArticle(run.main.getMainRouter(), null, ArticleViewMode.TextView, false, false,
                article, null, new StaticFeedProvider(List.of(article), List.of()));
        settle();
        return article;
    }

    /** The device's guest service, which the app registers on its own after consent. */
    public static Service deviceService(MainRun run) throws InterruptedException {
        run.acceptConsent();
        for (int i = 0; i < 100 && AppContainer.get().getServiceManager().getCurrentService() == null; i++) {
            Thread.sleep(50);
            MainRun.idle();
        }
        Service service = AppContainer.get().getServiceManager().getCurrentService();
        assertTrue("the device got no service", service != null);
        return service;
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}

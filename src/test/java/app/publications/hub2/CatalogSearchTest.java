package app.publications.hub2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.SearchView;
import app.articlelist.ArticleListAdapter;
import app.articles.ArticleFragment;
import app.articles.SimilarArticlesFragment;
import app.core.Resource;
import app.core.locator.AppContainer;
import feed.ArticleEntry;
import server.AppServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** The catalog search: tapping the hub's search field where it is drawn opens the search screen, a typed query lists the server's matching publication, and back returns to the hub. */
@RunWith(RobolectricTestRunner.class)
public class CatalogSearchTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedQueryListsTheMatchingPublication() throws Exception {
        try (MainRun run = new MainRun()) {
            // the hub's field shows with its hint (target/catalog-search.png)
            assertEquals("Search publications and stories", openSearch(run, "target/catalog-search.png").getHint().toString());
            assertEquals("main: SearchFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            ((SearchView) run.main.findViewById(R.id.search_view)).searchEditText.setText("living");
            List<String> cids = new ArrayList<>();
            for (int i = 0; i < 150 && cids.isEmpty(); i++) {
                Thread.sleep(100);
                MainRun.idle();
                collect(run.main.getWindow().getDecorView(), cids);
            }
            // stubs/server/data/catalog.json: only dl01's title holds "living"
            assertEquals("[dl01]", cids.toString());
            // the system back (Main.onBackPressed) returns from the search to the catalog hub
            run.answerNotificationsPrompt();
            run.main.onBackPressed();
            MainRun.idle();
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    @Test
    public void submittedQueryListsTheMatchingArticles() throws Exception {
        try (MainRun run = new MainRun()) {
            openSearch(run, null);
            SearchView field = run.main.findViewById(R.id.search_view);
            // stubs/server/data/catalog.json: one article of each query's holds its word
            assertEquals("[Sleep and insulin]", query(field, "insulin").toString());
            MainRun.tap(field.findViewById(R.id.searchClose));
            MainRun.idle();
            assertEquals("[Park run turns ten]", query(field, "anniversary").toString());
            MainRun.tap(field.findViewById(R.id.searchClose));
            MainRun.idle();
            // no article holds "zucchini": the status view names the query
            assertEquals("[status: Nothing found for \"zucchini\".]", query(field, "zucchini").toString());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void articleRowsOpenTheirTextAndTheirSimilarArticles() throws Exception {
        try (MainRun run = new MainRun()) {
            openSearch(run, null);
            // stubs/server/data/catalog.json: two articles hold "evening"
            query(run.main.findViewById(R.id.search_view), "evening");
            MainRun.tap(rowView(run, "Autumn soups under 300 calories", R.id.title));
            assertEquals("[Pumpkin, lentil and minestrone, all rich in fibre., Freeze in portions for quick lunches.]", text(run).toString());
            // the system back (Main.onBackPressed) returns from the article to the search's results
            run.answerNotificationsPrompt();
            run.main.onBackPressed();
            assertEquals("[Autumn soups under 300 calories]", results(run.main.getWindow().getDecorView()).toString());
            MainRun.tap(rowView(run, "Clinics extend evening hours", R.id.title));
            assertEquals("[Local clinics will open until eight on weekdays., The change starts next month.]", text(run).toString());
            run.answerNotificationsPrompt();
            run.main.onBackPressed();
            TextView similar = (TextView) rowView(run, "Clinics extend evening hours", R.id.status_similar);
            assertEquals("5 more articles", similar.getText().toString());
            MainRun.tap(similar);
            // the server's articles/{id}/similars (the other articles of Health titles), after the article itself
            assertEquals("[Clinics extend evening hours, Low-sugar breakfasts that keep you going, Walking after meals, Sleep and insulin, "
                    + "Autumn soups under 300 calories, Park run turns ten]", similarTitles(run).toString());
            // back from them the results answer a tap on a row, and back on the hub a tap on a title's cell opens its order
            // screen (the results' list no longer asks its empty feed for pages without end)
            run.main.onBackPressed();
            MainRun.tap(rowView(run, "Clinics extend evening hours", R.id.title));
            assertEquals("[Local clinics will open until eight on weekdays., The change starts next month.]", text(run).toString());
            run.main.onBackPressed();
            MainRun.idle();
            run.main.onBackPressed();
            MainRun.idle();
            // the hub's first row is drawn under its toolbar: its first cell is tapped where it shows, the list unmoved
            RecyclerView row = run.publicationRow();
            run.answerNotificationsPrompt();
            MainRun.tap(MainRun.publicationCell(row, "dl01"));
            assertEquals("main: OemOrderFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    @Test
    public void draggedResultsBringEveryMatchingArticleOnceInTheServersOrder() throws Exception {
        try (MainRun run = new MainRun()) {
            // 160 articles holding "quinoa" added to the run's data set, 1-80 to dl01's issue of 2024-04-01, 81-160 to cv03's of
            // 2024-04-15; the Stories tab's "Most recently published" lists cv03's first, in pages of 72 at offsets 0, 72 and 144
            Field field = AppServer.class.getDeclaredField("data"), catalog = Class.forName("server.Data").getDeclaredField("catalog");
            field.setAccessible(true);
            catalog.setAccessible(true);
            Object data = field.get(run.server);
            List<String> expected = new ArrayList<>();
            synchronized (data) {
                JsonArray publications = ((JsonObject) catalog.get(data)).getAsJsonArray("publications");
                for (int i = 1; i <= 160; i++) {
                    expected.add("Quinoa bowl " + ((i + 79) % 160 + 1));
                    publications.get(i <= 80 ? 0 : 2).getAsJsonObject().getAsJsonArray("issues").get(i <= 80 ? 1 : 0).getAsJsonObject().getAsJsonArray("articles")
                            .add(JsonParser.parseString("{id: '" + (290000000 + i) + "', page: 1, title: 'Quinoa bowl " + i + "', subtitle: '', author: '', paragraphs: ['Cook, cool, toss.'], likes: 0, dislikes: 0}"));
                }
            }
            openSearch(run, null);
            query(run.main.findViewById(R.id.search_view), "quinoa");
            MainRun.tap(((TabLayout) run.main.findViewById(R.id.search_results_tab_layout)).getTabAt(1).view);
            RecyclerView list = sortBy(run, "Most recently published");
            sorted(list, expected.subList(0, 1), false);
            // a finger drags the list up until it goes no further; the article rows drawn on the way, by list position
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            java.util.TreeMap<Integer, String> drawn = new java.util.TreeMap<>();
            // until it stays at its end (ArticleListAdapter's TYPE_END footer, no loading one)
            for (int i = 0, still = 0; i < 300 && still < 5; i++, still = list.canScrollVertically(1) || adapter.getItemViewType(adapter.getItemCount() - 1) != 6 ? 0 : still + 1) {
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView title = articleTitle(list.getChildAt(c));
                    if (title != null) drawn.put(list.getChildAdapterPosition(list.getChildAt(c)), title.getText().toString());
                }
                drag(list, -list.getHeight() * 0.8f);
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals(expected, new ArrayList<>(drawn.values()));
            assertEquals(6, adapter.getItemViewType(adapter.getItemCount() - 1));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storiesTabDrawsItsSortRowAndSortsItsResults() throws Exception {
        try (MainRun run = new MainRun()) {
            openSearch(run, null);
            SearchView field = run.main.findViewById(R.id.search_view);
            TabLayout tabs = run.main.findViewById(R.id.search_results_tab_layout);
            String search = java.net.URI.create(AppContainer.get().getServiceManager().getCurrentService().getConnectionUrl()).getPath() + "v1/articles/search";
            // stubs/server/data/catalog.json: two articles hold each word, the data set's (the server's relevance) second from the later issue
            for (List<String> words : List.of(List.of("evening", "Autumn soups under 300 calories", "Clinics extend evening hours"),
                    List.of("after", "Walking after meals", "Clinics extend evening hours"))) {
                query(field, words.get(0));
                List<String> relevant = words.subList(1, 3);
                List<String> recent = List.of(relevant.get(1), relevant.get(0));
                // no interests manager here, so no sections search and no Interests tab
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
                assertEquals("[All, Stories]", titles.toString());
                MainRun.tap(tabs.getTabAt(1).view);
                // the Stories page's list: its sort row at its own height, the first result row drawn under it, no drag
                RecyclerView list = null;
                View sort = null, row = null;
                for (int i = 0; i < 150 && row == null; i++) {
                    Thread.sleep(100);
                    MainRun.idle();
                    list = resultList(run.main.getWindow().getDecorView(), false);
                    for (int c = 0; list != null && c < list.getChildCount(); c++) {
                        View child = list.getChildAt(c);
                        if (child.findViewById(R.id.publications_sorting_spinner) != null) sort = child;
                        TextView title = articleTitle(child);
                        if (title != null && relevant.get(0).contentEquals(title.getText()) && MainRun.drawn(title)) row = child;
                    }
                }
                assertEquals(relevant.get(0), row == null ? null : articleTitle(row).getText().toString());
                assertTrue("sort row " + (sort == null ? "none" : sort.getHeight() + " px of " + list.getHeight()),
                        sort != null && sort.getHeight() < list.getHeight() / 2 && sort.getBottom() <= row.getTop());
                assertEquals(relevant, sorted(list, relevant, true));
                // a choice searches the query again in its order, drawn from the list's top; the order shown, chosen again, asks nothing
                int asked = run.server.requests(search);
                sortBy(run, "Most recently published");
                assertEquals(recent, sorted(list, recent, true));
                assertTrue(run.server.requests(search) > asked);
                asked = run.server.requests(search);
                sortBy(run, "Most recently published");
                assertEquals(recent, sorted(list, recent, true));
                assertEquals(asked, run.server.requests(search));
                sortBy(run, "Most relevant");
                assertEquals(relevant, sorted(list, relevant, true));
                MainRun.tap(tabs.getTabAt(0).view);
                MainRun.tap(field.findViewById(R.id.searchClose));
                MainRun.idle();
            }
        }
    }

    /** Taps the Stories page's sort drop-down where it is drawn, then its option of that label where the drop-down draws it; the page's list. */
    private static RecyclerView sortBy(MainRun run, String label) throws InterruptedException {
        RecyclerView list = null;
        View spinner = null;
        for (int i = 0; i < 150 && (spinner == null || !MainRun.drawn(spinner)); i++) {
            Thread.sleep(100);
            MainRun.idle();
            list = resultList(run.main.getWindow().getDecorView(), false);
            for (int c = 0; list != null && c < list.getChildCount(); c++)
                if (list.getChildAt(c).findViewById(R.id.publications_sorting_spinner) != null) spinner = list.getChildAt(c).findViewById(R.id.publications_sorting_spinner);
        }
        MainRun.tap(spinner);
        PopupWindow popup = Shadows.shadowOf(run.main.getApplication()).getLatestPopupWindow();
        assertTrue("no drop-down", popup != null && popup.isShowing());
        ListView options = (ListView) popup.getContentView();
        for (int i = 0; i < options.getChildCount(); i++)
            if (label.contentEquals(((TextView) options.getChildAt(i)).getText())) {
                MainRun.tap(options.getChildAt(i));
                // the drop-down's list takes the tap once its row has shown pressed, a moment later on the looper's clock
                for (int w = 0; w < 20 && popup.isShowing(); w++) Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                assertTrue("the drop-down stays", !popup.isShowing());
                return list;
            }
        throw new AssertionError("no option " + label);
    }

    /**
     * The article titles the list draws from its top (a first entry tells if it is scrolled from it) once they begin with the
     * expected ones and stay so for a second, and, if toItsEnd, its end footer shows (its next page asked and answered); else as they last stood.
     */
    private static List<String> sorted(RecyclerView list, List<String> expected, boolean toItsEnd) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0, settled = 0; i < 150 && settled < 10; i++) {
            Thread.sleep(100);
            MainRun.idle();
            titles.clear();
            if (list.canScrollVertically(-1)) titles.add("list scrolled from its top");
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                TextView title = articleTitle(row);
                if (title != null && row.getBottom() > 0 && row.getTop() < list.getHeight()) titles.add(title.getText().toString());
            }
            boolean ended = !toItsEnd || adapter.getItemViewType(adapter.getItemCount() - 1) == 6;
            settled = ended && titles.size() >= expected.size() && titles.subList(0, expected.size()).equals(expected) ? settled + 1 : 0;
        }
        return titles;
    }

    /** The view of that id in the results page's article row titled title; a finger drags the list until the view lies in it, after answering the notifications prompt. */
    private static View rowView(MainRun run, String title, int id) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            run.answerNotificationsPrompt();
            RecyclerView list = resultList(run.main.getWindow().getDecorView());
            for (int c = 0; list != null && c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                TextView rowTitle = articleTitle(row);
                if (rowTitle == null || !title.contentEquals(rowTitle.getText())) continue;
                View view = row.findViewById(id);
                int[] in = new int[2], at = new int[2];
                list.getLocationInWindow(in);
                view.getLocationInWindow(at);
                int offset = at[1] - in[1];
                if (offset >= 0 && offset + view.getHeight() <= list.getHeight()) return view;
                drag(list, Math.max(-list.getHeight() / 2f, Math.min(list.getHeight() / 2f, (list.getHeight() - view.getHeight()) / 2f - offset)));
                list = null;
                break;
            }
            // rows further down come into view as the list moves up
            if (list != null && list.canScrollVertically(1)) drag(list, -list.getHeight() / 2f);
            Thread.sleep(50);
            MainRun.idle();
        }
        throw new AssertionError("no row " + title);
    }

    /** The title of a results list's article row; null for other rows (the section headers' titles name the sections). */
    private static TextView articleTitle(View row) {
        return row.findViewById(R.id.title_container) == null ? row.findViewById(R.id.title) : null;
    }

    /** The list of the results page the query's articles are listed on. */
    private static RecyclerView resultList(View view) {
        return resultList(view, true);
    }

    /** The list of the "All" results page (all) or the Stories one. */
    private static RecyclerView resultList(View view, boolean all) {
        if (view instanceof SearchResultsArticlesView && ((SearchResultsArticlesView) view).getShowingAllResults() == all)
            return view.findViewById(R.id.search_results_articles_items_view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = resultList(((ViewGroup) view).getChildAt(i), all);
            if (list != null) return list;
        }
        return null;
    }

    /** A finger's drag over the middle of the list by dy px, held still before the lift (no fling). */
    private static void drag(View list, float dy) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f - dy / 2;
        View root = list.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
        MainRun.idle();
    }

    /** The paragraphs of the article screen's page in view, once it shows. */
    private static List<String> text(MainRun run) throws InterruptedException {
        List<String> paragraphs = new ArrayList<>();
        for (int i = 0; i < 100 && paragraphs.isEmpty(); i++) {
            Thread.sleep(50);
            MainRun.idle();
            if (run.topFragment(ArticleFragment.class) != null) paragraphs(run.topFragment(ArticleFragment.class).getView(), paragraphs);
        }
        return paragraphs;
    }

    private static void paragraphs(View view, List<String> paragraphs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view instanceof ArticleText && view.isShown() && at[0] >= 0 && at[0] < view.getRootView().getWidth()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (((ViewGroup) view).getChildAt(i) instanceof TextView) paragraphs.add(((TextView) ((ViewGroup) view).getChildAt(i)).getText().toString());
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) paragraphs(((ViewGroup) view).getChildAt(i), paragraphs);
    }

    /** The titles the similar articles screen lists, once it has more than its own article. */
    private static List<String> similarTitles(MainRun run) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 100 && titles.size() < 2; i++) {
            Thread.sleep(50);
            MainRun.idle();
            titles.clear();
            SimilarArticlesFragment screen = run.topFragment(SimilarArticlesFragment.class);
            RecyclerView list = screen == null ? null : screen.getView().findViewById(R.id.list);
            ArticleListAdapter adapter = list == null ? null : (ArticleListAdapter) list.getAdapter();
            for (int r = 0; adapter != null && r < adapter.getItemCount(); r++)
                if (adapter.itemAt(r) instanceof ArticleEntry) titles.add(((ArticleEntry) adapter.itemAt(r)).article.title.toString());
        }
        return titles;
    }

    /** Opens the catalog tab, answers its notifications prompt and taps the hub's search field where it is drawn (a screenshot first, if a path is given); the field. */
    private static EditText openSearch(MainRun run, String screenshot) throws Exception {
        run.openCatalog();
        run.publicationRow();
        run.answerNotificationsPrompt();
        if (screenshot != null) run.screenshot(screenshot);
        EditText hubField = ((SearchView) run.main.findViewById(R.id.search)).searchEditText;
        MainRun.tap(hubField);
        return hubField;
    }

    /** Types and submits the query; the article titles the "All" results page then draws, its list shown from its top, and its status message if one shows. */
    private static List<String> query(SearchView field, String text) throws InterruptedException {
        field.searchEditText.setText(text);
        field.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> titles = results(field.getRootView());
        if (resultList(field.getRootView()).canScrollVertically(-1)) titles.add(0, "list scrolled from its top");
        return titles;
    }

    /** The article titles the "All" results page under root draws once they settle, and its status message if one shows. */
    private static List<String> results(View root) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (int i = 0, settled = 0; i < 150 && settled < 10; i++, settled += titles.isEmpty() ? 0 : 1) {
            Thread.sleep(100);
            MainRun.idle();
            titles.clear();
            titles(root, titles);
        }
        return titles;
    }

    private static void titles(View view, List<String> titles) {
        if (view instanceof SearchResultsArticlesView && ((SearchResultsArticlesView) view).getShowingAllResults()) {
            // until the submitted query's stories search starts (300 ms on), its status tells of the other searches alone
            if (((SearchResultsArticlesView) view).getViewModel().get().queuedResult.getValue() instanceof Resource.Loading) return;
            RecyclerView list = view.findViewById(R.id.search_results_articles_items_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                // article rows drawn within the list's bounds
                View row = list.getChildAt(i);
                TextView title = articleTitle(row);
                if (title != null && row.getBottom() > 0 && row.getTop() < list.getHeight()) titles.add(title.getText().toString());
            }
            ViewGroup status = ((SearchResultsArticlesView) view).loadingStatusView;
            if (status.isShown()) titles.add("status: " + ((TextView) status.getChildAt(1)).getText());
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), titles);
    }

    /** The cids of the publication rows of the result lists on screen. */
    private static void collect(View view, List<String> cids) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ListAdapter && ((RecyclerView) view).getChildCount() > 0)
            for (Object row : ((ListAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getCurrentList())
                if (row instanceof HubItemView.Publication)
                    for (Object item : ((HubItemView<?>) row).getItems()) cids.add(((HubItem.Newspaper) item).newspaper.cid);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), cids);
    }
}

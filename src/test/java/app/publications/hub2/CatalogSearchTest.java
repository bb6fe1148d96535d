package app.publications.hub2;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalog search: tapping the hub's search field opens the search screen, and a typed query lists the server's matching publication. */
@RunWith(RobolectricTestRunner.class)
public class CatalogSearchTest {

    @Test
    public void typedQueryListsTheMatchingPublication() throws Exception {
        try (MainRun run = new MainRun()) {
            openSearch(run);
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
        }
    }

    @Test
    public void submittedQueryListsTheMatchingArticles() throws Exception {
        try (MainRun run = new MainRun()) {
            openSearch(run);
            SearchView field = run.main.findViewById(R.id.search_view);
            // stubs/server/data/catalog.json: one article of each query's holds its word
            assertEquals("[Sleep and insulin]", query(field, "insulin").toString());
            field.findViewById(R.id.searchClose).performClick();
            MainRun.idle();
            assertEquals("[Park run turns ten]", query(field, "anniversary").toString());
        }
    }

    /** Opens the catalog tab and taps the hub's search field. */
    private static void openSearch(MainRun run) throws InterruptedException {
        run.acceptConsent();
        run.main.findViewById(R.id.tab_local_store).performClick();
        for (int i = 0; i < 150 && run.main.findViewById(R.id.search) == null; i++) { Thread.sleep(100); MainRun.idle(); }
        EditText hubField = ((SearchView) run.main.findViewById(R.id.search)).searchEditText;
        long t = SystemClock.uptimeMillis();
        hubField.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        MainRun.idle();
    }

    /** Types and submits the query; the article titles the "All" results page then shows, and its status message if one shows. */
    private static List<String> query(SearchView field, String text) throws InterruptedException {
        field.searchEditText.setText(text);
        field.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> titles = new ArrayList<>();
        for (int i = 0, settled = 0; i < 150 && settled < 10; i++, settled += titles.isEmpty() ? 0 : 1) {
            Thread.sleep(100);
            MainRun.idle();
            titles.clear();
            titles(field.getRootView(), titles);
        }
        return titles;
    }

    private static void titles(View view, List<String> titles) {
        if (view instanceof SearchResultsArticlesView && ((SearchResultsArticlesView) view).getShowingAllResults()) {
            RecyclerView list = view.findViewById(R.id.search_results_articles_items_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                // article rows (the section headers' titles name the sections)
                TextView title = list.getChildAt(i).findViewById(R.id.title);
                if (title != null && list.getChildAt(i).findViewById(R.id.title_container) == null) titles.add(title.getText().toString());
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

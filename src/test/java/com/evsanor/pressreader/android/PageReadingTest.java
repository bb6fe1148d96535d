package com.evsanor.pressreader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.articles.ArticleReadingTest;
import app.reading.articlepopup.ArticleShareTest;
import app.library.LibraryItem;
import app.pageslider.items.PageViewHolder;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.DoublePageNewspaperView;
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Page reading: an issue of the server's data set, got and downloaded as the app does, opens in the reader with its pages; swipes turn them, the toolbar switches single/double page, its slider opens a page and its search highlights a word on the page, all tapped where they are drawn (target/page-toolbar.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the spread and the toolbar are drawn into bitmaps
public class PageReadingTest {

    @Test
    public void downloadedIssueOpensInTheReaderWithItsPages() throws Exception {
        try (MainRun run = new MainRun()) {
            ActivityController<NewspaperView> reader = openIssue(run);
            NewspaperView view = reader.get();
            assertEquals(5, view.issue.getPageCount());
            assertEquals(1, view.pagesView.currentPage.number);

            // a swipe to the left turns to page 2, one to the right back to page 1
            swipe(view, -1);
            assertEquals(2, view.pagesView.currentPage.number);
            swipe(view, 1);
            assertEquals(1, view.pagesView.currentPage.number);

            // the controls hide after 4 s; a tap on the page (page 1 holds no article) brings them back
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            assertTrue(!view.findViewById(R.id.icPageMode).isShown() && !view.findViewById(R.id.pageSliderCompact).isShown());
            MainRun.tap(view.pagesView);
            ArticleReadingTest.settle();
            assertTrue(view.findViewById(R.id.icPageMode).isShown() && view.findViewById(R.id.pageSliderCompact).isShown());

            // the toolbar shows as the issue opens: its page-mode icon switches to spreads and back
            View pageMode = view.findViewById(R.id.icPageMode);
            MainRun.tap(pageMode);
            assertTrue(view.pagesView instanceof DoublePageNewspaperView);
            assertEquals(R.drawable.ic_double_page, Shadows.shadowOf(((ImageView) pageMode).getDrawable()).getCreatedFromResId());
            // a swipe to the left turns to the spread of pages 2 and 3: drawn side by side, each half shows its own page's image
            swipe(view, -1);
            View pages = view.pagesView;
            Bitmap drawn = Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888);
            int left = Color.WHITE, right = Color.WHITE; // white: nothing drawn, or a page whose image has not come yet
            for (int i = 0; i < 100 && (left == Color.WHITE || right == Color.WHITE); i++) {
                MainRun.idle();
                drawn.eraseColor(Color.WHITE);
                pages.draw(new Canvas(drawn));
                left = drawn.getPixel(drawn.getWidth() / 4, drawn.getHeight() / 2);
                right = drawn.getPixel(drawn.getWidth() * 3 / 4, drawn.getHeight() / 2);
                Thread.sleep(50);
            }
            assertTrue(left != Color.WHITE && right != Color.WHITE && left != right);
            String position = ((TextView) view.findViewById(R.id.title_current_position)).getText().toString();
            assertTrue(position, position.endsWith("Pages 2–3 of 5"));
            MainRun.tap(pageMode);
            assertTrue(view.pagesView instanceof SinglePageNewspaperView);
            // a tap on page 4 in the toolbar's slider opens it
            MainRun.tap(sliderPage(view, 4));
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the slider turns the page 200 ms after the tap
            assertEquals(4, view.pagesView.currentPage.number);

            // a word of page 4's article typed in the toolbar's search field and submitted with the keyboard's search key is highlighted on the page
            SearchView search = view.pageViewToolbar.getSearchView();
            MainRun.tap(search.searchMagIcon);
            search.searchEditText.setText("insulin");
            search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            for (int i = 0; i < 100 && view.pagesView.highlight.pageRects == null; i++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals(4, view.pagesView.highlight.page.number);
            assertEquals(1, view.pagesView.highlight.pageRects.size());
            MainRun.screenshot(view, "target/page-toolbar.png");
            reader.destroy();
        }
    }

    @Test
    public void tapOnAnArticleOfThePageOpensItsText() throws Exception {
        try (MainRun run = new MainRun()) {
            ActivityController<NewspaperView> reader = openIssue(run);
            NewspaperView view = reader.get();
            swipe(view, -1); // page 2 holds an article
            tapArticle(view);
            View window = view.getWindow().getDecorView();
            assertTrue("the article's title is not shown", ArticleReadingTest.shown(window, "Low-sugar breakfasts that keep you going"));
            assertTrue("its paragraph is not shown", ArticleReadingTest.shown(window, "Breakfast sets the tone for the whole day."));
            MainRun.screenshot(view, "target/page-article.png");

            // the system back closes the article: the pages show again and the reader stays open
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            ArticleReadingTest.settle();
            assertFalse("the reader closed", view.isFinishing());
            assertSame(view.pagesView, view.getCurrentView());
            assertFalse("the article is still shown", ArticleReadingTest.shown(window, "Low-sugar breakfasts that keep you going"));

            // so does the back arrow of the article's toolbar, drawn over the article
            tapArticle(view);
            Toolbar bar = null;
            for (Toolbar each : ArticleReadingTest.find(view.routerFragment.getTopFragment().getView(), Toolbar.class))
                if (each.getNavigationIcon() != null) bar = each;
            MainRun.tap(ArticleReadingTest.find(bar, ImageButton.class).get(0));
            ArticleReadingTest.settle();
            assertSame(view.pagesView, view.getCurrentView());
            reader.destroy();
        }
    }

    @Test
    public void theToolsRowOfAnArticleOpenedFromAPageWorks() throws Exception {
        try (MainRun run = new MainRun()) {
            // a signed-in reader (device online), whose votes and shares the server takes
            run.online();
            run.acceptConsent();
            run.signIn();
            run.bindDownloadService();
            MainRun.tap(run.main.findViewById(R.id.tab_local_store));
            run.openOrder("dl01");
            assertTrue("the issue was not downloaded", run.download("dl01", "2024-05-01").isDownloaded());
            ActivityController<NewspaperView> reader = openFromLibrary(run);
            NewspaperView view = reader.get();
            String[] ids = {"281000001", "281000002"}, votes = {"[1, 13, 1]", "[1, 9, 0]"};
            for (int k = 0; k < 2; k++) {
                swipe(view, -1); // pages 2 and 3 each hold an article
                tapArticle(view);
                View article = view.routerFragment.getTopFragment().getView();
                // the font dialog's choice (130%, then 150%) sizes the text
                TextView line = ArticleReadingTest.find(ArticleReadingTest.find(article, ArticleText.class).get(0), TextView.class).get(0);
                float before = line.getTextSize();
                tapTool(article, R.id.tools_font_icon);
                MainRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(3 + k));
                for (int i = 0; i < 40 && line.getTextSize() == before; i++) ArticleReadingTest.settle();
                assertEquals(before * (k == 0 ? 21f / 16 : 24f / 21), line.getTextSize(), 0.5f);
                // more opens the popup: its Vote row's like is stored at the server, its Share row sends the article
                tapTool(article, R.id.tools_more_icon);
                PopupWindow menu = Shadows.shadowOf(run.main.getApplication()).getLatestPopupWindow();
                assertTrue("no menu", menu != null && menu.isShowing());
                View like = ArticleReadingTest.row(menu, "Vote").findViewById(R.id.vote_like);
                for (int i = 0; i < 40 && !((TextView) like).getText().toString().matches("Like [1-9].*"); i++) ArticleReadingTest.settle();
                MainRun.scrollIntoView(like);
                MainRun.tap(like);
                String vote = null;
                for (int i = 0; i < 40 && !votes[k].equals(vote = ArticleReadingTest.serverVotes(ids[k])); i++) ArticleReadingTest.settle();
                assertEquals(votes[k], vote);
                MainRun.tap(ArticleReadingTest.row(menu, "Share"));
                ArticleShareTest.assertSharedLink(run, ids[k]);
                // so does the share icon
                if (menu.isShowing()) menu.dismiss();
                tapTool(article, R.id.tools_share_icon);
                ArticleShareTest.assertSharedLink(run, ids[k]);
                // back returns to the pages
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                ArticleReadingTest.settle();
                assertSame(view.pagesView, view.getCurrentView());
            }
            reader.destroy();
        }
    }

    /** Taps the article's tool where it is drawn; fails unless the touch at its centre reaches it (not a view drawn over it). */
    private static void tapTool(View article, int id) throws InterruptedException {
        View tool = article.findViewById(id);
        boolean[] reached = {false};
        tool.setOnTouchListener((v, event) -> { reached[0] = true; return false; });
        MainRun.tap(tool);
        tool.setOnTouchListener(null);
        assertTrue("a tap on the tool reaches another view drawn over it", reached[0]);
        ArticleReadingTest.settle();
    }


    /** A finger's press and lift at the middle of the first article's region on the page shown (once its image is drawn), as the reader's hit test reads it. */
    private static void tapArticle(NewspaperView view) throws InterruptedException {
        BaseRenderView pages = view.pagesView;
        for (int i = 0; i < 100 && !pages.isLoaded(); i++) {
            Thread.sleep(50);
            MainRun.idle();
        }
        Rect region = pages.currentPage.articles.get(0).getBounds(false);
        float x = pages.offsetX + region.exactCenterX() * pages.zoom;
        float y = pages.getPaddingTop() + pages.offsetY + pages.getPageTopOffset(pages.currentPage, pages.zoom) + region.exactCenterY() * pages.zoom;
        long down = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ArticleReadingTest.settle(); // the tap is confirmed once no second one follows
    }

    /** From the start as a user: dl01's order screen from the catalog, its Download, then the issue's thumbnail in My Library opens the reader; the reader once its first page shows. */
    static ActivityController<NewspaperView> openIssue(MainRun run) throws Exception {
        LibraryItem item = run.downloadFromOrder("dl01", "2024-05-01");
        assertTrue("the issue was not downloaded", item != null && item.isDownloaded());
        return openFromLibrary(run);
    }

    /** The downloaded issue's thumbnail in My Library opens the reader; the reader once its first page shows. */
    static ActivityController<NewspaperView> openFromLibrary(MainRun run) throws Exception {
        MainRun.tap(run.main.findViewById(R.id.tab_my_library));
        RecyclerView list = run.main.findViewById(R.id.downloads_view).findViewById(R.id.downloads_recycler_view);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) { Thread.sleep(50); MainRun.idle(); }
        Shadows.shadowOf(run.main.getApplication()).clearNextStartedActivities();
        MainRun.tap(list.getChildAt(0));
        Intent intent = Shadows.shadowOf(run.main.getApplication()).getNextStartedActivity();
        ActivityController<NewspaperView> reader = Robolectric.buildActivity(NewspaperView.class, intent).setup();
        NewspaperView view = reader.get();
        for (int i = 0; i < 100 && view.pagesView.currentPage == null; i++) {
            Thread.sleep(50);
            MainRun.idle();
        }
        return reader;
    }

    /** The thumbnail of the page with this number in the toolbar's slider. */
    private static PageSliderPageView sliderPage(NewspaperView view, int number) {
        RecyclerView pages = view.pageSlider.pageRecycler;
        for (int i = 0; i < pages.getChildCount(); i++) {
            PageViewHolder holder = (PageViewHolder) pages.getChildViewHolder(pages.getChildAt(i));
            for (PageSliderPageView page : new PageSliderPageView[] {holder.leftPageView, holder.rightPageView})
                if (page.page != null && page.page.number == number) return page;
        }
        return null;
    }

    /** Drags across the page view (direction -1: to the left) and lifts, as a finger flings. */
    private static void swipe(NewspaperView view, int direction) throws InterruptedException {
        View pages = view.pagesView;
        float y = pages.getHeight() / 2f, from = pages.getWidth() / 2f, step = direction * pages.getWidth() / 8f;
        long down = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 3; i++)
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, from + step * i, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, from + step * 4, y, 0));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            MainRun.idle();
        }
    }
}

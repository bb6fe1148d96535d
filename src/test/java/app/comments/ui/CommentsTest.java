package app.comments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.api.ArticleRequests;
import app.article2.Article;
import app.articles.ArticleReadingTest;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.view.RecyclerViewEx;
import commentsdata.ServiceLoader;
import commentsmodel.ArticleActionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Comments: an article's comments screen lists the thread the server keeps for it; a guest who finds no thread is asked to sign in before writing. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void commentsOfAnArticleAreListed() throws Exception {
        try (MainRun run = new MainRun()) {
            Service service = ArticleReadingTest.deviceService(run);
            Article article = ArticleRequests.fetchArticle(service, "281000001").blockingGet();

            AppContainer.get().getNavigator().showComments(run.main, article, null, false, null);
            awaitShown(run, "Tried it, agreed!");

            assertEquals("main: CommentsFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            assertTrue(texts(run).toString(), texts(run).containsAll(List.of("annr", "The oat recipe is great.", "guest reader", "Tried it, agreed!")));
        }
    }

    @Test
    public void guestOpeningAnEmptyThreadIsAskedToSignIn() throws Exception {
        try (MainRun run = new MainRun()) {
            Service service = ArticleReadingTest.deviceService(run);
            Article article = ArticleRequests.fetchArticle(service, "281000003").blockingGet();

            AppContainer.get().getNavigator().showComments(run.main, article, null, false, null);
            // the empty thread comes from the server before the sign-in opens
            for (int i = 0; i < 20 && !run.screens().contains("AuthorizationFragment"); i++) ArticleReadingTest.settle();

            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postedCommentsAreListedAndStoredAtTheServer() throws Exception {
        try (MainRun run = new MainRun()) {
            Article article = signedInThread(run);
            TextView post = thread(run).findViewById(R.id.add_comment);
            TextView field = thread(run).findViewById(R.id.comment_text);
            for (String text : List.of("Made it twice this week.", "Swapped the honey for dates.")) {
                assertEquals("NEW COMMENT", post.getText().toString());
                MainRun.tap(post);
                // the editor: the field and the toolbar's post button, which stays disabled (a tap sends nothing) while the field is empty
                ArticleReadingTest.screenshot(run, Shadows.shadowOf(run.main.getApplication()).getLatestPopupWindow(), "target/comment-editor.png");
                assertTrue(MainRun.drawn(field));
                assertEquals("POST", post.getText().toString());
                assertFalse(post.isEnabled());
                MainRun.tap(post);
                MainRun.type(field, text);
                assertTrue(post.isEnabled());
                MainRun.tap(post);
                RecyclerViewEx list = ArticleReadingTest.find(thread(run), RecyclerViewEx.class).get(0);
                for (int i = 0; i < 40 && !texts(run).contains(text); i++) {
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    ArticleReadingTest.settle();
                }
                List<String> shown = texts(run);
                assertEquals(shown.toString(), "annr", shown.get(shown.indexOf(text) - 1));
                assertFalse("the progress stays", ShadowDialog.getLatestDialog().isShowing());
            }
            List<String> stored = new ArrayList<>();
            for (ArticleActionInfo comment : new ServiceLoader().load(AppContainer.get().getServiceManager().getCurrentService(), article).blockingGet().comments)
                stored.add(comment.text);
            assertEquals(List.of("The oat recipe is great.", "Tried it, agreed!", "Made it twice this week.", "Swapped the honey for dates."), stored);

            // the toolbar's back, tapped in the editor, shows the thread again
            MainRun.tap(post);
            MainRun.tap(thread(run).findViewById(R.id.dialog_back));
            assertTrue(MainRun.drawn(ArticleReadingTest.find(thread(run), RecyclerViewEx.class).get(0)));
            assertFalse(field.isShown());
            assertEquals("NEW COMMENT", post.getText().toString());
        }
    }

    @Test
    public void aVoteOnACommentIsCounted() throws Exception {
        try (MainRun run = new MainRun()) {
            Article article = signedInThread(run);
            TextView up = null;
            for (TextView view : ArticleReadingTest.find(thread(run), TextView.class))
                if (up == null && view.getText().toString().equals("\u25B2 0")) up = view;
            up.performClick();
            for (int i = 0; i < 50 && !texts(run).contains("\u25B2 1"); i++) { Thread.sleep(100); MainRun.idle(); }

            assertTrue(texts(run).toString(), texts(run).contains("\u25B2 1"));
            assertFalse("the progress stays", ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1, new ServiceLoader().load(AppContainer.get().getServiceManager().getCurrentService(), article).blockingGet()
                    .comments.get(0).likesCount);
        }
    }

    /**
     * Signs the server's account in with the device online, opens the article that has two comments and, each tapped where
     * drawn, its more button and the popup's Comments row (the comments button shows only for a paywalled article).
     */
    static Article signedInThread(MainRun run) throws Exception {
        Article article = ArticleReadingTest.openSignedIn(run);
        MainRun.tap(ArticleReadingTest.row(ArticleReadingTest.openMenu(run), "Comments"));
        // the thread comes from the server: until it is there, a post is dropped (AddCommentView.postComment) and no vote shows
        awaitShown(run, "The oat recipe is great.");
        return article;
    }

    /** Waits (up to about 10 s) until the thread's list shows the text. */
    static void awaitShown(MainRun run, String text) throws InterruptedException {
        ArticleReadingTest.settle();
        for (int i = 0; i < 20 && !texts(run).contains(text); i++) ArticleReadingTest.settle();
    }

    /** The comments thread: the article popup's when it shows one, else the window's (the comments screen). */
    static View thread(MainRun run) {
        PopupWindow popup = Shadows.shadowOf(run.main.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : run.main.getWindow().getDecorView();
    }

    public static List<String> texts(MainRun run) {
        RecyclerViewEx list = ArticleReadingTest.find(thread(run), RecyclerViewEx.class).get(0);
        List<String> texts = new ArrayList<>();
        for (TextView view : ArticleReadingTest.find(list, TextView.class)) texts.add(view.getText().toString());
        return texts;
    }
}

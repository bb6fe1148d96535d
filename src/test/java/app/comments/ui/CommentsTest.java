package app.comments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.api.ArticleRequests;
import app.article2.Article;
import app.articles.ArticleReadingTest;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comments: an article's comments screen lists the thread the server keeps for it; a guest who finds no thread is asked to sign in before writing. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void commentsOfAnArticleAreListed() throws Exception {
        try (MainRun run = new MainRun()) {
            Service service = ArticleReadingTest.deviceService(run);
            Article article = ArticleRequests.fetchArticle(service, "281000001").blockingGet();

            AppContainer.get().getNavigator().showComments(run.main, article, null, false, null);
            ArticleReadingTest.settle();

            assertEquals("main: CommentsFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            assertTrue(texts(run).toString(), texts(run).containsAll(List.of("The oat recipe is great.", "Tried it, agreed!")));
        }
    }

    @Test
    public void guestOpeningAnEmptyThreadIsAskedToSignIn() throws Exception {
        try (MainRun run = new MainRun()) {
            Service service = ArticleReadingTest.deviceService(run);
            Article article = ArticleRequests.fetchArticle(service, "281000003").blockingGet();

            AppContainer.get().getNavigator().showComments(run.main, article, null, false, null);
            ArticleReadingTest.settle();

            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    public static List<String> texts(MainRun run) {
        RecyclerViewEx list = ArticleReadingTest.find(run.main.getWindow().getDecorView(), RecyclerViewEx.class).get(0);
        List<String> texts = new ArrayList<>();
        for (TextView view : ArticleReadingTest.find(list, TextView.class)) texts.add(view.getText().toString());
        return texts;
    }
}

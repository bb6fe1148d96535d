package app.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ArticleRequests;
import app.article2.Article;
import app.callbacks.StaticFeedProvider;
import app.core.locator.AppContainer;
import app.reading.articlepopup.ArticleViewMode;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.view.ArticleText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Article reading: an article of the server's issue opened from a feed shows its text view. */
@RunWith(RobolectricTestRunner.class)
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
            ArticleText text = find(run.main.getWindow().getDecorView(), ArticleText.class).get(0);
            List<String> paragraphs = new ArrayList<>();
            for (TextView line : find(text, TextView.class)) paragraphs.add(line.getText().toString());
            assertEquals(List.of("Breakfast sets the tone for the whole day.",
                    "Oats, eggs and yoghurt give slow energy without a sugar spike.",
                    "Each recipe takes less than fifteen minutes."), paragraphs);
        }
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

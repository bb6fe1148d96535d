package app.comments.ui;

import app.api.ArticleRequests;
import app.article2.Article;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.oem.ShadowXml;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        try (MainRun run = new MainRun()) {
            Service service = app.articles.ArticleReadingTest.deviceService(run);
            Article article = ArticleRequests.fetchArticle(service, "281000001").blockingGet();
            AppContainer.get().getNavigator().showComments(run.main, article, null, false, null);
            app.articles.ArticleReadingTest.settle();
            System.out.println("SCREENS " + run.screens());
            StringBuilder t = new StringBuilder();
            dump(run.main.getWindow().getDecorView(), t, "");
            System.out.println(t);
        }
    }
    static void dump(android.view.View v, StringBuilder t, String ind) {
        t.append(ind).append(v.getClass().getSimpleName()).append(" [" + v.getWidth() + "x" + v.getHeight() + "]").append(v.getVisibility()!=0?" (hidden)":"");
        if (v instanceof android.widget.TextView) t.append(" '").append(((android.widget.TextView) v).getText()).append("'");
        if (v instanceof androidx.recyclerview.widget.RecyclerView) { androidx.recyclerview.widget.RecyclerView r=(androidx.recyclerview.widget.RecyclerView)v; t.append(" adapter=").append(r.getAdapter()).append(" lm=").append(r.getLayoutManager()).append(" n=").append(r.getAdapter()==null?-1:r.getAdapter().getItemCount()).append(" size=").append(r.getWidth()+"x"+r.getHeight()); }
        t.append('\n');
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), t, ind + " ");
    }
}

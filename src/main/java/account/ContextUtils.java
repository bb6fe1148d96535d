package account;

import com.evsanor.pressreader.android.core.Service;

import app.article2.Article;
import app.core.locator.AppContainer;
import kotlin.jvm.functions.Function0;

/** Account checks and actions that article screens share. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** Signed in with a user account, not only activated as a guest. */
    public static boolean isAuthorized(Service service) {
        return service.isAuthorized() && !service.guest;
    }

    /** Stores the article for reading later on the io scheduler; done runs once it is stored. */
    public static go.b_2 saveArticle(Service service, Article article, Function0<?> done) {
        return go.b_2.l(() -> AppContainer.getInstance().articleDatabase.saveArticle(article)).u(cp.a_2.c).i(done::invoke);
    }
}

package articleservice;

import com.evsanor.pressreader.android.core.Service;

import account.ContextUtils;
import app.api.ArticleRequests;
import app.article2.Article;
import io.reactivex.Completable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Article requests a home screen makes through the user's service. */
public final class ArticleServiceUtils {
    private ArticleServiceUtils() {
    }

    public static boolean isAuthorized(Service service) {
        return ContextUtils.isAuthorized(service);
    }

    /** Fetches the article from the service; onLoaded runs once it has arrived, before completion. */
    public static Completable requestArticle(Service service, Article article, Function0<Unit> onLoaded) {
        return ArticleRequests.fetchArticle(service, article.getId())
                .doOnSuccess(loaded -> onLoaded.invoke())
                .ignoreElement();
    }
}

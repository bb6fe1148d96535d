package app.service;

import com.evsanor.pressreader.android.core.Service;

import app.api.ArticleRequests;
import app.article2.Article;
import app.core.InterestCellBinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What an article list asks of the current service before it opens an article. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The service is active and the device can reach it. */
    public static boolean isOnline(Service service) {
        return service.active && InterestCellBinder.isOnline();
    }

    /** Loads the article (its id is its name) from the service; onLoaded runs on the main thread once it has come. */
    public static go.b_2 requestArticle(Service service, Article article, Function0<Unit> onLoaded) {
        return go.b_2.n(ArticleRequests.fetchArticle(service, article.name)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(loaded -> onLoaded.invoke()));
    }
}

package account;

import com.evsanor.pressreader.android.core.Service;

import app.article2.Article;
import app.core.locator.AppContainer;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;

/** Account checks and actions that article screens share. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** Signed in with a user account, not only activated as a guest. */
    public static boolean isAuthorized(Service service) {
        return service.isAuthorized() && !service.guest;
    }

    /** Stores the article for reading later, then runs done on the main thread; a failure is logged. */
    public static void saveArticle(Service service, Article article, Function0<?> done) {
        Completable.fromAction(() -> AppContainer.getInstance().articleDatabase.saveArticle(article))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done::invoke, error -> mu.a_2.a.d(error));
    }
}

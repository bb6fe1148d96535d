/*
 * Bundles three RxJava consumer bodies in one class; caseId picks the body and the four slots hold
 * captured objects whose types depend on the case. Case 0 waits for a Resource that passes a
 * filter, runs a block on it and then disposes its own subscription. Case 1 stores a catalog load
 * result on a ServiceCatalogLoader, reports it, and loads again if a refresh was requested
 * meanwhile. Any other case logs an error and reloads an article page.
 */
package catalog;

import app.article.ui.ArticlePageSetHolder;
import app.catalog.ServiceCatalogLoader;
import app.core.Ref;
import app.core.Resource;
import kotlin.Pair;
import io.reactivex.disposables.Disposable;
import listeners.ArticleListener2;
import lk.ArticleRequest;
import timber.log.Timber;
import kotlin.jvm.functions.Function1;
import tp.Intrinsics;
import layout.ArticleLayoutManager;

import java.util.List;
import java.util.Objects;

public final class ForwardingConsumer implements io.reactivex.functions.Consumer {
    public final int caseId;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;

    public ForwardingConsumer(Object first, Object second, Object third, Object fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes caseId to 1 and fills the slots case 1 reads. The completion callback goes into first,
     * not last.
     */
    public ForwardingConsumer(List list, ServiceCatalogLoader serviceCatalogLoader, Resource resource, Function1 function1) {
        this.caseId = 1;
        this.second = list;
        this.third = serviceCatalogLoader;
        this.fourth = resource;
        this.first = function1;
    }

    // caseId selects which of the bundled consumer bodies handles the value.
    @Override
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                Function1 function1 = (Function1) this.first;
                Function1 function12 = (Function1) this.second;
                io.a_2 disposableBag = (io.a_2) this.third;
                Ref ref = (Ref) this.fourth;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(function1, "$filter");
                Intrinsics.checkNotNullParameter(function12, "$block");
                Intrinsics.checkNotNullParameter(disposableBag, "$compositeDisposable");
                Intrinsics.checkNotNullParameter(ref, "$ourSubscription");
                Intrinsics.checkNotNullExpressionValue(resource, "it");
                // A resource that fails the filter is ignored, and the subscription stays active
                // for the next value.
                if (((Boolean) function1.invoke(resource)).booleanValue()) {
                    // The block runs before the subscription held in ref is disposed, so it acts
                    // once, on the first matching resource. ref.value must already be set when a
                    // value arrives.
                    function12.invoke(resource);
                    ((Disposable) ref.value).dispose();
                    return;
                }
                return;
            case 1:
                List list = (List) this.second;
                ServiceCatalogLoader serviceCatalogLoader = (ServiceCatalogLoader) this.third;
                Resource resource2 = (Resource) this.fourth;
                Function1 function13 = (Function1) this.first;
                Pair articleFragment = (Pair) obj;
                Intrinsics.checkNotNullParameter(list, "$emptyCatalogResponse");
                Intrinsics.checkNotNullParameter(serviceCatalogLoader, "this$0");
                Intrinsics.checkNotNullParameter(resource2, "$originalCategories");
                Intrinsics.checkNotNullParameter(function13, "$completion");
                Object data = articleFragment.getFirst();
                // This is a reference comparison: only the very list instance given as the empty
                // response restores the original categories. An equal but distinct list is stored
                // as new data.
                if (data == list) {
                    serviceCatalogLoader.resource = resource2;
                } else {
                    // The pair's second element is kept as the last error and its first is wrapped
                    // in a Success, so an error message can accompany data.
                    serviceCatalogLoader.lastError = (String) articleFragment.getSecond();
                    Intrinsics.checkNotNullExpressionValue(data, "data.first");
                    serviceCatalogLoader.resource = new Resource.Success(data, false);
                }
                function13.invoke(serviceCatalogLoader.resource);
                if (serviceCatalogLoader.needsRefresh) {
                    // Clearing the flag before loading again keeps the next completion from
                    // starting yet another load.
                    serviceCatalogLoader.needsRefresh = false;
                    serviceCatalogLoader.loadIfNeeded(function13);
                    return;
                }
                return;
            default:
                ArticlePageSetHolder articlePageSetHolder = (ArticlePageSetHolder) this.first;
                ArticleRequest articleRequest = (ArticleRequest) this.second;
                ArticleListener2 articleListener2 = (ArticleListener2) this.third;
                ArticleLayoutManager articleLayoutManager = (ArticleLayoutManager) this.fourth;
                Throwable th = (Throwable) obj;
                Objects.requireNonNull(articlePageSetHolder);
                // The throwable is only logged. The page is then requested again with the same
                // request, listener and layout manager.
                Timber.e(th);
                articlePageSetHolder.loadPage(articleRequest, false, articleListener2, articleLayoutManager);
                return;
        }
    }
}

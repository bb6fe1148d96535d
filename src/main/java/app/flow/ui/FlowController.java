/*
 * View model that starts in EmptyFlowState, sends FlowEventSource.Instance as an effect each time
 * onRelatedArticlesLoaded is called, and disposes its subscription container when cleared.
 */
package app.flow.ui;

import app.article2.Article;
import app.callbacks.BaseFeed;
import app.callbacks.FeedProviders;
import tp.Intrinsics;

public final class FlowController extends app.viewmodel.BaseViewModel {

    public final io.a_2 disposables;
    public final BaseFeed scheduler;
    public Article article;
    public final ArticleRepository articleRepository = new ArticleRepository();

    public FlowController() {
        this.disposables = new io.a_2();
        FeedProviders.ProviderFactory providerFactory = FeedProviders.factory;
        // The reference is read once at construction, so a later reassignment of
        // FeedProviders.current does not reach an existing controller.
        this.scheduler = FeedProviders.current;
    }

    @Override
    public final void handleEvent(app.viewmodel.UiEvent event) {
        FlowEventListener flowEventListener = (FlowEventListener) event;
        // An event of another type has already failed on the cast above; a null event fails this
        // check.
        Intrinsics.checkNotNullParameter(flowEventListener, "event");
    }

    /** The article's related stories have arrived: the screen is told to show them. */
    public final void onRelatedArticlesLoaded() {
        sendEffect(FlowEventSource.Instance.instance);
    }

    @Override
    public final void onCleared() {
        this.disposables.dispose();
    }

    @Override
    public final app.viewmodel.AccountViewState initialState() {
        return EmptyFlowState.instance;
    }
}

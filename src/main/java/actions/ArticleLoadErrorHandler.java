package actions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/** A failed article fetch: the error is logged and the view stops showing progress. */
public final class ArticleLoadErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    public final ArticleDetailsView view;
    public final int kind;

    public ArticleLoadErrorHandler(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        mu.a_2.a(error);
        view.isLoading = false;
        view.updateActionButtons();
    }
}

/*
 * Error handler shared by two CatalogViewModel streams, with the branch chosen by kind. Kind 0
 * replaces the model's issuesResult field with a failure derived from the previous issuesResult.
 * Any other kind sets a new Resource.Failure on articlesLiveData.
 */
package app.catalog;

import app.core.Resource;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final CatalogViewModel owner;

    public ErrorConsumer(CatalogViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        CatalogViewModel catalogViewModel = this.owner;
        // Only 0 selects the issues branch; any other value, such as 1 or 5, takes the articles
        // branch.
        switch (kind) {
            case 0:
                Throwable issuesError = (Throwable) obj;
                tp.i_2.f(catalogViewModel, "this$0");
                tp.i_2.f(issuesError, "error");
                Resource issuesResult = catalogViewModel.issuesResult;
                String message = issuesError.getMessage();
                // getMessage may return null, so the failure always receives a non-null message.
                if (message == null) {
                    message = "";
                }
                catalogViewModel.issuesResult = Resource.toFailureWithDefaults(issuesResult, message, false, null, false, 12, null);
                return;
            default:
                Throwable articlesError = (Throwable) obj;
                tp.i_2.f(catalogViewModel, "this$0");
                tp.i_2.f(articlesError, "error");
                androidx.lifecycle.MutableLiveData articlesLiveData = catalogViewModel.articlesLiveData;
                String articlesMessage = articlesError.getMessage();
                if (articlesMessage == null) {
                    articlesMessage = "";
                }
                // Unlike the issues branch, this Failure is built fresh and does not start from an
                // earlier value.
                articlesLiveData.setValue(new Resource.Failure<>(articlesMessage, false, null, false, 28));
                return;
        }
    }
}

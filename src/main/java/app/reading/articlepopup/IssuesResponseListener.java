/*
 * Receives the result of an issues request for one ArticleDetailsView and hands it to that view's
 * page controller, whether the request succeeded or failed.
 */
package app.reading.articlepopup;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.core.OrderHelper;

public final class IssuesResponseListener implements OrderHelper.OrderListener {
    public final ArticleDetailsView articleDetailsView;

    public IssuesResponseListener(ArticleDetailsView view) {
        this.articleDetailsView = view;
    }

    @Override
    public final void onIssuesLoaded(GetIssuesResponse getIssuesResponse) {
        // On success the stored issues are shown with the view's own context.
        ArticleDetailsView.getPageControllerOf(this.articleDetailsView).showStoredIssues(this.articleDetailsView.getContext(), getIssuesResponse);
    }

    @Override
    public final void onIssuesFailed(GetIssuesResponse getIssuesResponse) {
        // On failure the response goes to the trial dialog through the view's dialog router.
        ArticleDetailsView.getPageControllerOf(this.articleDetailsView).openTrialDialog(ArticleDetailsView.getDialogRouterOf(this.articleDetailsView), getIssuesResponse, false);
    }
}

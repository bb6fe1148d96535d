/*
 * Receives the two outcomes of an issue lookup through OrderHelper.OrderListener and turns each
 * into navigation through the container's navigator. A loaded response shows the stored issues in
 * the fragment's activity. A failed response opens the trial dialog on the fragment's dialog
 * router.
 */
package app.browse;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.core.locator.AppContainer;
import app.core.OrderHelper;

import kotlin.jvm.internal.Intrinsics;

public final class IssueDialogCallback implements OrderHelper.OrderListener {
    public final RadioFragment fragment;
    public final AppContainer appContainer;

    public IssueDialogCallback(RadioFragment radioFragment, AppContainer appContainer) {
        this.fragment = radioFragment;
        this.appContainer = appContainer;
    }

    @Override
    public void onIssuesLoaded(GetIssuesResponse getIssuesResponse) {
        // Throws at once on a null response, before any navigation starts.
        Intrinsics.checkNotNullParameter(getIssuesResponse, "response");
        this.appContainer.getNavigator().showStoredIssues(this.fragment.getActivity(), getIssuesResponse);
    }

    @Override
    public void onIssuesFailed(GetIssuesResponse getIssuesResponse) {
        Intrinsics.checkNotNullParameter(getIssuesResponse, "response");
        // The failure path needs a dialog router. When the fragment has none, the response is
        // dropped and no dialog opens.
        RouterFragment dialogRouter = this.fragment.getDialogRouter();
        if (dialogRouter != null) {
            this.appContainer.getNavigator().openTrialDialog(dialogRouter, getIssuesResponse, false);
        }
    }
}

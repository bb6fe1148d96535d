/*
 * Handles the result of an issue order. It logs the order and the options. When the order
 * succeeded and the options asked for a download with purchase allowed, it opens the matching
 * library item. If the request_user_info preference is set, it clears it and opens sign-in for the
 * host's router fragment. ResourceLoadCallback installs it as the IssueLoader's purchaseListener.
 */
package app.library;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.callbacks3.IdleTimeoutActivity;
import app.core.OrderHelper;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import app.navigation2.AppNavigator;
import app.navigation2.FragmentRouter;

public final class LicenseOrderCallback implements OrderHelper.ResultCallback {

    public final Publication publication;
    public final IssueLoader.LoadOptions options;
    public final IdleTimeoutActivity host;
    public final NewspaperInfo info;
    /**
     * Passed on to openIfReady; it may be null when the opening call gave no completion.
     */
    public final Runnable onComplete;

    public LicenseOrderCallback(
            Publication publication,
            IssueLoader.LoadOptions options,
            IdleTimeoutActivity host,
            NewspaperInfo info,
            Runnable onComplete) {

        this.publication = publication;
        this.options = options;
        this.host = host;
        this.info = info;
        this.onComplete = onComplete;
    }

    @Override
    public final void onResult(boolean success) {
        Publication publication = this.publication;
        IssueLoader.LoadOptions options = this.options;
        IdleTimeoutActivity host = this.host;
        NewspaperInfo info = this.info;
        Runnable onComplete = this.onComplete;
        String message = android.support.v4.media.b_2.a("Order completed for ").append(publication.cid).toString();
        mu.a_2.a_3 log = mu.a_2.a;
        log.o("OpenNewspaperHelper");
        log.a(message);
        log.o("OpenNewspaperHelper");
        log.a("Options: %s", options.toString());
        // All three conditions must hold. For example, a successful order with isDownload false is
        // logged but opens nothing.
        if (success && options.isDownload && options.allowPurchase) {
            log.o("OpenNewspaperHelper");
            log.a("Opening My Library Item");
            NewspaperOpenHelper.openIfReady(host, info, onComplete);
        }

        // The flag is cleared before navigating, so sign-in is requested once. A host that is not
        // a FragmentRouter still has the flag cleared but is not navigated.
        if (AppContainer.get().preferences().prefs.getBoolean("request_user_info", false)) {
            AppContainer.get().preferences().setUserInfoRequested(false);
            if (host instanceof FragmentRouter) {
                RouterFragment fragment = AppNavigator.findRouter(host);
                AppContainer.get().navigator().openSignIn(fragment);
            }
        }

    }
}

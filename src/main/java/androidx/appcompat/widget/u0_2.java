package androidx.appcompat.widget;

import com.evsanor.pressreader.android.core.Service;

import app.core.locator.AppContainer;
import app.model.newspaper.CatalogManager;
import app.webview.WebDialog;

/**
 * The app's posted actions built as {@code new u0_2(target, mode)} (the decompiled app keeps this
 * class in an AndroidX package).
 */
public final class u0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public u0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 12: {
                // The web dialog's page asked for the account: the accounts screen of its service opens.
                WebDialog.JsBridge bridge = (WebDialog.JsBridge) target;
                com.evsanor.pressreader.android.core.RouterFragment router = bridge.findRouter();
                Service service = bridge.owner().service;
                if (router != null) {
                    router.push(AppContainer.getInstance().getNavigator().fragmentFactory.createAccounts(service != null ? service.id : null));
                }
                return;
            }
            case 4:
                // The scheduled retry of a failed catalog load.
                ((CatalogManager) target).loadCatalog();
                return;
            case 7: {
                // The refreshed home feed's load has ended: the pull-to-refresh spinner stops.
                app.homefeed.HomeFeedFragment fragment = (app.homefeed.HomeFeedFragment) target;
                app.articlelist.ArticleListAdapter adapter = fragment.getAdapter();
                if (adapter.onDataChanged == this && !adapter.loading && fragment.getBinding() != null) {
                    fragment.getBinding().helper.progressBar.setRefreshing(false);
                }
                return;
            }
        }
    }
}

package androidx.appcompat.widget;

import app.model.newspaper.CatalogManager;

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

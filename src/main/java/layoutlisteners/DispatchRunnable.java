/*
 * Runs one of four deferred UI actions chosen by type, casting the untyped owner and argument to
 * match. Type 0 shows an article in a section holder. Type 1 closes a progress dialog and reloads
 * a fragment's child router. Type 2 stores a thumbnail lookup result in a hub view model's
 * selectedCid and then loads categories. Any other type dismisses a popup menu and its dialog.
 * Callers must pair owner and argument with the type, or the casts throw ClassCastException.
 */
package layoutlisteners;

import android.app.Dialog;
import android.app.ProgressDialog;

import app.api.ImageUrls;

import app.article2.Article;

import app.reading.articlepopup.ArticlePopupMenu;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.ui.handlers.MoreFragment;

import app.publications.hub.PublicationsHubViewModel;

import jo.Task;

public final class DispatchRunnable implements Task {
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                SectionViewHolder holder = (SectionViewHolder) owner;
                Article article = (Article) argument;
                holder.showArticle(article);
                return;
            }
            case 1: {
                MoreFragment fragment = (MoreFragment) owner;
                Dialog dialog = (ProgressDialog) argument;
                // A finishing fragment skips both the dialog dismissal and the router reload.
                if (!fragment.isFinishing()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    RouterFragment router = fragment.childRouterFragment;
                    router.reload();
                }
                return;
            }
            case 2: {
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) owner;
                Boolean isBooksAvailable = (Boolean) argument;
                if (viewModel.getActiveService() != null) {
                    // blockingGet waits for the result on the calling thread, so categories load
                    // only after it has arrived. Without an active service, selectedCid is left
                    // unchanged.
                    viewModel.selectedCid = ImageUrls.getThumbnailUrls(viewModel.getActiveService()).blockingGet();
                }

                viewModel.loadCategories(isBooksAvailable);
                return;
            }
            default: {
                ArticlePopupMenu menu = (ArticlePopupMenu) owner;
                Dialog dialog = (Dialog) argument;
                menu.dismiss();
                dialog.dismiss();
                return;
            }
        }
    }

    public DispatchRunnable(Object owner, Object argument, int type) {
        this.type = type;
        this.owner = owner;
        this.argument = argument;
    }

    public final int type;
    public final Object owner;
    public final Object argument;
}

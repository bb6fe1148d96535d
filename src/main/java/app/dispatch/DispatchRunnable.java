/*
 * Packs seven unrelated completion actions into one class. Kind picks the branch and decides how
 * the untyped owner is cast, so a caller must pass an owner of the type that branch expects or the
 * cast throws. The branches end a loading state, recheck authorization, fetch hotspot status,
 * store a publication thumbnail URL, refresh hub items, bind a pending ad or present a presenter.
 * Any kind outside 0 to 5 falls through to the presenter.
 */
package app.dispatch;

import app.api.ImageUrls;
import app.article.ui.AdBlockHolder;
import app.mirovik.HotspotManager;
import app.presentation.Presenter;
import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.PublicationsHubViewModel;
import app.viewmodel.BaseViewModel;
import accounts.AccountsViewModel;

public final class DispatchRunnable implements io.reactivex.functions.Action {
    // Selects which of the bundled actions runs.
    public final int kind;
    public final Object owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BaseViewModel owner = (AccountViewModel) this.owner;
                tp.i_2.f(owner, "this$0");
                owner.sendEffect(new AccountEffect.LoadingEffect(false));
                return;
            }
            case 1: {
                AccountsViewModel owner = (AccountsViewModel) this.owner;
                tp.i_2.f(owner, "this$0");
                owner.checkAuthorization();
                return;
            }
            case 2:
                ((HotspotManager) this.owner).fetchHotspotStatus();
                return;
            case 3: {
                PublicationDetailsViewModel owner = (PublicationDetailsViewModel) this.owner;
                tp.i_2.f(owner, "this$0");
                // getServiceOrDefault is called twice. When it returns null, lastQuery keeps its
                // previous value.
                if (owner.getServiceOrDefault() != null) {
                    Object thumbnailUrl = ImageUrls.getThumbnailUrl(owner.getServiceOrDefault())
                            .f();
                    tp.i_2.e(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                    // The result is stored in lastQuery as a string, and the cast fails if it is
                    // some other type.
                    owner.lastQuery = (String) thumbnailUrl;
                }
                return;
            }
            case 4: {
                PublicationsHubViewModel owner = (PublicationsHubViewModel) this.owner;
                tp.i_2.f(owner, "this$0");
                owner.updateHubItems();
                return;
            }
            case 5: {
                AdBlockHolder holder = (AdBlockHolder) this.owner;
                holder.pendingAd = holder.adData;
                holder.bindAd();
                return;
            }
            default:
                ((Presenter) this.owner).present();
        }
    }

    public DispatchRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}

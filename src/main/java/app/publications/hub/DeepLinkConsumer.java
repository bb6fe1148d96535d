/*
 * Turns the outcome of resolving a url into a UI event on the PublicationsHubViewModel. Kind 0
 * receives a Throwable and falls back to opening the url as a product with the flag false. Any
 * other kind reads a DeepLinkItem from the Ref and sends it as an OpenDeepLink event.
 */
package app.publications.hub;

import app.core.Ref;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;

public final class DeepLinkConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationsHubViewModel owner;
    public final String url;

    public DeepLinkConsumer(PublicationsHubViewModel publicationsHubViewModel, String url, int n) {
        this.kind = n;
        this.owner = publicationsHubViewModel;
        this.url = url;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                Throwable t = (Throwable) o;
                owner.sendEvent(new PublicationsHubViewModel.UiEvent.OpenProduct(url, false));
                mu.a_2.a.d(t);
                return;
            }
            default: {
                Ref ref = (Ref) o;
                owner.sendEvent(new PublicationsHubViewModel.UiEvent.OpenDeepLink(url, (DeepLinkItem) ref.value));
                return;
            }
        }
    }
}

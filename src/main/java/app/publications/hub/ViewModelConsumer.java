/*
 * Reloads its PublicationsHubViewModel on every value. Both switch branches do the same thing, so
 * neither kind nor the value changes the result.
 */
package app.publications.hub;

public final class ViewModelConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationsHubViewModel owner;

    public ViewModelConsumer(PublicationsHubViewModel publicationsHubViewModel, int n) {
        this.kind = n;
        this.owner = publicationsHubViewModel;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                owner.reload();
                return;
            default:
                owner.reload();
                return;
        }
    }
}

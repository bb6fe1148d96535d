/*
 * Dispatches values to a PublicationsHubViewModel by kind and ignores the value itself. Kind 0
 * reloads. Kind 1 clears the books repository before reloading. Any other kind only clears the
 * newspaper loader's resources and does not reload.
 */
package app.publications.hub;

public final class EventConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationsHubViewModel owner;

    public EventConsumer(PublicationsHubViewModel publicationsHubViewModel, int n) {
        this.kind = n;
        this.owner = publicationsHubViewModel;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                owner.reload();
                return;
            }
            case 1: {
                mu.a_2.a_3 tree = mu.a_2.a;
                tree.o("BOOK");
                tree.g("ResourceUrlUpdated | subscribe");
                owner.booksRepository.clear();
                owner.reload();
                return;
            }
            default: {
                owner.newspaperLoader.clearResources();
                return;
            }
        }
    }
}

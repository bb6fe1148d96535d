package account;

import app.publications.hub.PublicationsHubViewModel;

/** Reacts to a change of the signed-in account; kind 1 rebuilds the publications hub for it. */
public final class AccountChangeConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object owner;
    public final int kind;

    public AccountChangeConsumer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object account) {
        if (kind == 1) {
            ((PublicationsHubViewModel) owner).updateHubItems();
        }
    }
}

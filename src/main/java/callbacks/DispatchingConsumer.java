package callbacks;

import app.newspapers.PublicationsViewModel;

/** Completion of a subscription toggle (kind 2): the sections are loaded again with the new state. */
public final class DispatchingConsumer implements io.reactivex.functions.Action {
    public final Object target;
    public final Object newspaper;
    public final int kind;

    public DispatchingConsumer(Object target, Object newspaper, int kind) {
        this.target = target;
        this.newspaper = newspaper;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((PublicationsViewModel) target).loadSections();
    }
}

package busevents;

import app.home.HomeFragment;

/** Bus events a screen reacts to by their type alone; kind 24: an article moved, so the home list rebinds its article rows. */
public final class BusEventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public BusEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 24:
                ((HomeFragment) target).refreshArticle(null);
                return;
            default:
                throw new IllegalStateException("No bus action for kind " + kind);
        }
    }
}

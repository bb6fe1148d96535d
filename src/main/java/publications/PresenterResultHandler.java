package publications;

import app.bus.EventBus;
import app.collectionevents.CollectionsChangedEvent;
import el.CollectionSource;

/** Mode 7: after a collection was created or changed, every collection list is told to reload. */
public final class PresenterResultHandler implements io.reactivex.functions.Consumer<Object> {
    public final CollectionSource source;
    public final int mode;

    public PresenterResultHandler(CollectionSource source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void accept(Object result) {
        EventBus.instance.post(new CollectionsChangedEvent());
    }
}

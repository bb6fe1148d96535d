package events;

import app.bus.EventBus;

/** Tells when content was updated: every catalog update posted on the app bus. */
public final class UpdatesNotifier {
    public static final UpdatesNotifier instance = new UpdatesNotifier();

    public go.i_2<CatalogUpdateEvent> updates() {
        return EventBus.instance.listen(CatalogUpdateEvent.class);
    }
}

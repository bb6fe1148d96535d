package app.updates;

import app.model.newspaper.Publication;

/** The publication loaded for a request id. */
public final class NewspaperEvent {
    public final String id;
    public final Publication newspaper;

    public NewspaperEvent(String id, Publication newspaper) {
        this.id = id;
        this.newspaper = newspaper;
    }
}

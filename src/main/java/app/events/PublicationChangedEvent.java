/*
 * Holds a single Publication, fixed at construction in a final field.
 */
package app.events;

import app.model.newspaper.Publication;

public final class PublicationChangedEvent {
    public final Publication publication;

    public PublicationChangedEvent(Publication publication) {
        this.publication = publication;
    }
}

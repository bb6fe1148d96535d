package messages;

import app.model.newspaper.Publication;

/** Posted when the user picks a publication. */
public final class PublicationEvent {
    public final Publication publication;

    public PublicationEvent(Publication publication) {
        this.publication = publication;
    }
}

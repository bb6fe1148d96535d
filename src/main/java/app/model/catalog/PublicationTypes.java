package app.model.catalog;

import app.model.newspaper.Publication;

/** Publication type sets a catalog filter can ask for. */
public final class PublicationTypes {
    public static final Publication.PublicationType[] ALL = Publication.PublicationType.values();

    private PublicationTypes() {
    }
}

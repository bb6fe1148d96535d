package com.evsanor.pressreader.android.publications.model;

/** A featured document of the hub, wrapping the catalog document it shows. */
public class FeaturedDocument {
    public final Document data;

    public FeaturedDocument(Document data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeaturedDocument && java.util.Objects.equals(data, ((FeaturedDocument) o).data);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(data);
    }
}

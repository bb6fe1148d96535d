/*
 * Holds a catalog document as read-only data: each field is set once, either by the constructor or
 * by deserialization when the featured adapter builds one, and getters expose it. Equality and
 * hashing use only the id and the title, so two documents that differ in language, owner,
 * thumbnail or formats still compare equal.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.List;
import java.util.Objects;

/** A document of the catalog (a PDF and the like): its title, language, reading direction, owner, thumbnail and formats. */
public class Document {
    /** The document's cover image. */
    public static class Thumbnail {
        /**
         * No setter or constructor assigns this field, so it keeps whatever deserialization puts
         * in it, or null.
         */
        private String imageId;

        public String getImageId() { return imageId; }
    }

    /** One file format the document is offered in. */
    public static class Format {
        private String contentType;

        public String getContentType() { return contentType; }
    }

    private final String id;
    private final String title;
    private final String language;
    private final String readingDirection;
    private final String ownerId;
    private final Thumbnail thumbnail;
    private final List<Format> formats;

    public Document(String id, String title, String language, String readingDirection, String ownerId, Thumbnail thumbnail, List<Format> formats) {
        this.id = id;
        this.title = title;
        this.language = language;
        this.readingDirection = readingDirection;
        this.ownerId = ownerId;
        this.thumbnail = thumbnail;
        this.formats = formats;
    }

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getLanguage() { return language; }

    public String getReadingDirection() { return readingDirection; }

    public String getOwnerId() { return ownerId; }

    public Thumbnail getThumbnail() { return thumbnail; }

    public List<Format> getFormats() { return formats; }

    @Override
    public boolean equals(Object o) {
        // Only id and title count, and Objects.equals lets a null id or title match another null.
        return o instanceof Document && Objects.equals(id, ((Document) o).id) && Objects.equals(title, ((Document) o).title);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal documents share a hash.
        return Objects.hash(id, title);
    }
}

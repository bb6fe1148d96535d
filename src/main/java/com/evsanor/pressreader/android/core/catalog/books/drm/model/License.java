package com.evsanor.pressreader.android.core.catalog.books.drm.model;

import java.util.Date;

/** A DRM licence to read a book, valid until its expiry date. */
public class License {
    /** The licence terms. */
    public static class Details {
        private Date expiryDate;

        public Date getExpiryDate() { return expiryDate; }
    }

    private String id;
    private String bookId;
    private Details details;

    public String getId() { return id; }

    public String getBookId() { return bookId; }

    public Details getDetails() { return details; }
}

package com.evsanor.pressreader.android.core.catalog.books.model;

/** Whether the user may read books. */
public class BookAccessStatus {
    private Boolean hasAccess;

    public BookAccessStatus(Boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public Boolean getHasAccess() { return hasAccess; }

    /** A response without the flag means no access. */
    public void validate() {
        if (hasAccess == null) hasAccess = Boolean.FALSE;
    }
}

package com.evsanor.pressreader.android.core.catalog;

import java.util.Date;

import app.model.newspaper.Publication;

/** One issue date of a title, with the issue's cid, version and expunge id once the server sends them. */
public class IssueDateInfo {
    public Date date;
    public String cid;
    public String expungeId;
    public int issueVersion;
    public int layoutVersion;

    public IssueDateInfo(Date date) {
        this.date = date;
    }

    public IssueDateInfo(Publication publication) {
        this(publication.issueDate);
        this.cid = publication.cid;
    }

    /** Issue dates are matched by their date alone. */
    @Override
    public boolean equals(Object o) {
        return o instanceof IssueDateInfo && (date == null ? ((IssueDateInfo) o).date == null : date.equals(((IssueDateInfo) o).date));
    }

    @Override
    public int hashCode() {
        return date == null ? 0 : date.hashCode();
    }
}

/*
 * Adapts a BookEntry to the Issue type. Only the cid is real and is read live from the entry. The
 * date is the epoch (zero milliseconds), and the title and formatted date are empty.
 */
package app.books2;

import java.util.Date;
import java.util.Locale;

import app.article2.Issue;

public final class BookPlaceholderIssue extends Issue {
    public final BookEntry book;

    public BookPlaceholderIssue(BookEntry bookEntry) {
        super();
        this.book = bookEntry;
    }

    @Override // app.article2.Issue
    public final String getCid() {
        return this.book.getCid();
    }

    @Override // app.article2.Issue
    public final Date getDate() {
        return new Date(0L);
    }

    @Override // app.article2.Issue
    public final String getTitle() {
        return "";
    }

    @Override // app.article2.Issue
    public final String formatDate(String str, Locale locale) {
        return "";
    }
}

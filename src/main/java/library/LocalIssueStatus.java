package library;

import app.library.LibraryItem;

/** The selected issue as my library has it: null when it is not there. */
public final class LocalIssueStatus {
    public final LibraryItem item;

    public LocalIssueStatus(LibraryItem item) {
        this.item = item;
    }
}

package app.events;

import app.library.LibraryItem;

/** Posted when an issue's state changes. */
public final class IssueEvent {
    public final LibraryItem issue;

    public IssueEvent(LibraryItem issue) {
        this.issue = issue;
    }
}

package app.events;

import app.model.newspaper.Publication;

/** Posted when an issue's state changes. */
public final class IssueEvent {
    public final Publication issue;

    public IssueEvent(Publication issue) {
        this.issue = issue;
    }
}

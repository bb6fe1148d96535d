package app.loading;

/** Posted on the app bus when an issue has been loaded; listeners react to its type alone. */
public final class IssueLoadedEvent {
}

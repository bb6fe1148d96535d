package events;

/** Posted on the app bus; listeners react to its type alone. */
public final class IssuesResponseEvent {
}

package state;

/** What the running app keeps for its process (the container holds one from start-up). */
public final class RuntimeState {
}

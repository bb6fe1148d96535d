package app.heartbeat;

/** A component that consumes heartbeats; its presence in the set turns heartbeat flushing on. */
public interface LayoutChangeListener {
}

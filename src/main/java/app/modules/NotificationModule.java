package app.modules;

/**
 * Dependency-graph module that provides the notification permission helper; the provision
 * itself is built by the graph's factory.
 */
public final class NotificationModule {
}

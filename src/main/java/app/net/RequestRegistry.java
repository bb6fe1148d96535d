package app.net;

/**
 * The shared registry of the server requests built with TextFields; one instance exists per
 * process, created with TextFields.
 */
public final class RequestRegistry {
}

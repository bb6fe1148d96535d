package app.storage;

/** Where the event upload hands its events on: the transport backends, as the SDK stand-in keeps them. */
public interface Store {
}

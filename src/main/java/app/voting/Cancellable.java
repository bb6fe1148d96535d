package app.voting;

/** Work in progress that can be called off, such as a vote being sent. */
public interface Cancellable {
    void cancel();
}

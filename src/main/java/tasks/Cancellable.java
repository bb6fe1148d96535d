package tasks;

/** A view whose pending work can be dropped when it goes away. */
public interface Cancellable {
}

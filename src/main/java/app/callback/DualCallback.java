/*
 * Declares two separate no-argument hooks, onFirst and onSecond, for implementers.
 */
package app.callback;

public interface DualCallback<S> {
    void onFirst();
    void onSecond();
}

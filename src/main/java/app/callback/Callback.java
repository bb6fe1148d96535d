/*
 * Declares a single no-argument run action for callers to implement.
 */
package app.callback;

public interface Callback<S> {

    void run();
}

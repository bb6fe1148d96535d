/*
 * A stateless Task whose run does nothing; INSTANCE is shared.
 */
package search;

import jo.Task;

public final class NoOpRunnable implements Task {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public void run() {
        // no-op
    }
}

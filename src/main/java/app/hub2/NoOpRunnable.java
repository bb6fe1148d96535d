/*
 * Shared Runnable whose run does nothing, usable wherever some action is required.
 */
package app.hub2;

public final class NoOpRunnable implements Runnable {
    
    public static final NoOpRunnable NO_OP = new NoOpRunnable();
    
    @Override
    public final void run() {
    }
}

/*
 * tryAcquire returns this on its first call and null afterwards; nothing here resets consumed.
 */
package app.core;

public class OneShotGuard {

    public boolean consumed;

    public final OneShotGuard tryAcquire() {

        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this;
    }
}

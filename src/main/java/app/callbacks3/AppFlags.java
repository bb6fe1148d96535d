/*
 * Holds one process-wide atomic boolean flag that starts out false.
 */
package app.callbacks3;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppFlags {
    public static final AtomicBoolean pendingFlag = new AtomicBoolean(false);
}

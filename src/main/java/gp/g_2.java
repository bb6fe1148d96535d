package gp;

/**
 * The error Kotlin code throws for what is not there: kind 0 for an operation this build does
 * not implement, kind 1 for an internal reflection failure. Both carry the message as given.
 */
public final class g_2 extends Error {
    public g_2(String message, int kind) {
        super(message);
    }
}

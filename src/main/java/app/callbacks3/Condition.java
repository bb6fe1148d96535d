package app.callbacks3;

/**
 * Single yes/no gate, where true lets the caller proceed.
 */
public interface Condition {
    boolean isAllowed();
}

package app.common;

/** A result that carries nothing; it is passed on as it is. */
public final class EmptyResult {
}

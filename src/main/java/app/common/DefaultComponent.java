package app.common;

/** The component a ValueFactory gives when it has no dependency to build from. */
public final class DefaultComponent {
}

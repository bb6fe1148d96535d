package app.filters;

/** Lets service events of active services through while it is not disabled. */
public final class ServiceEventFilter {
    public boolean disabled;
}

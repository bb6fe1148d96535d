package app.events;

import app.core.Optional;

/** Wraps the service details in an Optional, the form an error placeholder also takes. */
public final class ServiceMapper implements io.reactivex.functions.Function<Object, Object> {
    public static final ServiceMapper INSTANCE = new ServiceMapper();

    @Override
    public Object apply(Object details) {
        return Optional.of(details);
    }
}

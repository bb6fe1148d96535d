package app.events;

import app.core.Optional;

/** Wraps the service details in an Optional, the form an error placeholder also takes. */
public final class ServiceMapper implements jo.i_2<Object, Object> {
    public static final ServiceMapper INSTANCE = new ServiceMapper();

    @Override
    public Object apply(Object details) {
        return Optional.of(details);
    }
}

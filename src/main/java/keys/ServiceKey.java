package keys;

import java.util.Objects;

/** A value of one service: the service and the value (e.g. a publication's cid) together. */
public final class ServiceKey<S, V> {

    public final S service;
    public final V value;

    public ServiceKey(S service, V value) {
        this.service = service;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ServiceKey)) return false;
        ServiceKey<?, ?> key = (ServiceKey<?, ?>) other;
        return Objects.equals(service, key.service) && Objects.equals(value, key.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(service, value);
    }
}

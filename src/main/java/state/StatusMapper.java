package state;

import java.util.Collection;
import java.util.Map;

/** Tells from an access answer, the products granted or a map of product to granted, if any product is granted. */
public final class StatusMapper implements io.reactivex.functions.Function<Object, Boolean> {
    public static final StatusMapper INSTANCE = new StatusMapper();

    @Override
    public Boolean apply(Object answer) {
        if (answer instanceof Map) {
            return ((Map<?, ?>) answer).containsValue(Boolean.TRUE);
        }
        return answer instanceof Collection && !((Collection<?>) answer).isEmpty();
    }
}

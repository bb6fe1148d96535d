package app.purchases;

import java.util.List;

/** Whether the store holds any purchase of the products asked about. */
public final class MappingFunction implements io.reactivex.functions.Function<List<?>, Boolean> {
    public static final MappingFunction INSTANCE = new MappingFunction();

    @Override
    public Boolean apply(List<?> purchases) {
        return !purchases.isEmpty();
    }
}

package flattening;

import java.util.List;

/** Lets a stream of lists be flattened into their elements: each list is its own iterable. */
public final class ListFlattener implements io.reactivex.functions.Function<Object, Iterable<?>> {
    public static final ListFlattener INSTANCE = new ListFlattener();

    @Override
    public Iterable<?> apply(Object list) {
        return (List<?>) list;
    }
}

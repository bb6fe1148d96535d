package app.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one value into another; mapList does it for each element, keeping the order.
 */
public abstract class Mapper<F, T> {

    public abstract T map(F from);

    public List<T> mapList(List<? extends F> from) {
        List<T> result = new ArrayList<>(from.size());
        for (F item : from) {
            result.add(map(item));
        }
        return result;
    }
}

package yo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** RxJava 2 OpenHashSet under its minified name: the set behind the composite disposable. */
public final class f<T> {
    private final LinkedHashSet<T> items;

    public f(int capacity) {
        items = new LinkedHashSet<>(capacity);
    }

    /** add */
    public boolean a(T item) {
        return items.add(item);
    }

    /** the items, as a copy */
    public List<T> b() {
        return new ArrayList<>(items);
    }
}

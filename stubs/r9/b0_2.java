// Stand-in for Firebase Crashlytics report serialization (not served here in a form the app can call: it
// uses the members of an older, minified build). Crash reports are neither made nor sent here.
// An unchangeable list of report values.
package r9;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class b0_2<E> extends AbstractList<E> {
    private final List<E> items;

    public b0_2(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}

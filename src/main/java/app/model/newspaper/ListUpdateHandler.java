/*
 * Kotlin one-argument function object: invoking it with a List replaces the entries of the
 * PublicationCache given at construction and returns Unit, while super(1) declares the arity.
 */
package app.model.newspaper;

import java.util.List;

public final class ListUpdateHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final PublicationCache cache;

    public ListUpdateHandler(PublicationCache cache) {
        super(1);
        this.cache = cache;
    }

    @Override
    public final Object invoke(Object p1) {
        List list = (List) p1;
        tp.i_2.f(list, "it");
        this.cache.replaceEntries(list);
        return kotlin.Unit.INSTANCE;
    }
}

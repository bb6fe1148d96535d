/*
 * Singleton one-argument function that maps a Publication to its cid field. Any other argument
 * type makes the cast throw.
 */
package app.publications.hub;

import app.model.newspaper.Publication;

public final class CidSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final CidSelector INSTANCE = new CidSelector();

    public CidSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Publication it = (Publication) o;
        return it.cid;
    }
}

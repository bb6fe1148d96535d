/*
 * One-argument predicate over NewspaperFilter that answers whether the filter's mode is Featured,
 * returned as a boxed Boolean, which is the shape CatalogRepository.removeMatching takes.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.functions.Function1;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeaturedFilterPredicate extends Lambda implements Function1 {
    public static final FeaturedFilterPredicate instance = new FeaturedFilterPredicate();

    public FeaturedFilterPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        NewspaperFilter it = (NewspaperFilter) value;
        Intrinsics.f(it, "it");
        return it.mode == NewspaperFilter.Mode.Featured;
    }
}

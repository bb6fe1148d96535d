/*
 * Sorts a list of publications by its filter's sort setting through
 * PublicationFilterKt.sortPublicationsWithDefaults, passing 2 as the last argument. Kind 0 and
 * every other kind do the same work and differ only in the names used in argument checks;
 * FilterBooleanMapper uses kinds 0 and 7.
 */
package app.catalog;

import app.model.newspaper.PublicationFilterKt;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import tp.Intrinsics;

public final class NewspaperFilterMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final NewspaperFilter filter;

    public NewspaperFilterMapper(NewspaperFilter filter, int kind) {
        this.kind = kind;
        this.filter = filter;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: {
                NewspaperFilter filter = this.filter;
                List list = (List) value;
                Intrinsics.f(filter, "$filter");
                Intrinsics.f(list, "list");
                return PublicationFilterKt.sortPublicationsWithDefaults(list, filter.sort, 2);
            }
        }
        NewspaperFilter newspaperFilter = this.filter;
        List newspapersList = (List) value;
        Intrinsics.f(newspaperFilter, "$newspaperFilter");
        Intrinsics.f(newspapersList, "newspapersList");
        return PublicationFilterKt.sortPublicationsWithDefaults(newspapersList, newspaperFilter.sort, 2);
    }
}

package app.publications.hub;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Passes every non-null resource to handleSuggestions; a null argument throws.
 */
public final class SuggestionsObserver extends Lambda implements Function1 {
    public final SearchViewModel2 host;


    @Override
    public final Object invoke(Object o) {
        Resource it = (Resource) o;
        Intrinsics.checkNotNullParameter(it, "it");
        this.host.handleSuggestions(it);
        return Unit.INSTANCE;
    }

    public SuggestionsObserver(SearchViewModel2 searchViewModel2) {
        super(1);
        this.host = searchViewModel2;
    }
}

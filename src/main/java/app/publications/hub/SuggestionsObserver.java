package app.publications.hub;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Passes every non-null resource to handleSuggestions; a null argument throws.
 * Built with a results target, it observes the search sources instead: results replace the
 * suggestions once a query is typed.
 */
public final class SuggestionsObserver extends Lambda implements Function1, Observer<Object> {
    public final CombinedSearchViewModel host;
    public final MediatorLiveData<Object> results;


    @Override
    public final Object invoke(Object o) {
        Resource it = (Resource) o;
        Intrinsics.checkNotNullParameter(it, "it");
        this.host.handleSuggestions(it);
        return Unit.INSTANCE;
    }

    @Override
    public final void onChanged(Object value) {
        String query = host.searchQuery.getValue();
        results.setValue(query != null && !query.isEmpty());
    }

    public SuggestionsObserver(CombinedSearchViewModel searchViewModel2) {
        this(null, searchViewModel2);
    }

    public SuggestionsObserver(MediatorLiveData<Object> results, CombinedSearchViewModel searchViewModel2) {
        super(1);
        this.host = searchViewModel2;
        this.results = results;
    }
}

/*
 * Recomputes articlesAvailable whenever a watched source changes and ignores the new value itself.
 */
package app.publications.hub;

import app.core.Resource;

public final class LoadingStateObserver<T> implements androidx.lifecycle.Observer {
    public final CombinedSearchViewModel owner;

    public LoadingStateObserver(CombinedSearchViewModel searchViewModel2) {
        this.owner = searchViewModel2;
    }

    @Override
    public final void onChanged(Object o) {
        CombinedSearchViewModel owner = this.owner;
        androidx.lifecycle.MutableLiveData articlesAvailable = owner.articlesAvailable;
        // True when the queued or publications result is Stale, or when newspapers are shown and
        // the sections result is Stale. When showNewspapers is false, sectionsResult is not
        // consulted.
        boolean loading = owner.queuedResult.getValue() instanceof Resource.Stale
                || owner.publicationsResult.getValue() instanceof Resource.Stale
                || (owner.showNewspapers && owner.sectionsResult.getValue() instanceof Resource.Stale);
        articlesAvailable.setValue(loading);
    }
}

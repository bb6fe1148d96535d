/*
 * Recomputes a Boolean MediatorLiveData whenever a watched source changes. In the Articles section
 * it publishes the negated result of tp.h_2.i0 on the queued result; in any other section it
 * publishes the owner's loadingMore flag.
 */
package app.publications.hub;

import app.hub2.SearchPagerAdapter;
import app.core.Resource;

public final class ArticlesFilterObserver<T> implements androidx.lifecycle.Observer {

    public final androidx.lifecycle.MediatorLiveData<Boolean> liveResult;
    public final CombinedSearchViewModel owner;

    public ArticlesFilterObserver(androidx.lifecycle.MediatorLiveData<Boolean> liveResult, CombinedSearchViewModel owner) {
        this.liveResult = liveResult;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        Boolean loadingMore = owner.loadingMore.getValue();
        // A null loadingMore counts as false, so this branch never passes null to the mediator.
        boolean booleanValue = loadingMore == null ? false : loadingMore;
        liveResult.setValue(owner.selectedSection.getValue() == SearchPagerAdapter.SearchSection.Articles ? !tp.h_2.i0((Resource) owner.queuedResult.getValue()) : booleanValue);
    }
}

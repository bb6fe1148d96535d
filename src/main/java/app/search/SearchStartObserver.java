/*
 * Observer for the search view model's searchStarted signal. It ignores the value and passes a
 * fixed message to mu.a_2.a.j.
 */
package app.search;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class SearchStartObserver implements Observer {
    public static final SearchStartObserver INSTANCE = new SearchStartObserver();

    @Override
    public final void onChanged(Object value) {
        Unit unit = (Unit) value;
        int state = SearchFragment.DEFAULT_STATE;
        mu.a_2.a.j("Search observing start");
    }
}

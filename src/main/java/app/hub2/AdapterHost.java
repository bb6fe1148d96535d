/*
 * Callback through which an adapter reports that a holder for a search section was created.
 */
package app.hub2;

public abstract interface AdapterHost {
    
    void onHolderCreated(SearchPagerAdapter.SearchSection section);
}

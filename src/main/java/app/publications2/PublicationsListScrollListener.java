/*
 * Forwards every scroll event of the publications list recycler to
 * PublicationsListView.handleScroll with the list view and recycler, ignoring the new state and
 * the scroll deltas.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import tp.Intrinsics;

public final class PublicationsListScrollListener extends RecyclerView.OnScrollListener {

    public final PublicationsListView listView;

    public PublicationsListScrollListener(PublicationsListView view) {
        listView = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        Intrinsics.f(recyclerView, "recyclerView");
        // Both callbacks call the same handler, so it runs once per state change and once per
        // scroll step.
        PublicationsListView.handleScroll(listView, recyclerView);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.f(recyclerView, "recyclerView");
        PublicationsListView.handleScroll(listView, recyclerView);
    }
}

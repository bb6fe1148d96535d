/*
 * Forwards every scroll event of a publications section's recycler to
 * PublicationsSectionView.handleScroll with the section view and recycler; the scroll state and
 * deltas are not passed on.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

import tp.Intrinsics;

public final class PublicationsSectionScrollListener extends RecyclerView.OnScrollListener {

    public final PublicationsSectionView sectionView;

    public PublicationsSectionScrollListener(PublicationsSectionView view) {
        sectionView = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        Intrinsics.f(recyclerView, "recyclerView");
        // A state change, such as the scroll coming to rest, and each scroll step both reach the
        // same handler.
        PublicationsSectionView.handleScroll(sectionView, recyclerView);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.f(recyclerView, "recyclerView");
        PublicationsSectionView.handleScroll(sectionView, recyclerView);
    }
}

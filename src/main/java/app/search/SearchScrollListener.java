/*
 * Hides the search keyboard when the publications list is scrolled vertically.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.databinding.FragmentPublicationsSearchBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchFragment fragment;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // RecyclerView also reports (0, 0) after layout, and horizontal-only moves have dy 0;
        // neither case hides the keyboard.
        if (dy != 0) {
            fragment.getBinding().searchSearch.hideKeyboard();
        }
    }

    public SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
}

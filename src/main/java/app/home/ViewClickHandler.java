/*
 * Adapter view-click callback that asks the home fragment to show its sort menu, passing it the
 * clicked view.
 */
package app.home;

import android.view.View;

import androidx.annotation.NonNull;

import collections.ui.HomeAdapter;

public final class ViewClickHandler implements HomeAdapter.ViewClickListener {
    public final HomeFragment fragment;

    public ViewClickHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClicked(@NonNull View view) {
        fragment.showSortMenu(view);
    }
}

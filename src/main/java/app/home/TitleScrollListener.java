/*
 * Same collapse handling for HomeFragment. As the app bar scrolls, the toolbar title's text size
 * moves between the fragment's expanded and collapsed sizes, and the title shifts horizontally
 * when the fragment enables it.
 */
package app.home;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.appbar.AppBarLayout;

public final class TitleScrollListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeFragment fragment;
    public final float titleTranslation;

    public TitleScrollListener(HomeFragment fragment, float titleTranslation) {
        this.fragment = fragment;
        this.titleTranslation = titleTranslation;
    }

    @Override
    public final void onOffsetChanged(@NonNull AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        float progress;
        if (totalScrollRange != 0) {
            // The offset is negative while collapsing, so the absolute value gives progress from 0
            // when fully expanded to 1 when fully collapsed.
            progress = Math.abs((float) verticalOffset / totalScrollRange);
        } else {
            // With no scroll range, progress is 0 and the title keeps its expanded size.
            progress = 0.0F;
        }
        TextView title = appBarLayout.findViewById(R.id.toolbar_title);
        // Scales the title between its expanded and collapsed sizes
        if (title.getVisibility() == View.VISIBLE) {
            float collapsedSize = fragment.collapsedTitleSize;
            // At full collapse (progress 1) the size equals collapsedTitleSize; at 0 it equals
            // expandedTitleSize.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (fragment.expandedTitleSize - collapsedSize) * (1 - progress) + collapsedSize);
        }
        if (fragment.isTitleShiftEnabled()) {
            // Translation is applied even when the title is not visible, since only resizing
            // checks visibility.
            title.setTranslationX(progress * titleTranslation);
        }
    }
}

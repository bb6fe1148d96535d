/*
 * Follows the app bar's collapse on the multiple-RSS home page. The toolbar title shrinks from the
 * page's expanded size toward its collapsed size and, when the page allows it, slides sideways.
 */
package app.home;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.appbar.AppBarLayout;

public final class PageTitleScrollListener implements AppBarLayout.OnOffsetChangedListener {
    public final MultipleRssHomeController page;
    public final float titleTranslation;

    public PageTitleScrollListener(MultipleRssHomeController page, float titleTranslation) {
        this.page = page;
        this.titleTranslation = titleTranslation;
    }

    @Override
    public final void onOffsetChanged(@NonNull AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        float progress;
        if (totalScrollRange != 0) {
            progress = Math.abs((float) verticalOffset / totalScrollRange);
        } else {
            // A zero scroll range leaves progress at 0 instead of dividing by zero, so the title
            // keeps its expanded size.
            progress = 0.0F;
        }
        TextView title = appBarLayout.findViewById(R.id.toolbar_title);
        // Scales the title between its expanded and collapsed sizes
        if (title.getVisibility() == View.VISIBLE) {
            float collapsedSize = page.collapsedTitleSize;
            // Linear blend in pixels: expanded 60, collapsed 40 and offset -50 of a 100 range give
            // progress 0.5 and size 50.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (page.expandedTitleSize - collapsedSize) * (1 - progress) + collapsedSize);
        }
        if (page.isTitleShiftEnabled()) {
            // The shift grows with progress: at 0.5 with a translation of 48, the title moves 24
            // pixels.
            title.setTranslationX(progress * titleTranslation);
        }
    }
}

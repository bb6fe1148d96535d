/*
 * Compact form of the page slider: it uses its own layout, hides the section view, and sizes items
 * against the compact image height. Its adapter measures each page by decoding bitmap bounds at
 * PageSliderCompactPageView.compactImageHeight and builds label holders from a compact item
 * layout. When a page view reports ready, the adapter makes that page the controller's current
 * page, points activeRecycler at the page recycler and scrolls there without animation.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import imaging.BitmapDecoder;

import app.navigation2.AppNavigator;

import app.article2.Page;

import config.Config;

import app.pageslider.items.PageLabelViewHolder;
import app.pageslider.items.PageSliderAdapter;
import app.pageslider.items.PageViewHolder;

public class PageSliderCompact extends PageSliderView {
    public PageSliderCompact(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The inflated layout must contain sectionViewParent; if findViewById returns null, this
        // call throws.
        findViewById(R.id.sectionViewParent).setVisibility(GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.page_slider_compact;
    }

    @Override
    public int getPagesHeight() {
        // Height is the compact image dimension plus 40 dp for the label row. For example, at
        // density 2.0 the extra space is 80 px. With page images turned off, the strip takes no
        // height.
        return showPageImages
                ? getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height)
                        + (int) (40 * Config.density) : 0;
    }

    @Override
    public final boolean isTablet() {
        // Reports tablet behaviour on every device for this variant.
        return true;
    }

    @Override
    public final PageSliderAdapter createPageAdapter() {
        return new PageSliderAdapter(AppNavigator.findActivity(getContext()), controller) {
            @Override
            public final int measurePage(Page page) {
                return BitmapDecoder.decodeBounds(page.issueLayout.getPublication(), page.number, PageSliderCompactPageView.compactImageHeight).outWidth;
            }

            @Override
            public final PageViewHolder createHolder() {
                return new PageLabelViewHolder(LayoutInflater.from(PageSliderCompact.this.getContext()).inflate(R.layout.page_slider_compact_pages, null));
            }

            @Override
            public final void onPageViewReady(PageSliderPageView view) {
                try {
                    PageSliderCompact.this.controller.setCurrentPage(view.page);
                    PageSliderCompact pageSliderCompact = PageSliderCompact.this;
                    pageSliderCompact.activeRecycler = pageSliderCompact.pageRecycler;
                    pageSliderCompact.scrollToCurrentPage(false, false);
                } finally {
                    // This runs in finally, so the section update is scheduled even if setting the
                    // page or scrolling throws.
                    PageSliderCompact.this.scheduleSectionUpdate(view.page.number);
                }
            }
        };
    }

    @Override
    public final void showPageView() {
    }

    @Override
    public final RecyclerView.ItemDecoration createPageItemDecoration() {
        // Uses 8 dp offsets that make neighbouring items overlap.
        return new SpacingItemDecoration();
    }
}

/*
 * A page item sized for the compact slider: it uses its own layout and takes its width from the
 * page bitmap bounds decoded at the compact image height. That height is read from resources once,
 * when the class loads.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;

import au.com.pacificmags.digital.diabeticliving.R;

import imaging.BitmapDecoder;

import app.core.locator.AppContainer;

public class PageSliderCompactPageView extends PageSliderPageView {
    public static int compactImageHeight;

    static {
        compactImageHeight = AppContainer.getInstance().context.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);
        AppContainer.getInstance().context.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_width);
    }

    public PageSliderCompactPageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final int computeWidth() {
        // page and page.issueLayout must be non-null here. The width comes from the bounds decoded
        // at the fixed compact height.
        return BitmapDecoder.decodeBounds(this.page.issueLayout.getPublication(), this.page.number, compactImageHeight).outWidth;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_slider_page_compact;
    }
}

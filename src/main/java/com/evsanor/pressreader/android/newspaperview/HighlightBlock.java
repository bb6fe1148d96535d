package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** The highlighted rectangles of one page as drawn on screen. */
public final class HighlightBlock {
    public final List<RectF> rects = new ArrayList<>();

    /** Places rectangles in page units on a page drawn at the given bounds and scale. */
    public HighlightBlock(List<RectF> pageRects, RectF page, float scale) {
        for (RectF r : pageRects) {
            rects.add(new RectF(page.left + r.left * scale, page.top + r.top * scale, page.left + r.right * scale, page.top + r.bottom * scale));
        }
    }
}

package app.article2;

import android.sax.EndTextElementListener;

import java.util.List;

/** Adds each rect element's rectangle ("x y width height") to the link being parsed. */
public final class RectTextListener implements EndTextElementListener {
    public final List<PageSize> rects;
    public final int mode;

    public RectTextListener(List<PageSize> rects, int mode) {
        this.rects = rects;
        this.mode = mode;
    }

    @Override
    public void end(String body) {
        PageSize rect = PageSize.parse(body);
        if (rect != null) rects.add(rect);
    }
}

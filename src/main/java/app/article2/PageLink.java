package app.article2;

import android.sax.Element;

import java.util.ArrayList;
import java.util.List;

/** A tap area of a page: its rectangles and where it leads, a portion of the issue or a native ad. */
public final class PageLink {
    public final String portionUrl;
    public final String nativeAdUrl;
    public final List<PageSize> rects;

    public PageLink(String portionUrl, String nativeAdUrl, List<PageSize> rects) {
        this.portionUrl = portionUrl;
        this.nativeAdUrl = nativeAdUrl;
        this.rects = rects;
    }

    /** Collects the links of the page being parsed from its link elements. */
    public static final class Reader {
        public final Element element;
        public final ArrayList<PageLink> items = new ArrayList<>();

        public Reader(Element element) {
            this.element = element;
        }
    }
}

package app.article2;

import android.sax.EndElementListener;

import java.util.ArrayList;
import java.util.List;

import app.core.Ref;

/** At a link element's end, adds the link to the page's links and starts the next one afresh. */
public final class LinkEndListener implements EndElementListener {
    public final PageLink.Reader link;
    public final Ref<String> portionUrl;
    public final Ref<String> nativeAdUrl;
    public final List<PageSize> rects;

    public LinkEndListener(PageLink.Reader link, Ref<String> portionUrl, Ref<String> nativeAdUrl, List<PageSize> rects) {
        this.link = link;
        this.portionUrl = portionUrl;
        this.nativeAdUrl = nativeAdUrl;
        this.rects = rects;
    }

    @Override
    public void end() {
        link.items.add(new PageLink(portionUrl.value, nativeAdUrl.value, new ArrayList<>(rects)));
        rects.clear();
        portionUrl.value = "";
        nativeAdUrl.value = "";
    }
}

/*
 * Keeps a link element's url and nativeAdUrl attributes in shared refs, which the link's end
 * listener reads.
 */
package app.article2;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.core.Ref;

/** At a link element's start, keeps where the link leads for the link's end. */
public final class LinkStartListener implements StartElementListener {
    public final Ref<String> portionUrl;
    public final Ref<String> nativeAdUrl;
    public final int mode;

    public LinkStartListener(Ref<String> portionUrl, Ref<String> nativeAdUrl, int mode) {
        this.portionUrl = portionUrl;
        this.nativeAdUrl = nativeAdUrl;
        this.mode = mode;
    }

    @Override
    public void start(Attributes attributes) {
        String url = attributes.getValue("url");
        String adUrl = attributes.getValue("nativeAdUrl");
        // A missing attribute is stored as an empty string, so these refs never get null from
        // here.
        portionUrl.value = url != null ? url : "";
        nativeAdUrl.value = adUrl != null ? adUrl : "";
    }
}

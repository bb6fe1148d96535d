/*
 * Stores an element's text into a target chosen by kind, as a SAX end-of-text callback. The text
 * is parsed as a boolean, parsed as a page rectangle, or assigned as it is.
 */
package app.config;

import android.sax.EndTextElementListener;

import app.article.parse.SectionXmlParser;

import app.article2.LayoutRegion;
import app.article2.PageSize;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.library.LibraryItem;

/**
 * SAX end-of-text callback. Kind 0 sets readTrackEnable, kind 1 sets the next-article link's rect,
 * and any other kind sets a LibraryItem description.
 */
public final class TextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public TextListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) this.target;
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "$result");
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // text, or null, turns read tracking off.
                kymAnalyticsConfig.readTrackEnable = Boolean.parseBoolean(body);
                return;
            case 1:
                SectionXmlParser sectionXmlParser = (SectionXmlParser) this.target;
                Objects.requireNonNull(sectionXmlParser);
                // When the body cannot be parsed as a page size, the next link's existing
                // rectangle is left unchanged.
                PageSize pageSize = PageSize.parse(body);
                if (pageSize != null) {
                    sectionXmlParser.listener.next.layoutRect = new LayoutRegion(pageSize.x, pageSize.y, pageSize.width, pageSize.height);
                    return;
                }
                return;
            default:
                ((LibraryItem) this.target).description = body;
                return;
        }
    }
}

/*
 * Stores the text of a SAX element into a target chosen by kind, as one of many per-element
 * callbacks registered on parsers. The body is the element's full text, delivered once at its end
 * tag. Depending on the kind, the text is assigned as is, cleaned, parsed into a region or feed,
 * or added to a list.
 */
package app.config;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.api.GiftApi;
import app.api.HostResolver;
import app.api.ImageUrls;

import app.article.parse.SectionXmlParser;

import app.article2.LayoutRegion;
import app.article2.PageSize;

import feeds.FeedDocument;
import feeds.HotzoneFeed;

import io.reactivex.ObservableEmitter;

import mirovik.MirovikInfo;

import java.io.InvalidObjectException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.library.LibraryItem;

/**
 * Each kind expects its own target type. Kind 0 is a config, 1 a mirovik, 2 an emitter, 3 a
 * section parser, 4 an item, 5 a list, 6 a gift campaign, and any other kind a host resolver.
 */
public final class ConfigTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ConfigTextListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) this.target;
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "$result");
                Intrinsics.checkNotNullExpressionValue(body, "body");
                kymAnalyticsConfig.trackingUrl = body;
                return;
            case 1:
                ((MirovikInfo) this.target).sponsorName = body;
                return;
            case 2:
                // The body is parsed as a feed document and turned into a HotzoneFeed, which is
                // passed to the emitter. An InvalidObjectException is logged, and in that case
                // nothing is sent to the emitter.
                ObservableEmitter emitter = (ObservableEmitter) this.target;
                Intrinsics.checkNotNullParameter(emitter, "$e");
                try {
                    HotzoneFeed mirovikFeed = HotzoneFeed.from(FeedDocument.parse(body));
                    ((so.c_2.a_2) emitter).c(mirovikFeed);
                    return;
                } catch (InvalidObjectException e) {
                    mu.a_2.a.d(e);
                    return;
                }
            case 3:
                SectionXmlParser sectionXmlParser = (SectionXmlParser) this.target;
                Objects.requireNonNull(sectionXmlParser);
                // A body that PageSize cannot parse gives null and is ignored. Otherwise a region
                // with the parsed x, y, width and height is appended to the listener's children.
                PageSize pageSize = PageSize.parse(body);
                if (pageSize != null) {
                    sectionXmlParser.listener.children.add(new LayoutRegion(pageSize.x, pageSize.y, pageSize.width, pageSize.height));
                    return;
                }
                return;
            case 4:
                LibraryItem libraryItem = (LibraryItem) this.target;
                Objects.requireNonNull(libraryItem);
                // Every whitespace character is removed, not only the ends. For example, " ab c\n"
                // becomes "abc".
                libraryItem.identifier = body.replaceAll("\\s", "");
                return;
            case 5:
                List list = (List) this.target;
                ImageUrls imageUrls = ImageUrls.instance;
                Intrinsics.checkNotNullParameter(list, "$items");
                // Null, empty or already present strings are skipped, so the list keeps first-seen
                // order with no duplicates.
                if (!TextUtils.isEmpty(body) && !list.contains(body)) {
                    Intrinsics.checkNotNullExpressionValue(body, "body");
                    list.add(body);
                    return;
                }
                return;
            case 6:
                // This kind only checks the target for null. The body is not stored.
                Objects.requireNonNull((GiftApi.NorriRia) this.target);
                return;
            default:
                HostResolver hostResolver = (HostResolver) this.target;
                byte[] key = HostResolver.aesKey;
                Objects.requireNonNull(hostResolver);
                // A null or empty body leaves the previous host in place.
                if (!TextUtils.isEmpty(body)) {
                    hostResolver.host = body;
                    return;
                }
                return;
        }
    }
}

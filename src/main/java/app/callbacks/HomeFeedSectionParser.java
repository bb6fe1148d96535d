/*
 * Turns a JSON array of home feed entries into feed items, inserting section header and footer
 * items where the section changes. Section state lives on the HomeFeedLoader. lastSection and
 * initialSection track the tail for appends, and firstSection tracks the head for prepends, so
 * successive calls continue where the previous page ended. Each element is parsed with parser.d,
 * and any element that throws is logged and skipped.
 */
package app.callbacks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import feed.ArticleEntry;
import feed.FeedItem;
import feed.OptionalItem;
import feed.RecommendedItem;
import feed.SectionFeedItem;
import feed.SectionFooterItem;
import core.FeatureFlags;

import java.util.ArrayList;
import java.util.Objects;

public final class HomeFeedSectionParser implements io.reactivex.functions.Function {
    public final HomeFeedLoader feed;
    /**
     * A value of 1 appends after the loaded content; any other value treats the array as content
     * placed before it.
     */
    public final int mode;
    public final tp.d0_2 parser;

    public HomeFeedSectionParser(HomeFeedLoader homeFeedLoader, int mode, tp.d0_2 parser) {
        this.feed = homeFeedLoader;
        this.mode = mode;
        this.parser = parser;
    }

    @Override
    public final Object apply(Object obj) {
        HomeFeedLoader homeFeedLoader = this.feed;
        int mode = this.mode;
        tp.d0_2 parser = this.parser;
        JsonArray jsonArray = (JsonArray) obj;
        Objects.requireNonNull(homeFeedLoader);
        // Mode 1 appends items in order; any other mode prepends them, so they are walked in reverse.
        ArrayList elements = new ArrayList<>(jsonArray.size());
        for (JsonElement element : jsonArray) {
            if (mode == 1) {
                elements.add(element);
            } else {
                elements.add(0, element);
            }
        }
        ArrayList result = new ArrayList<>(jsonArray.size());
        for (JsonElement jsonElement : (ArrayList<JsonElement>) elements) {
            try {
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                JsonElement sectionElement = asJsonObject.get("section");
                FeedItem item = parser.d(asJsonObject, false);
                // Optional items are dropped while offline.
                if (item instanceof OptionalItem && !FeatureFlags.isOnline()) {
                    continue;
                }
                HomeFeedSection header = null;
                if (sectionElement != null && !sectionElement.isJsonNull()) {
                    HomeFeedSection homeFeedSection = new HomeFeedSection(sectionElement.getAsJsonObject());
                    // Entries that carry a section get it attached to their article.
                    if (item instanceof ArticleEntry) {
                        ((ArticleEntry) item).article.setFeedSection(homeFeedSection);
                    }
                    if (mode == 1) {
                        // A new section at the tail closes the previous one. A footer is emitted
                        // only for section types 7, 6, 4 and 0, then the new section becomes the
                        // header.
                        if (!homeFeedSection.equals(homeFeedLoader.lastSection)) {
                            // Records the first section seen while appending; it is not cleared
                            // here, and prepending skips its header.
                            if (homeFeedLoader.initialSection == null) {
                                homeFeedLoader.initialSection = homeFeedSection;
                            }
                            HomeFeedSection previousSection = homeFeedLoader.lastSection;
                            if (previousSection != null) {
                                int type = previousSection.type;
                                if (type == 7 || type == 6 || type == 4 || type == 0) {
                                    result.add(new SectionFooterItem(previousSection));
                                }
                            }
                            header = homeFeedSection;
                        }
                        homeFeedLoader.lastSection = homeFeedSection;
                        if (homeFeedLoader.firstSection == null) {
                            homeFeedLoader.firstSection = homeFeedSection;
                        }
                    } else if (!homeFeedSection.equals(homeFeedLoader.firstSection)) {
                        HomeFeedSection firstSection = homeFeedLoader.firstSection;
                        if (firstSection != null) {
                            header = firstSection;
                        }
                        homeFeedLoader.firstSection = homeFeedSection;
                    }
                } else if (mode == 1) {
                    if (item instanceof RecommendedItem) {
                        result.add(new SectionFooterItem(homeFeedLoader.lastSection));
                    }
                    homeFeedLoader.lastSection = null;
                } else {
                    homeFeedLoader.firstSection = null;
                }
                if (mode == 1) {
                    if (header != null && header.hasTitle()) {
                        result.add(new SectionFeedItem(header));
                    }
                    result.add(item);
                } else {
                    // Each insertion at index 0 puts the footer before the header, and the item
                    // before both. Example: e1 in S1 and e2 in S2, with firstSection S3, give i1,
                    // footer S1, header S2, i2, footer S2, header S3. Footers appear only for the
                    // listed types.
                    if (header != null && header.hasTitle()) {
                        if (!header.equals(homeFeedLoader.initialSection)) {
                            result.add(0, new SectionFeedItem(header));
                        }
                        HomeFeedSection firstSection = homeFeedLoader.firstSection;
                        if (firstSection != null) {
                            int type = firstSection.type;
                            if (type == 7 || type == 6 || type == 4 || type == 0) {
                                result.add(0, new SectionFooterItem(firstSection));
                            }
                        }
                    }
                    result.add(0, item);
                }
            } catch (Throwable th) {
                mu.a_2.a_3 tree = mu.a_2.a;
                tree.o("HomeFeed");
                tree.l(th);
            }
        }
        return result;
    }
}

/*
 * Wraps a home feed section as a feed row drawn with view type 10, keyed by the section's key.
 */
package feed;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/** The header of a home feed section. */
public class SectionFeedItem implements FeedItem, app.feed.TitledFeedItem {
    public final HomeFeedSection section;

    public SectionFeedItem(HomeFeedSection section) {
        this.section = section;
    }

    @Override
    public String getTitle() {
        // The section's name stands in when it has no title.
        return section.hasTitle() ? section.title : section.name;
    }

    @Override
    public String sectionKey() {
        return section.key;
    }

    @Override
    public int viewType() {
        return 10;
    }
}

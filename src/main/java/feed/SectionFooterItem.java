/*
 * Wraps a home feed section as its closing row, view type 12, carrying the same section key as the
 * section's header row.
 */
package feed;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/** The footer closing a home feed section. */
public class SectionFooterItem implements FeedItem {
    public final HomeFeedSection section;

    public SectionFooterItem(HomeFeedSection section) {
        this.section = section;
    }

    @Override
    public String sectionKey() {
        return section.key;
    }

    @Override
    public int viewType() {
        return 12;
    }
}

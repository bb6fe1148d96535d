package feed;

import publicationdata.PublicationData;

/** The home feed's row of publications, drawn from the feed's publication data. */
public final class PublicationsHomeItem implements FeedItem {
    public final PublicationData publicationData;

    public PublicationsHomeItem(PublicationData publicationData) {
        this.publicationData = publicationData;
    }

    @Override
    public int viewType() {
        return 16;
    }
}

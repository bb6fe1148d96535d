package app.feed.items;

import ad.Advertisement;
import feed.FeedItem;

/** A banner ad row of the home feed. */
public final class AdvertisementItem implements FeedItem {
    public final Advertisement.Banner advertisement;

    public AdvertisementItem(Advertisement.Banner advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public int viewType() {
        return 26;
    }
}

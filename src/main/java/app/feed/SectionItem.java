package app.feed;

import feed.FeedItem;

/** The header row of a feed section; its type picks the label, the icon and the "see all" link. */
public class SectionItem implements FeedItem {
    public enum Type { NEWSPAPER, HEADER, RSS, DOWNLOADED, BOOKMARKS, INTERESTS, SEARCH_PUBLICATIONS, SEARCH_INTERESTS, SEARCH_STORIES, SEARCH_BOOKS }

    public final Type type;

    public SectionItem(Type type) {
        this.type = type;
    }

    @Override
    public int viewType() {
        return 15;
    }
}

package app.bookmarks;

import java.util.List;

/** Takes a loaded feed page and gives back what the feed shows of it. */
public interface BookmarksRepository {
    Object process(List items);
}

package app.collections.events;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/** Posted when a bookmark collection is chosen; the bookmarks screen retitles itself for it. */
public final class CategoryEvent {
    public final Collection collection;

    public CategoryEvent(Collection collection) {
        this.collection = collection;
    }
}

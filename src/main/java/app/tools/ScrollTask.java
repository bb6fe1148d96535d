package app.tools;

import android.view.View;

/**
 * Bus event from the page toolbar and navigation panel: the place or tool the user picked, and
 * the view a menu for it is anchored to, if any.
 */
public final class ScrollTask {

    public enum PageLocation {
        PageView, TextView, PageSlider, PageMode, Radio, Title, More, Bookmarks, Favorites, Share,
        Font, FontIncrease, FontDecrease, SetCurrentPage
    }

    public final PageLocation location;
    public final View anchorView;

    public ScrollTask(PageLocation location, View anchorView) {
        this.location = location;
        this.anchorView = anchorView;
    }

    public ScrollTask(PageLocation location) {
        this(location, null);
    }
}

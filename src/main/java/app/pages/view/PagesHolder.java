package app.pages.view;

import java.util.List;

/** Shows an issue's page thumbnails. */
public interface PagesHolder {
    void bindPages(PageData data);

    /** The thumbnail url of each page in order, and whether the issue reads right to left. */
    final class PageData {
        public final List<String> images;
        public final boolean rightToLeft;

        public PageData(List<String> images, boolean rightToLeft) {
            this.images = images;
            this.rightToLeft = rightToLeft;
        }
    }
}

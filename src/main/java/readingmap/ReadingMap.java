package readingmap;

/** What part of the pages the reader has on screen. */
public final class ReadingMap {

    /**
     * The visible part of one page: its left and top as fractions of the page, the visible width
     * and height as fractions, the zoom in percent and relative to the fit scale, the share of
     * the screen the page covers, and the page number.
     */
    public static final class RenderViewReadingMapData {
        public final float left, top, width, height, zoomPercent, zoomRatio, screenFraction;
        public final int page;

        public RenderViewReadingMapData(float left, float top, float width, float height, float zoomPercent, float zoomRatio, float screenFraction, int page) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.zoomPercent = zoomPercent;
            this.zoomRatio = zoomRatio;
            this.screenFraction = screenFraction;
            this.page = page;
        }
    }
}

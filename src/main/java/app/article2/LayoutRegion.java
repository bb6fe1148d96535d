package app.article2;

import android.graphics.Rect;

/** A rectangular region of a page layout, in page units. */
public class LayoutRegion {
    public int x;
    public int y;
    public int width;
    public int height;

    public LayoutRegion(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect getRect() {
        return new Rect(x, y, x + width, y + height);
    }
}

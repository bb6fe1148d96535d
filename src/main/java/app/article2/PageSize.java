package app.article2;

import android.graphics.RectF;

/**
 * A rectangle in page units: a page's size or a region's place on it, read from "x y width
 * height".
 */
public class PageSize {
    public int x;
    public int y;
    public int width;
    public int height;

    public PageSize(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Parses four numbers split by spaces or commas; null when the text does not hold them. */
    public static PageSize parse(String text) {
        if (text == null) return null;
        String[] parts = text.trim().split("[\\s,]+");
        if (parts.length < 4) return null;
        try {
            return new PageSize(Math.round(Float.parseFloat(parts[0])), Math.round(Float.parseFloat(parts[1])),
                    Math.round(Float.parseFloat(parts[2])), Math.round(Float.parseFloat(parts[3])));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The size at the given scale, placed at the origin. */
    public RectF toRect(float scale) {
        return new RectF(0, 0, width * scale, height * scale);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PageSize)) return false;
        PageSize o = (PageSize) other;
        return x == o.x && y == o.y && width == o.width && height == o.height;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }
}

package images;

/** Checks on the pixel sizes images are requested at. */
public final class ImageSizes {
    private ImageSizes() {
    }

    /** A size can be loaded only when both sides are positive. */
    public static boolean isValid(int width, int height) {
        return width > 0 && height > 0;
    }
}

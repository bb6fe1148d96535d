package app.images;

/** How a requested image is fitted to its size. */
public final class ImageOptions {
    private ImageOptions() {
    }

    public enum ScaleType {
        None, CenterCrop, FitCenter
    }
}

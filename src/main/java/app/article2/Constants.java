package app.article2;

public final class Constants {
    private Constants() {
    }

    /** Kinds of page content the media analytics events name. */
    public enum ContentType { imageGallery }
}

/*
 * Image described by JSON and read through JsonHelper with the key pairs given, passing -1 as the
 * fallback for width and height and null for both urls.
 */
package app.article2;

import com.google.gson.JsonObject;

import json.JsonHelper;

public final class Image {
    public final int width;
    public final int height;
    public final String url;
    public final String thumbnailUrl;

    public Image(JsonObject jsonElement) {
        this.width = JsonHelper.getInt(jsonElement, -1, "Width", "width");
        this.height = JsonHelper.getInt(jsonElement, -1, "Height", "height");
        JsonHelper.getString(jsonElement, null, "Title", "caption");
        this.url = JsonHelper.getString(jsonElement, null, "Url", "url");
        this.thumbnailUrl = JsonHelper.getString(jsonElement, null, "ThumbnailUrl", "thumbnail");
    }
}

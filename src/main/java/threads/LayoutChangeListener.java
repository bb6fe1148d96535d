package threads;

import android.net.Uri;

import com.google.gson.JsonObject;

import json.JsonHelper;

/** A file attached to a comment: the id, url and size the server gave it on upload, and the device file it came from. */
public final class LayoutChangeListener {
    /** The largest side, in pixels, a preview of an attachment is requested at. */
    public static final int MAX_SIZE = 600;

    public final String id;
    public final String url;
    public final int width;
    public final int height;
    public final Uri uri;

    public LayoutChangeListener(JsonObject json, Uri uri) {
        this.id = JsonHelper.getString(json, null, "Id", "id");
        this.url = JsonHelper.getString(json, null, "Url", "url");
        this.width = JsonHelper.getInt(json, 0, "Width", "width");
        this.height = JsonHelper.getInt(json, 0, "Height", "height");
        this.uri = uri;
    }
}

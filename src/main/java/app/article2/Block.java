package app.article2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.sax.Element;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.config.IntTextListener;
import app.mirovik.ElementTextListener;

/**
 * A media region on a page: a video, audio clip, gallery or web view drawn over the page image.
 * Blocks are read from the layout's mediaRegion elements and cached as JSON.
 */
public class Block {
    public enum MediaType { video, audio, youtube, gallery, web }

    /** Media files the parsed blocks refer to, fetched with the issue. */
    public static final Set<String> resources = new LinkedHashSet<>();

    private static final Paint framePaint = new Paint();

    static {
        framePaint.setColor(0x33000000);
    }

    public int pageNumber;
    public PageSize layoutRect;
    public String xmlPrefix;
    public String prefix;
    public String baseUrl;
    public String fileName;
    public String thumbnail;
    public String videoUrl;
    public String webViewUrl;
    public MediaType mediaType = MediaType.video;
    public List<String> imageUrls;
    public List<String> galleryLinks;
    public String parameters;
    public String extras;

    public Block() {
    }

    /** Reads a block back from its cached form. */
    public Block(JsonObject json) {
        pageNumber = json.get("page_number").getAsInt();
        layoutRect = PageSize.parse(json.get("layout_rect").getAsString());
        xmlPrefix = optString(json, "xml_prefix");
        thumbnail = optString(json, "thumbnail");
        videoUrl = optString(json, "video_url");
        webViewUrl = optString(json, "web_view_url");
        mediaType = MediaType.values()[json.get("media_type").getAsInt()];
        JsonArray links = json.has("gallery_links") ? json.getAsJsonArray("gallery_links") : null;
        if (links != null) {
            galleryLinks = new ArrayList<>();
            for (JsonElement link : links) galleryLinks.add(link.getAsString());
        }
    }

    private static String optString(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static void addResource(String url) {
        resources.add(url);
    }

    public void addOptionalProperty(JsonObject json, String name, String value) {
        if (value != null) json.addProperty(name, value);
    }

    /** Video, audio and YouTube blocks play in a player over the page. */
    public boolean isPlayable() {
        return mediaType == MediaType.video || mediaType == MediaType.audio || mediaType == MediaType.youtube;
    }

    /** Shades the block's area on the page so a reader sees it can be tapped. */
    public void draw(Canvas canvas, float scaleFactor, RectF outerRect) {
        if (layoutRect == null) return;
        canvas.drawRect(outerRect.left, outerRect.top, outerRect.left + layoutRect.width * scaleFactor,
                outerRect.top + layoutRect.height * scaleFactor, framePaint);
    }

    /** Reads mediaRegion elements: attributes on start, file and image names as child text. */
    public static final class ParserState {
        public Block block;
        public ArrayList<Block> blocks = new ArrayList<>();

        public ParserState(String layoutId, Element element) {
            String base = layoutId + "/";
            element.setStartElementListener(attributes -> {
                block = new Block();
                block.prefix = base;
                block.baseUrl = base;
                block.xmlPrefix = attributes.getValue("prefix");
                block.layoutRect = PageSize.parse(attributes.getValue("rect"));
                block.thumbnail = attributes.getValue("thumbnail");
                block.videoUrl = attributes.getValue("url");
                block.webViewUrl = attributes.getValue("webViewUrl");
                String type = attributes.getValue("type");
                if (type != null) {
                    for (MediaType mediaType : MediaType.values()) {
                        if (mediaType.name().equalsIgnoreCase(type)) block.mediaType = mediaType;
                    }
                }
            });
            element.getChild("file").setEndTextElementListener(new IntTextListener(this, 1));
            element.getChild("image").setEndTextElementListener(new ElementTextListener(this, 1));
            element.setEndElementListener(() -> {
                if (block.imageUrls != null) block.galleryLinks = block.imageUrls;
                if (blocks == null) blocks = new ArrayList<>();
                blocks.add(block);
            });
        }
    }
}

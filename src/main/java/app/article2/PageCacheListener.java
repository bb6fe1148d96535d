/*
 * Runs at the end of an issue layout's SAX element and hands the parsed pages to the IssueLayout.
 * On a fresh parse it writes the parsed blocks to a cache file; when built from the cache, it
 * reads that file back and attaches each block to its page. The file is a JSON array whose
 * elements are strings, each holding one block's JSON object text, so reading parses twice.
 */
package app.article2;

import android.sax.EndElementListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

import app.core.locator.AppContainer;
import app.parser.IssueParser;
import app.io.IoUtils;
import logging.Logger;

public final class PageCacheListener implements EndElementListener
{
    public final IssueLayout holder;
    public final IssueParser parsed;
    public final boolean fromFile;
    public final File file;

    public PageCacheListener(final IssueLayout instance, final IssueParser parsedFile, final boolean hasCache, final File cacheFile)
    {
        holder = instance;
        parsed = parsedFile;
        fromFile = hasCache;
        file = cacheFile;
    }

    @Override
    public final void end()
    {
        // Pages move to the holder and the parser drops its reference; the cache-reading branch
        // below needs holder.pages to be set first.
        holder.pages = parsed.pages;
        parsed.pages = null;
        if (fromFile == false)
        {
            // Nothing is written when there are no blocks.
            if (parsed.blocks != null && parsed.blocks.size() > 0)
            {
                JSONArray array = new JSONArray();

                for (final Block b : (LinkedList<Block>) parsed.blocks )
                {
                    final JsonObject obj = new JsonObject();
                    obj.addProperty("page_number", b.pageNumber);
                    final PageSize rect = b.layoutRect;
                    // The rect is stored as "x y width height" separated by spaces, and media_type
                    // as the enum ordinal, so reordering the MediaType constants would change the
                    // meaning of existing cache files.
                    obj.addProperty("layout_rect", rect.x + " " + rect.y + " " + rect.width + " " + rect.height);
                    b.addOptionalProperty(obj, "xml_prefix", b.xmlPrefix);
                    b.addOptionalProperty(obj, "thumbnail", b.thumbnail);
                    b.addOptionalProperty(obj, "video_url", b.videoUrl);
                    b.addOptionalProperty(obj, "web_view_url", b.webViewUrl);
                    obj.addProperty("media_type", b.mediaType.ordinal());
                    if (b.galleryLinks != null)
                    {
                        final JsonArray links = new JsonArray();
                        for (final String link : b.galleryLinks)
                        {
                            links.add(link);
                        }
                        obj.add("gallery_links", links);
                    }
                    // Each block object is stored as a string element, which is why reading parses
                    // each element a second time.
                    array.put(obj.toString());
                }

                IoUtils.writeString(array.toString(), file);
            }
        }
        else
        {
            try
            {
                JsonParser parser = new JsonParser();
                final JsonElement root = parser.parse(IoUtils.readStream(new FileInputStream(file)).toString());
                final JsonArray arr = root.getAsJsonArray();
                for (final JsonElement str : arr)
                {
                    final JsonObject obj = parser.parse(str.getAsString()).getAsJsonObject();
                    final Block b = new Block(obj);
                    // pageNumber is 1-based, so a block on page 1 goes to index 0. A page number
                    // outside the list throws; like any read or parse error, that is logged and
                    // ends the loop, and blocks already added stay.
                    final Page p = holder.pages.get(b.pageNumber - 1);
                    if (p.blocks == null)
                    {
                        p.blocks = new ArrayList();
                    }

                    // Playable blocks are replaced by whatever blockFactory creates from them; all
                    // others are added as read.
                    if (b.isPlayable() == true)
                    {
                        p.blocks.add(AppContainer.get().blockFactory.create(b));
                    }
                    else
                    {
                        p.blocks.add(b);
                    }

                }
            }
            catch (final Exception e)
            {
                Logger.error(e);
            }
        }
    }
}

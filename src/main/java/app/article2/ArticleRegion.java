/*
 * Models one article region on a page and turns its identifiers into a URL; a nested parser builds
 * regions from JSON or wires SAX listeners for XML. getUrl picks one of three URL forms, depending
 * on whether the region's page has an issue and whether a regionKey is set, and stores the result
 * in url, where a non-null value stops later recomputation. equals and hashCode both go through
 * getUrl, so comparing or hashing a region can compute and store its URL. ArticleParser.parse
 * fills articleId or regionKey from the JSON id, along with the title and byline texts, a
 * size-only rect and an optional ready-made URL.
 */
package app.article2;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.pressreader.android.core.Service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import app.api.ImageUrls;
import app.core.locator.AppContainer;
import app.mirovik.TextValueListener;
import app.core.ImageServer;
import json.JsonHelper;
import logging.Logger;
import remote.RemoteConfig;

public class ArticleRegion
{
    /**
     * Returns the thumbnail service base URL, or null when the image server is disabled or no
     * Service is available. blockingGet blocks the calling thread until the URL arrives, so
     * callers such as getUrl inherit that wait.
     */
    public static String currentServiceUrl()
    {
        final Service service = ImageServer.isEnabled()
                ? android.support.v4.media.session.d_2.d()
                : null;
        return service != null ? ImageUrls.getThumbnailUrls(service).blockingGet() : null;
    }

    /**
     * Appends the region key as a URL-encoded regionKey query parameter; an empty or null key
     * yields null. For example, service URL s and key "a b" give "s?regionKey=a+b". If encoding
     * throws, the error is logged and the raw key is used, so a URL is still returned.
     */
    public static String buildRegionUrl(final String serviceUrl, final String regionKey)
    {
        if (TextUtils.isEmpty(regionKey) == true) { return null; }
        try
        {
            return String.format("%s?regionKey=%s", serviceUrl, URLEncoder.encode(regionKey, "UTF-8"));
        }
        catch (final UnsupportedEncodingException e)
        {
            Logger.error(e);
        }
        return String.format("%s?regionKey=%s", serviceUrl, regionKey);
    }

    public long articleId;
    public PageSize rect;
    /**
     * Holds the result of getUrl; a value set here directly, as parse and MediaArticle do, is
     * returned as is and no URL is built.
     */
    public String url;
    /**
     * Only two things are read from the owning page: its issue, which chooses the URL form, and
     * its id, which takes part in equality.
     */
    public Article page;
    public UUID regionGuid;
    public String regionKey;
    public RichText title;
    public RichText byline;

    public ArticleRegion()
    {
    }

    /**
     * Copies every field by reference, so the copy shares its rect, page, title and byline objects
     * with the source, and a change to one of those objects shows through both regions.
     */
    public ArticleRegion(final ArticleRegion other)
    {
        this.articleId = other.articleId;
        this.rect = other.rect;
        this.url = other.url;
        this.page = other.page;
        this.regionGuid = other.regionGuid;
        this.regionKey = other.regionKey;
        this.title = other.title;
        this.byline = other.byline;
    }

    public final String getUrl()
    {
        // A URL is built only while none is stored; if every branch below fails, url stays null
        // and the next call tries again, including another blocking service lookup.
        if (this.url == null)
        {
            final Issue issue = this.page != null ? this.page.issue : null;
            // Without an issue, a regionKey is joined to the remote configuration's regionBaseUrl
            // by plain concatenation, with no encoding. When both issue and regionKey are null,
            // control falls to the service path below and still ends with no URL.
            if (issue == null && regionKey != null)
            {
                final RemoteConfig reloadable = RemoteConfig.current().getValue();
                if (reloadable != null)
                {
                    this.url = reloadable.regionBaseUrl + regionKey;
                }
            }
            else
            {
                final String serviceUrl = ArticleRegion.currentServiceUrl();
                if (TextUtils.isEmpty(serviceUrl) == false)
                {
                    // A regionKey takes precedence over the guid form; the guid form also needs
                    // the issue id as its file parameter.
                    if (this.regionKey != null)
                    {
                        this.url = buildRegionUrl(serviceUrl, this.regionKey);
                    }
                    else if (issue != null)
                    {
                        this.url = String.format("%s?regionguid=%s&file=%s", serviceUrl, regionGuid, issue.getId());
                    }
                }
            }
        }
        return this.url;
    }

    /**
     * Shares the other region's title and byline objects and returns this so calls can be chained.
     */
    public final ArticleRegion copyTextsFrom(final ArticleRegion other)
    {
        this.title = other.title;
        this.byline = other.byline;
        return this;
    }

    @Override
    public final boolean equals(final Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other != null && getClass() == other.getClass())
        {
            final ArticleRegion that = (ArticleRegion) other;
            if (this.articleId != that.articleId)
            {
                return false;
            }
            if (Objects.equals(this.getUrl(), that.getUrl()) == false)
            {
                return false;
            }
            if (Objects.equals(this.rect, that.rect) == false)
            {
                return false;
            }
            if (Objects.equals(this.regionGuid, that.regionGuid) == false)
            {
                return false;
            }
            if (Objects.equals(this.regionKey, that.regionKey) == false)
            {
                return false;
            }
            if (Objects.equals(this.title, that.title) == false)
            {
                return false;
            }
            if (Objects.equals(this.byline, that.byline) == false)
            {
                return false;
            }
            final String pageId = this.page != null ? this.page.getId() : null;
            final String otherPageId = that.page != null ? that.page.getId() : null;
            return Objects.equals(pageId, otherPageId);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int result = (int) this.articleId * 31;
        result = (result + (this.getUrl() != null ? this.getUrl().hashCode() : 0)) * 31;
        result = (result + (this.rect != null ? this.rect.hashCode() : 0)) * 31;
        result = (result + (this.regionGuid != null ? this.regionGuid.hashCode() : 0)) * 31;
        result = (result + (this.regionKey != null ? this.regionKey.hashCode() : 0)) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.byline != null ? this.byline.hashCode() : 0)) * 31;
        return result + (this.page != null ? this.page.getId().hashCode() : 0);
    }

    /**
     * Builds ArticleRegion objects either from SAX events, through the listeners its constructor
     * registers, or from a JSON object through parse.
     */
    public static final class ArticleParser
    {
        public Article page;
        public ArticleRegion article;
        public ArrayList blocks = null;

        public final RichText.RichTextParser captionParser;
        public final RichText.RichTextParser bylineParser;

        /**
         * Registers the caption and byline child parsers and the start, rect-text and end
         * listeners on the root element; nothing is parsed until the SAX parse of that element
         * runs.
         */
        public ArticleParser(final Element rootElement)
        {
            this.captionParser = new RichText.RichTextParser(rootElement.getChild("caption"));
            this.bylineParser = new RichText.RichTextParser(rootElement.getChild("byline"));

            rootElement.setStartElementListener(new StartElementHandler(this, 0));
            rootElement.getChild("rect").setEndTextElementListener(new TextValueListener(this, 1));
            rootElement.setEndElementListener(new EndElementHandler(this, 0));
        }

        /**
         * Builds a region from one JSON article object. The id is looked up as "Id", then "id"; a
         * number becomes articleId and a string becomes regionKey, so a parsed region gets one or
         * the other, never both. An id that is present but not a primitive makes
         * getAsJsonPrimitive throw.
         */
        public static ArticleRegion parse(final JsonObject element)
        {
            ArticleRegion result = new ArticleRegion();
            final String[] keyNames = {"Id", "id"};
            JsonPrimitive jp = null;
            for (int i = 0; i < keyNames.length; i++)
            {
                final JsonElement elemName = JsonHelper.getElement(element, keyNames[i]);
                jp = elemName != null ? elemName.getAsJsonPrimitive() : null;
                if (jp != null) { break; }
            }

            if (jp != null)
            {
                if (jp.isNumber())
                {
                    result.articleId = jp.getAsLong();
                }
                else if (jp.isString())
                {
                    try
                    {
                        result.regionKey = jp.getAsString();
                    }
                    catch (final Exception e)
                    {
                        Logger.error(e);
                    }
                }
            }

            final JsonElement byline = element.get("Byline");
            if (byline != null && !byline.isJsonNull())
            {
                result.byline = new RichText(byline);
            }

            // A non-empty "Title" or "caption" string wins; only when both are missing or empty is
            // "Text" used, and that may be a structured object, which RichText handles.
            String caption = JsonHelper.findString(element, null, "Title", "caption");
            if (caption == null || TextUtils.isEmpty(caption) == true)
            {
                final JsonElement text = element.get("Text");
                if (text != null && !text.isJsonNull())
                {
                    result.title = new RichText(text);
                }
            }
            else
            {
                result.title = new RichText(caption);
            }

            // JSON gives only the size: the rect sits at the origin, and a missing width or height
            // is stored as -1.
            final int x = 0;
            final int y = 0;
            final int width = JsonHelper.findInt(element, -1, "Width", "width", "size.width");
            final int height = JsonHelper.findInt(element, -1,"Height", "height", "size.height");
            result.rect = new PageSize(x, y, width, height);

            // A provided Url is stored directly, so getUrl returns it without building one.
            final JsonElement urlElement = element.get("Url");
            if (urlElement != null && !urlElement.isJsonNull()) {
                result.url = urlElement.getAsString();
            }
            return result;
        }
    }
}

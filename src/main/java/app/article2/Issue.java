/*
 * Describes one newspaper issue identified by a composite id string; the constructor derives cid
 * from its first four characters and date from characters 4 to 11, parsed as yyyyMMdd. fromJson
 * accepts two JSON shapes. In the versioned shape, the id is assembled from the newspaper cid, the
 * issue date and the version; in the flat shape, id, title and cid are read directly. Either way,
 * a mastheads object is handed to a ServerInfo subscription. Image URLs come from the stored
 * thumbnail and preview base URLs, or from PageImageUrlResolver fed by an IssueThumbnailSource.
 */
package app.article2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.DispatchingConsumer;
import app.core.PageImageUrlResolver;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import json.JsonHelper;
import app.library.LibraryItem;
import logging.Logger;
import remote.RemoteConfig;

public class Issue
{
    public String cid;
    @Deprecated
    public LibraryItem newspaper;
    public String slug;
    public String title;
    public String id;
    public String language;
    public int version;
    public Date date;
    public String thumbnailBaseUrl;
    public String previewBaseUrl;

    public Issue()
    {
    }

    @SuppressLint("CheckResult")
    public static Issue fromJson(final JsonObject object)
    {
        Issue result = null;
        if (object.isJsonNull())
        {
            return result;
        }
        // An object carrying issueVer or version is read as the nested shape: the newspaper name
        // and cid come from its "newspaper" object, and its date field supplies the day.
        if (object.has("issueVer") || object.has("version"))
        {
            JsonObject newspaper = JsonHelper.getObject(object, "newspaper");

            final String newspaperTitle = JsonHelper.getString(newspaper, "name");
            String issueName = JsonHelper.getString(object, "date");
            final String cid = JsonHelper.getString(newspaper, "cid");
            // The version is read and used to build the id
            int version = 0;
            // issueVer is preferred over version when both exist; getInt falls back to 0.
            if (object.has("issueVer"))
            {
                version = JsonHelper.getInt(object, "issueVer", 0);
            }
            else if (object.has("version"))
            {
                version = JsonHelper.getInt(object, "version", 0);
            }

            // The date is converted from the timestamp form to yyyyMMdd; if parsing fails, the
            // error is logged and the raw date string goes into the id unchanged.
            final SimpleDateFormat ifmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            final SimpleDateFormat ofmt = new SimpleDateFormat("yyyyMMdd", Locale.US);
            try
            {
                Date d = ifmt.parse(issueName);
                if (d != null) { issueName = ofmt.format(d); }
            }
            catch (final Exception e) {Logger.error(e);}
            // The id is cid + yyyyMMdd + "000000" + the version padded to at least two digits +
            // "001001", so version 3 gives "03" and version 123 stays "123". The constructor then
            // sets cid to the first four characters of this id, and this branch keeps that value.
            final String id = String.format(Locale.US, "%s%s%s%02d%s", cid, issueName, "000000", version, "001001");
            result = new Issue(id, newspaperTitle);
            result.version = version;
            result.slug = JsonHelper.findString(object,null, "slugs.newspaper");
            applyMastheads(result, newspaper);
        }
        else
        {
            final String id = JsonHelper.findString(object, null, "id", "Id");
            final String title = JsonHelper.findString(object, null, "title", "Title");
            final String cid = JsonHelper.findString(object, null, "cid", "CID");
            // The JSON cid replaces the one the constructor derived from the id, even when it is
            // absent and therefore null.
            result = new Issue(id, title);
            result.cid = cid;
            result.language = JsonHelper.findString(object, null, "Language", "language");
            applyMastheads(result, object);
        }
        return result;
    }

    /**
     * Returns the first four characters of the id, or null for a null or empty id; the constructor
     * uses it to fill cid. A non-empty id shorter than four characters makes substring throw.
     */
    public static String getYear(final String id)
    {
        String result = null;
        if (TextUtils.isEmpty(id) == false)
        {
            result = id.substring(0, 4);
        }
        return result;
    }

    /**
     * Parses characters 4 to 11 of the id as yyyyMMdd. An id of 11 characters or fewer gives null,
     * and so does unparsable text, after the error is logged.
     */
    public static Date parseDate(final String id)
    {
        Date result = null;
        final String date = TextUtils.isEmpty(id) == true || id.length() <= 11
                ? null
                : id.substring(4, 12);
        if (TextUtils.isEmpty(date) == false)
        {
            try
            {
                result = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date);
            }
            catch (final Throwable t)
            {
                Logger.error(t);
            }
        }
        return result;
    }

    /**
     * Looks for "Mastheads" or "mastheads" in the parent. If found, it subscribes a
     * DispatchingConsumer holding the mastheads and the issue to ServerInfo.load(); the issue is
     * returned right after subscribing, so the consumer's work follows whenever that source emits.
     */
    public static Issue applyMastheads(final Issue issue, final JsonObject parent)
    {
        final JsonObject mastheads = JsonHelper.findObject(parent, "Mastheads", "mastheads");
        if (mastheads != null)
        {
            app.server.ServerInfo.load().subscribe(new DispatchingConsumer(mastheads, issue, 2));
        }
        return issue;
    }

    /**
     * Returns newspaper.
     *
     * @return Newspaper matching current issue.
     */
    @Deprecated
    public LibraryItem getNewspaper()
    {
        // The library lookup result is kept in newspaper. When nothing matches, a placeholder item
        // carrying only this id is kept instead, so later calls return it without searching again.
        if (this.newspaper == null)
        {
            this.newspaper = AppContainer.get().getLibrary().findItem(this.id);
        }

        if (this.newspaper == null)
        {
            this.newspaper = new LibraryItem();
            this.newspaper.itemId = this.id;
            this.newspaper.placeholder = true;
        }
        return this.newspaper;
    }

    public String getSlug()
    {
        // Defaults to the cid but prefers the matching publication's effective cid. The result is
        // kept, but a null cid leaves slug null, so the lookup repeats on each call.
        if (this.slug == null)
        {
            this.slug = this.getCid();
            final Publication p = AppContainer.get().getPublicationsCache().findPublication(null, this.getCid());
            if (p != null)
            {
                this.slug = p.getEffectiveCid();
            }
        }
        return this.slug;
    }

    /**
     * Sets cid and date from the id's layout; a caller that knows a better cid overwrites the
     * field afterwards, as fromJson does for the flat JSON shape.
     */
    public Issue(final String id, final String title)
    {
        this.id = id;
        this.title = title;
        this.cid = getYear(id);
        this.date = parseDate(id);
    }

    public String getCid()
    {
        return this.cid;
    }

    /** The id's first 12 characters, naming the issue: its cid and yyyyMMdd date. */
    public String getIdPrefix()
    {
        return this.id == null || this.id.length() < 12 ? this.id : this.id.substring(0, 12);
    }

    /** The rest of the id after getIdPrefix(): edition and version; "" when there is none. */
    public String getIdSuffix()
    {
        return this.id == null || this.id.length() < 12 ? "" : this.id.substring(12);
    }

    /**
     * Returns the same eight yyyyMMdd characters that parseDate reads, and requires a non-null id
     * of at least 12 characters.
     */
    public String getDateKey()
    {
        return this.id.substring(4, 12);
    }

    public String formatDate(final String format, final Locale locale)
    {
        final SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        return sdf.format(this.date);
    }

    public boolean hasPreview()
    {
        return this.previewBaseUrl != null;
    }

    public boolean hasThumbnail()
    {
        return this.thumbnailBaseUrl != null;
    }

    public String getId()
    {
        return this.id;
    }

    public String getImageUrl(final Service service, final int width)
    {
        return buildImageUrl( service, width );
    }

    /**
     * Wraps this issue, the service and the width in an IssueThumbnailSource and lets
     * PageImageUrlResolver build the URL from it; getImageUrl only delegates here.
     */
    public String buildImageUrl(final Service service, final int width)
    {
        return new PageImageUrlResolver().resolve(new IssueThumbnailSource(this, service, width));
    }

    public Date getDate()
    {
        return this.date;
    }

    public String getTitle()
    {
        return this.title;
    }

    /**
     * Appends the argument as the height query parameter, so thumbnailBaseUrl is expected to
     * already contain a query string; returns null when no base URL was set.
     */
    public String getThumbnailUrl(int width)
    {
        return this.hasThumbnail()
        ? this.thumbnailBaseUrl + String.format("&height=%s", width)
        : null;
    }

    /**
     * Works like getThumbnailUrl, but on previewBaseUrl.
     */
    public String getPreviewUrl(int width)
    {
        return this.hasPreview()
        ? this.previewBaseUrl + String.format("&height=%s", width)
        : null;
    }

    public int getVersion()
    {
        return this.version;
    }
}

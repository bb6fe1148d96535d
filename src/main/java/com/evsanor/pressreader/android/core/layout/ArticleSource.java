package com.evsanor.pressreader.android.core.layout;

import android.text.format.DateUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import json.JsonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Where an article comes from when it is not an issue page: a publication feed or a user's post.
 * Read from the article's "Source" JSON, or built from its "publication" object.
 */
public class ArticleSource {
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    @SerializedName(value = "Id", alternate = {"id", "UserId", "userId"})
    private String id;
    @SerializedName(value = "Name", alternate = {"name", "Title", "title", "DisplayName"})
    private String name;
    @SerializedName(value = "AvatarUrl", alternate = {"avatarUrl", "PhotoUrl", "photoUrl"})
    private String avatarUrl;
    @SerializedName(value = "Date", alternate = {"date", "PublishedDate", "publishedDate"})
    private String date;
    @SerializedName(value = "Cid", alternate = {"cid", "PublicationId", "publicationId"})
    private String publicationId;

    public static ArticleSource fromJson(JsonObject json) {
        ArticleSource source = new ArticleSource();
        source.id = JsonHelper.getString(json, null, "Id", "id");
        source.name = JsonHelper.getString(json, null, "Name", "name", "Title", "title");
        source.avatarUrl = JsonHelper.getString(json, null, "AvatarUrl", "avatarUrl", "LogoUrl", "logoUrl");
        source.date = JsonHelper.getString(json, null, "Date", "date", "PublishedDate", "publishedDate");
        source.publicationId = JsonHelper.getString(json, source.id, "Cid", "cid", "PublicationId", "publicationId");
        return source;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPublicationId() {
        return publicationId != null ? publicationId : "";
    }

    /** The publishing time, or null when the source has none or it cannot be read. */
    public Date getDate() {
        if (date == null || date.isEmpty()) return null;
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(date);
            } catch (ParseException ignored) {
                // tries the next pattern
            }
        }
        return null;
    }

    /** The date as "5 minutes ago"; "" without a date. */
    public String getDateText() {
        Date value = getDate();
        return value != null ? DateUtils.getRelativeTimeSpanString(value.getTime()).toString() : "";
    }

    /** The date in the given pattern; "" without a date. */
    public String getFormattedDate(String pattern, Locale locale) {
        Date value = getDate();
        return value != null ? new SimpleDateFormat(pattern, locale).format(value) : "";
    }
}

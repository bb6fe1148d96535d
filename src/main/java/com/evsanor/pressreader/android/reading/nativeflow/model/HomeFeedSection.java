/*
 * Describes one home feed section and builds it from a JSON object, a Tag, plain arguments or a
 * Parcel. All but the Parcel constructor pass through the id constructor first, which copies the
 * id into key and name, and then overwrite the fields they know. writeToParcel and the Parcel
 * constructor must keep the same field order, with -1 standing for "no maxItems" in both
 * directions.
 */
package com.evsanor.pressreader.android.reading.nativeflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import app.article2.Tag;
import json.JsonHelper;

import java.util.Objects;

/**
 * A section of the home feed: a named feed section, an author's profile or a topic tag. Two
 * sections are equal when their id and type are.
 */
public class HomeFeedSection implements Parcelable {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PROFILE = 6;
    public static final int TYPE_TAG = 7;

    public String id;
    public String key;
    public String name;
    public String title;
    public String locale;
    public String subtitle;
    public String category;
    public Integer maxItems;
    public int type;

    /**
     * Sets key and name to the id so that a section built from only an id still has both.
     */
    public HomeFeedSection(String id) {
        this.id = id;
        this.key = id;
        this.name = id;
    }

    public HomeFeedSection(JsonObject json) {
        // The id is set before the other fields so that key and name can take it as their default.
        this(JsonHelper.getString(json, null, "id", "Id", "key", "Key"));
        key = JsonHelper.getString(json, id, "key", "Key");
        name = JsonHelper.getString(json, id, "name", "Name");
        title = JsonHelper.getString(json, null, "title", "Title");
        locale = JsonHelper.getString(json, null, "locale", "Locale");
        subtitle = JsonHelper.getString(json, null, "subtitle", "Subtitle");
        category = JsonHelper.getString(json, null, "category", "Category");
        type = JsonHelper.getInt(json, TYPE_DEFAULT, "type", "Type");
        // A missing or negative value becomes null, so a JSON maxItems of -3 is treated the same
        // as an absent one.
        int max = JsonHelper.getInt(json, -1, "maxItems", "MaxItems");
        maxItems = max >= 0 ? max : null;
    }

    /** The section of one topic tag: its id is "tag_" and the tag's id. */
    public HomeFeedSection(Tag tag) {
        // Key and name also become "tag_" plus the tag id, because this(...) copies the id into
        // them; a tag with id 42 gives "tag_42" for all three.
        this("tag_" + tag.id);
        title = tag.name;
        type = TYPE_TAG;
    }

    /** A profile section (an author's articles) when profile is set, else a plain section. */
    public HomeFeedSection(boolean profile, String id, String title, String locale) {
        this(id);
        this.title = title;
        this.locale = locale;
        this.type = profile ? TYPE_PROFILE : TYPE_DEFAULT;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    protected HomeFeedSection(Parcel in) {
        id = in.readString();
        key = in.readString();
        name = in.readString();
        title = in.readString();
        locale = in.readString();
        subtitle = in.readString();
        category = in.readString();
        int max = in.readInt();
        // Undoes the -1 that writeToParcel writes for null, so null comes back as null and 5 comes
        // back as 5.
        maxItems = max >= 0 ? max : null;
        type = in.readInt();
    }

    public boolean hasTitle() {
        return title != null && !title.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeFeedSection)) return false;
        HomeFeedSection section = (HomeFeedSection) other;
        // Only id and type count, so a tag section "tag_42" of type 7 differs from a default
        // section whose id is also "tag_42".
        return type == section.type && Objects.equals(id, section.id);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, as hash-based collections need; a null id hashes to
        // 0, leaving just the type.
        return Objects.hashCode(id) * 31 + type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(locale);
        dest.writeString(subtitle);
        dest.writeString(category);
        // Writes -1 in place of null because writeInt cannot carry a null.
        dest.writeInt(maxItems != null ? maxItems : -1);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeFeedSection> CREATOR = new Creator<HomeFeedSection>() {
        @Override
        public HomeFeedSection createFromParcel(Parcel in) {
            return new HomeFeedSection(in);
        }

        @Override
        public HomeFeedSection[] newArray(int size) {
            return new HomeFeedSection[size];
        }
    };
}

package com.evsanor.pressreader.android.reading.nativeflow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bookmark collection: the read-later list, a read-only system collection or one the user made.
 */
public class Collection implements Parcelable {
    public static final int TYPE_READ_ONLY = 1;
    public static final int TYPE_USER = 2;
    public static final String READ_LATER_ID = "readlater";

    public String id;
    public String cid;
    public String key;
    public String slug;
    public String name;
    public String title;
    public int position;
    public int type;
    public boolean isPublic;
    /** The id of a collection made on the device before the server knew it; -1 for none. */
    public Long localId = -1L;

    public Collection() {
    }

    protected Collection(Parcel in) {
        id = in.readString();
        cid = in.readString();
        key = in.readString();
        slug = in.readString();
        name = in.readString();
        title = in.readString();
        position = in.readInt();
        type = in.readInt();
        isPublic = in.readInt() != 0;
        localId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /** The read-later collection holds every bookmark, so it is the default one. */
    public boolean isDefault() {
        return READ_LATER_ID.equals(id);
    }

    public boolean isReadOnly() {
        return type == TYPE_READ_ONLY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cid);
        dest.writeString(key);
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeInt(position);
        dest.writeInt(type);
        dest.writeInt(isPublic ? 1 : 0);
        dest.writeValue(localId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}

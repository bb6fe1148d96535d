/*
 * Describes an issue, and optionally an article and a page within it, for passing between screens.
 * The create factories fill only the cid and the date; callers set the other fields directly.
 * writeToParcel and CREATOR carry most fields in one fixed order, but frequency and
 * publicationInfo are not written, so they come back null after a round trip. getNewspaperGUID
 * builds the string key of an issue from its cid and date.
 */
package com.evsanor.pressreader.android.mylibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.Period;
import app.model.newspaper.Publication;

/** Which issue to open or order: publication cid, issue date and service, plus where to open it. */
public class NewspaperInfo implements Parcelable {
    public String cid;
    public Date date;
    public String serviceName;
    public String issueId;
    public String edition;
    public String name;
    public String articleId;
    public String articleName;
    public int page;
    public Publication.PublicationType type;
    public Period frequency;
    public Object publicationInfo;
    /** The publication's language and the version of its smart layout, for the text view. */
    public String language;
    public int smartVersion;

    public NewspaperInfo() {
    }

    public static NewspaperInfo create(String cid) {
        return create(cid, null);
    }

    public static NewspaperInfo create(String cid, Date date) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.date = date;
        return info;
    }

    /** The issue key: the cid followed by the issue date as yyyyMMdd (the cid alone without a date). */
    public static String getNewspaperGUID(String cid, Date date) {
        if (cid == null) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the device locale. The date is formatted in
        // the default time zone, so "abc" plus a date gives "abc" followed by eight digits, year
        // first.
        return date == null ? cid : cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    public int getSmartVersion() {
        return smartVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        // Long.MIN_VALUE stands for a missing date, so the reader can restore null.
        dest.writeLong(date != null ? date.getTime() : Long.MIN_VALUE);
        dest.writeString(serviceName);
        dest.writeString(issueId);
        dest.writeString(edition);
        dest.writeString(name);
        dest.writeString(articleId);
        dest.writeString(articleName);
        dest.writeInt(page);
        // Stored by ordinal, with -1 for null. Reordering the PublicationType constants changes
        // what a previously written parcel reads back as.
        dest.writeInt(type != null ? type.ordinal() : -1);
        dest.writeString(language);
        dest.writeInt(smartVersion);
    }

    public static final Creator<NewspaperInfo> CREATOR = new Creator<NewspaperInfo>() {
        @Override
        public NewspaperInfo createFromParcel(Parcel in) {
            NewspaperInfo info = new NewspaperInfo();
            info.cid = in.readString();
            long time = in.readLong();
            // Reverses the sentinel used in writeToParcel.
            info.date = time == Long.MIN_VALUE ? null : new Date(time);
            info.serviceName = in.readString();
            info.issueId = in.readString();
            info.edition = in.readString();
            info.name = in.readString();
            info.articleId = in.readString();
            info.articleName = in.readString();
            info.page = in.readInt();
            int type = in.readInt();
            // A negative value means no type was written.
            info.type = type < 0 ? null : Publication.PublicationType.values()[type];
            info.language = in.readString();
            info.smartVersion = in.readInt();
            return info;
        }

        @Override
        public NewspaperInfo[] newArray(int size) {
            return new NewspaperInfo[size];
        }
    };
}

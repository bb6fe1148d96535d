package app.model.newspaper;

import android.text.TextUtils;

/**
 * A catalog category or region of one service, stored in the categories table.
 */
public final class Category {
    public long serviceId;
    public String id;
    public String name;
    public String displayName;
    public String slug;
    public String key;
    public String cid;
    public Category parent;
    public int order;
    public int count;

    public final String getName() {
        return name;
    }

    public final String getCode() {
        return key;
    }

    public final String getSlug() {
        return slug;
    }

    /** The display name, or the name when the catalog gives none. */
    public final String getTitle() {
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }
}

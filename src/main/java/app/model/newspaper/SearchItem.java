/*
 * Item models for a search list: named items for history, story suggestions and trending terms,
 * plus three header singletons. Each named subclass keeps its own name field next to the base one
 * and defines equals and hashCode on it. Items of the same type with equal names compare equal,
 * and items of different types never do.
 */
package app.model.newspaper;

import com.google.gson.JsonObject;

public abstract class SearchItem {

    /**
     * Each subclass overrides getName to return its own field, which holds the same string as this
     * one.
     */
    public static class NamedSearchItem extends SearchItem {
        public final String name;

        public NamedSearchItem(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** Base type of the header rows. */
    public static class HeaderItem extends SearchItem {
    }

    public static final class HistoryItem extends NamedSearchItem {
        public final String name;

        public HistoryItem(String name) {
            super(name);
            this.name = name;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The type check means only another HistoryItem can be equal. A StorySuggestionItem
            // with the same name is not.
            if (!(other instanceof HistoryItem)) {
                return false;
            }
            HistoryItem item = (HistoryItem) other;
            return tp.i_2.a(name, item.name);
        }

        @Override
        public final int hashCode() {
            // Calls name.hashCode directly, so a null name throws NullPointerException here.
            return name.hashCode();
        }

        @Override
        public final String toString() {
            // Example: a history item for "news" prints HistoryItem(name=news).
            return "HistoryItem(name=" + name + ')';
        }
    }

    public static final class StorySuggestionItem extends NamedSearchItem {
        public final String name;

        public StorySuggestionItem(String name) {
            super(name);
            this.name = name;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StorySuggestionItem)) {
                return false;
            }
            StorySuggestionItem item = (StorySuggestionItem) other;
            return tp.i_2.a(name, item.name);
        }

        @Override
        public final int hashCode() {
            return name.hashCode();
        }

        @Override
        public final String toString() {
            return "StorySuggestionItem(name=" + name + ')';
        }
    }

    public static final class TrendingItem extends NamedSearchItem {
        public final String name;

        public TrendingItem(JsonObject jsonData) {
            // The name comes from the JSON "name" member. If it is missing, get returns null and
            // getAsString throws.
            super(jsonData.get("name").getAsString());
            // Copies the base field that super just set, so both fields hold the same string.
            name = super.name;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TrendingItem)) {
                return false;
            }
            TrendingItem item = (TrendingItem) other;
            return tp.i_2.a(name, item.name);
        }

        @Override
        public final int hashCode() {
            return name.hashCode();
        }

        @Override
        public final String toString() {
            return "TrendingItem(name=" + name + ')';
        }
    }

    public static final class HistoryHeader extends HeaderItem {
        /**
         * One shared instance per header type. Since equals isn't overridden, headers compare by
         * identity.
         */
        public static final HistoryHeader INSTANCE = new HistoryHeader();
    }

    public static final class SuggestionHeader extends HeaderItem {
        public static final SuggestionHeader INSTANCE = new SuggestionHeader();
    }

    public static final class TrendingHeader extends HeaderItem {
        public static final TrendingHeader INSTANCE = new TrendingHeader();
    }
}

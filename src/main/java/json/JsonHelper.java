/*
 * Typed reads all rest on getElement, the single-key lookup. getPath walks dotted paths on top of
 * it, and first tries a key list in order. asString, asInt and the type checks then turn the found
 * element into the result, or into the default when it is absent or has the wrong kind.
 */
package json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Null-safe reads from Gson trees. Where several keys are given, the first one present wins (the
 * server spells keys both "Title" and "title"); the find* forms also take dotted paths.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static JsonElement getElement(JsonElement element, String key) {
        if (element == null || !element.isJsonObject() || key == null) return null;
        JsonElement value = element.getAsJsonObject().get(key);
        // JSON null counts as absent, so callers never receive a JsonNull; a non-object element or
        // a null key also gives null.
        return value == null || value.isJsonNull() ? null : value;
    }

    /** The value at a dotted path such as "slugs.newspaper". */
    public static JsonElement getPath(JsonElement element, String path) {
        JsonElement current = getElement(element, path);
        // A literal key containing dots is tried first and the path is split only when it is
        // absent: for {"a.b":1,"a":{"b":2}}, "a.b" gives 1.
        if (current != null || path == null || !path.contains(".")) return current;
        current = element;
        // split takes a regex, hence the escaped dot; any missing or null step ends the walk with
        // null.
        for (String key : path.split("\\.")) {
            current = getElement(current, key);
            if (current == null) return null;
        }
        return current;
    }

    /**
     * paths picks getPath over getElement; keys are tried in the order given, so earlier names win
     * when several are present.
     */
    private static JsonElement first(JsonElement element, boolean paths, String... keys) {
        for (String key : keys) {
            JsonElement value = paths ? getPath(element, key) : getElement(element, key);
            if (value != null) return value;
        }
        return null;
    }

    private static String asString(JsonElement value, String defaultValue) {
        if (value == null) return defaultValue;
        // Primitives give their text (number 5 gives "5", true gives "true"); objects and arrays
        // come back as JSON text.
        if (value.isJsonPrimitive()) return value.getAsString();
        return value.toString();
    }

    private static int asInt(JsonElement value, int defaultValue) {
        try {
            // A string such as "abc" or a boolean makes getAsInt throw NumberFormatException,
            // which falls back to the default; "12" gives 12.
            return value != null && value.isJsonPrimitive() ? value.getAsInt() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getString(JsonElement element, String key) {
        return asString(getElement(element, key), null);
    }

    public static String getString(JsonElement element, String key, String defaultValue) {
        return asString(getElement(element, key), defaultValue);
    }

    /**
     * A call with exactly one string after defaultValue binds to the (element, key, defaultValue)
     * overload instead, because Java prefers the non-varargs match.
     */
    public static String getString(JsonElement element, String defaultValue, String... keys) {
        return asString(first(element, false, keys), defaultValue);
    }

    public static String getFromKeys(JsonElement element, String defaultValue, String... keys) {
        return asString(first(element, false, keys), defaultValue);
    }

    public static String findString(JsonElement element, String defaultValue, String... paths) {
        return asString(first(element, true, paths), defaultValue);
    }

    public static String optString(JsonElement element, String key) {
        return asString(getElement(element, key), null);
    }

    public static String getValueAtPath(JsonElement element, String path) {
        return asString(getPath(element, path), null);
    }

    /** The key may be a dotted path ("comments.count"). */
    public static int getInt(JsonElement element, String key, int defaultValue) {
        // Unlike getString's single-key form, this goes through getPath.
        return asInt(getPath(element, key), defaultValue);
    }

    public static int getInt(JsonElement element, int defaultValue, String... keys) {
        return asInt(first(element, false, keys), defaultValue);
    }

    public static int getIntFromKeys(JsonElement element, int defaultValue, String... keys) {
        return asInt(first(element, false, keys), defaultValue);
    }

    public static int findInt(JsonElement element, int defaultValue, String... paths) {
        return asInt(first(element, true, paths), defaultValue);
    }

    public static Number optNumber(JsonElement element, String key) {
        JsonElement value = getElement(element, key);
        try {
            return value != null && value.isJsonPrimitive() ? value.getAsNumber() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static JsonObject getObject(JsonElement element, String... keys) {
        JsonElement value = first(element, false, keys);
        // Only the first present value is examined; if it is not an object the result is null and
        // later keys are not tried.
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public static JsonObject findObject(JsonElement element, String... paths) {
        JsonElement value = first(element, true, paths);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public static boolean getBoolean(JsonElement element, String key) {
        JsonElement value = getElement(element, key);
        // getAsBoolean is true for a boolean true or the string "true" in any case; a number such
        // as 1 reads as false.
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** Fails when the answer has no object where one is required. */
    public static JsonObject requireObject(JsonObject object) {
        if (object == null) throw new IllegalArgumentException("JSON object expected");
        return object;
    }

    /** Drops null members, at every depth, so absent and null read the same. */
    public static void normalize(JsonObject object) {
        java.util.Iterator<java.util.Map.Entry<String, JsonElement>> it = object.entrySet().iterator();
        while (it.hasNext()) {
            JsonElement value = it.next().getValue();
            // Removing through the iterator keeps the walk valid; nested objects are cleaned
            // recursively, but objects inside arrays are not visited.
            if (value.isJsonNull()) it.remove();
            else if (value.isJsonObject()) normalize(value.getAsJsonObject());
        }
    }

    public static JsonArray getArray(JsonElement element, String key) {
        JsonElement value = getElement(element, key);
        // A present value that is not an array gives null, the same as an absent one.
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    /** Builds a JSON object; object and json name the same tree. */
    public static final class Builder {

        public final JsonObject object = new JsonObject();
        public final JsonObject json = object;
    }
}

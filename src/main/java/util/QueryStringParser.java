/*
 * Splits a URL query string into a map from decoded names to decoded values.
 */
package util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class QueryStringParser {
    private QueryStringParser() {
    }

    /** The decoded name/value pairs of a query string such as "cmd=open&id=7". */
    public static Map<String, String> parse(String query) {
        HashMap<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A pair without '=' maps to an empty value, and "a=b=c" gives the name a and the
            // value b=c.
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // Decoding after the split keeps encoded & and = inside values; a repeated name keeps
            // its last value.
            map.put(Uri.decode(name), Uri.decode(value));
        }
        return map;
    }
}

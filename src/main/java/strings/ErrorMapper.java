package strings;

import java.util.Map;

/** Fills a text template: each placeholder key found in the text is replaced by its value. */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static String applyPlaceholders(String text, Map<?, ?> values) {
        if (text == null) return null;
        String result = text;
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            result = result.replace(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return result;
    }
}

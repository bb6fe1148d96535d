package app.model.newspaper;

import android.text.TextUtils;

import java.util.Locale;

/**
 * A catalog language, keyed by its ISO code.
 */
public final class Language {
    public String name;
    public String code;
    public int count;

    public Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /** Maps the legacy codes that Locale returns (iw, in, ji) to the current ISO 639 ones. */
    public static String normalize(String language) {
        if ("iw".equals(language)) return "he";
        if ("in".equals(language)) return "id";
        if ("ji".equals(language)) return "yi";
        return language;
    }

    /** The given name, or the code's name in the device language when none was given. */
    public final String getName() {
        return TextUtils.isEmpty(name) ? new Locale(code).getDisplayLanguage() : name;
    }

    public final String getCode() {
        return code;
    }
}

/*
 * Builds the Accept-Language header value that ApiRequest sends, from a Java Locale.
 */
package com.evsanor.pressreader.android.core.net;

import java.util.Locale;

public final class NetUtils {

    private NetUtils() {
    }

    /** An Accept-Language value for the locale, e.g. "en-US,en;q=0.9". */
    public static String acceptLanguage(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // With no country only the language goes out, e.g. "fr", with no q fallback.
        return country.isEmpty() ? language : language + "-" + country + "," + language + ";q=0.9";
    }
}

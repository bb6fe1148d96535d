/*
 * Requests a URL and keeps cookies between calls: stored cookies are sent with each request, and
 * cookies set by a successful response are kept for the next one.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class CookieUrlPinger implements AccountDetailsEvent {
    /**
     * Static, so every instance shares one cookie store, and cookies from any ping go out on all
     * later pings.
     */
    public static CookieManager cookieManager = new CookieManager();

    @Override
    public final void track(String urlString) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                // The string forms of all stored cookies are joined with ";" into a single Cookie
                // header.
                connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
            }
            connection.connect();

            // Set-Cookie headers on responses outside the 2xx range are ignored.
            if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
                List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
                if (cookies != null) {
                    for (String cookie : cookies) {
                        // Only the first cookie parsed from each Set-Cookie header is kept, and it
                        // is stored under no URI.
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }
            }
        } catch (IOException e) {
            mu.a_2.a(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

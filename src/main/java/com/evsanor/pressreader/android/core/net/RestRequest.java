package com.evsanor.pressreader.android.core.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

/** What a REST call carries: method, body and its type, whether it is signed, and its outcome. */
public abstract class RestRequest {

    public String tag = "ApiRequest";
    public String method = "GET";
    public String body;
    public String contentType;
    public boolean authenticated = true;
    public boolean allowNotFound;
    public boolean sent;
    public Exception error;

    public abstract String getUrl();

    /** The bearer token the call is signed with, or null when it goes unsigned. */
    protected abstract String authToken();

    public void sign(HttpURLConnection connection) {
        String token = authToken();
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
    }

    public static String formatLocale(Locale locale) {
        return NetUtils.acceptLanguage(locale);
    }

    /** The error body of a failed answer as text, or "" when there is none. */
    public static String readErrorContent(HttpURLConnection connection) {
        try (InputStream in = connection.getErrorStream()) {
            if (in == null) return "";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}

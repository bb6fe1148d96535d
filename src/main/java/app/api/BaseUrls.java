package app.api;

import com.evsanor.pressreader.android.core.Service;

/** The base url of a service's online reader, asked from its server. */
public final class BaseUrls {

    private BaseUrls() {
    }

    /** Calls "get-online-view-url"; the answer's online-view-url element holds it (null when absent). */
    public static String fetchBaseUrl(Service service) throws Exception {
        TextFields request = new TextFields("get-online-view-url", false);
        request.cacheEnabled = false;
        request.root.getChild("online-view-url").setEndTextElementListener(body -> request.text = body);
        request.execute(service, null);
        return request.text;
    }
}

package app.api;

import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.net.RequestRegistry;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One XML call to a service's server. It POSTs
 * {@code <request method="NAME"><activation-number>..</activation-number><user-name>..</user-name>PARAMS BODY</request>}
 * (the two account elements only when a service is given, then {@code <token>} when a token is
 * passed instead of a url) to the url passed in, else the
 * service's url, else the server of serverMode's DeliveryQueue.ashx. The answer is
 * {@code <response status="ok" message="..">...</response>}: its children go to the listeners set
 * on root before execute(); a status other than ok or 200, in the attribute or over HTTP, throws
 * ResponseException. {@code <message type="alert">text</message>} children are queued in pending
 * for the screens to show. With every cache flag left on, an answer is kept and given again when
 * the server cannot be reached.
 */
public class TextFields {
    public static final String HOST = "www.reader-portal.example";
    public static final HashMap<String, String> serverPaths = new LinkedHashMap<>();
    public static String serverMode = "Productive";
    public static Object requestQueue;
    public static final RequestRegistry registry = new RequestRegistry();
    public static final LinkedList<Item> items = new LinkedList<>();
    public static final LinkedList<Field> pending = new LinkedList<>();
    static final ConcurrentHashMap<String, byte[]> cache = new ConcurrentHashMap<>();
    static final OkHttpClient CLIENT = new OkHttpClient();

    public final String method;
    public final RootElement root = new RootElement("response");
    public final RootElement rootElement = root;
    public boolean secure;
    public String body;
    public String params;
    public String text;
    /** What the answer's listeners collect: a parsed value, or the account's devices. */
    public Object result;
    public final java.util.ArrayList<Object> devices = new java.util.ArrayList<>();
    /** A call that cannot reach the server is tried once more. */
    public boolean retryOnError = true;
    int status = 200;
    String statusText;
    public boolean cacheEnabled = true, useCache = true, cached = true, loadcached = true, cacheable = true;

    public TextFields(String method, boolean secure) {
        this.method = method;
        this.secure = secure;
        root.setStartElementListener(attributes -> {
            String value = attributes.getValue("status");
            status = TextUtils.isEmpty(value) || "ok".equals(value) ? 200 : TextUtils.isDigitsOnly(value) ? Integer.parseInt(value) : 500;
            statusText = attributes.getValue("message");
        });
        root.getChild("message").setStartElementListener(attributes -> {
            Field field = new Field();
            field.kind = "alert".equalsIgnoreCase(attributes.getValue("type")) ? Field.Kind.Alert : Field.Kind.Info;
            synchronized (pending) {
                pending.add(field);
            }
        });
        root.getChild("message").setEndTextElementListener(body -> {
            synchronized (pending) {
                pending.getLast().text = body;
            }
        });
    }

    static final HostResolver hostResolver = new HostResolver();
    static String discoveredAt;

    /** The delivery-queue host dq-discovery names (asked while none is known for the discovery server), else the default host. */
    static synchronized String deliveryQueueHost() {
        if (hostResolver.host == null || !HostResolver.discoveryServer.equals(discoveredAt)) {
            hostResolver.host = null;
            discoveredAt = HostResolver.discoveryServer;
            hostResolver.resolve();
        }
        String host = hostResolver.host;
        return host == null ? "https://" + HOST : host.contains("://") ? host : "http://" + host;
    }

    public static String[] getServerModes() {
        return serverPaths.keySet().toArray(new String[0]);
    }

    public void execute(Service service, String target) throws Exception {
        sendWithTimeout(service, target, 30000, 60000);
    }

    public void send(Service service, String target) throws Exception {
        execute(service, target);
    }

    /** target is the url to call, or else an auth token sent with the request. */
    public void sendWithTimeout(Service service, String target, int connectTimeout, int readTimeout) throws Exception {
        boolean isUrl = target != null && (target.startsWith("http://") || target.startsWith("https://"));
        String url = isUrl ? target : null;
        if (url == null) {
            url = service != null && !TextUtils.isEmpty(service.getConnectionUrl()) ? service.getConnectionUrl()
                    : deliveryQueueHost() + "/" + serverPaths.get(serverMode) + "/DeliveryQueue.ashx";
        }
        // a url the server handed out (service url, discovered host) keeps its scheme
        if (secure && url.startsWith("http://" + HOST)) {
            url = "https://" + url.substring(7);
        }
        StringBuilder xml = new StringBuilder("<request method=\"").append(TextUtils.htmlEncode(method)).append("\">");
        if (service != null) {
            xml.append("<activation-number>").append(TextUtils.htmlEncode(String.valueOf(service.activationNumber))).append("</activation-number>")
                    .append("<user-name>").append(TextUtils.htmlEncode(String.valueOf(service.userName))).append("</user-name>");
        }
        if (!isUrl && !TextUtils.isEmpty(target)) {
            xml.append("<token>").append(TextUtils.htmlEncode(target)).append("</token>");
        }
        xml.append(params == null ? "" : params).append(body == null ? "" : body).append("</request>");
        boolean caching = cacheEnabled && useCache && cached && loadcached && cacheable;
        String key = url + '\n' + xml;
        byte[] answer;
        try {
            OkHttpClient client = CLIENT.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(xml.toString(), MediaType.parse("text/xml; charset=UTF-8"))).build();
            Response response;
            try {
                response = client.newCall(request).execute();
            } catch (IOException e) {
                if (!retryOnError) {
                    throw e;
                }
                response = client.newCall(request).execute();
            }
            try (Response answered = response) {
                answer = answered.body() != null ? answered.body().bytes() : new byte[0];
                if (!answered.isSuccessful()) {
                    throw new ResponseException(answered.code(), answered.message());
                }
            }
            if (caching) {
                cache.put(key, answer);
            }
        } catch (IOException e) {
            answer = caching ? cache.get(key) : null;
            if (answer == null) {
                throw e;
            }
        }
        Xml.parse(new ByteArrayInputStream(answer), Xml.Encoding.UTF_8, root.getContentHandler());
        if (status != 200) {
            throw new ResponseException(status, TextUtils.isEmpty(statusText) ? method + " failed" : statusText);
        }
    }

    public static class Item {
        public String name;

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A message the server sent with an answer. */
    public static class Field {
        public enum Kind { Alert, Info }

        public Kind kind;
        public String text;
    /** What the answer's listeners collect: a parsed value, or the account's devices. */
    public Object result;
    public final java.util.ArrayList<Object> devices = new java.util.ArrayList<>();
    /** A call that cannot reach the server is tried once more. */
    public boolean retryOnError = true;
        public String value;
    }
}

package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One call to the server of a service: the path under the service url (or an explicit base url),
 * its parameters and body. Every call runs over HTTP when the returned Single is subscribed and
 * gives the answer parsed as JSON (JsonNull for an empty answer); a non-2xx answer fails with a
 * JsonException carrying the status code and body. Calls are signed with the service's token
 * unless useAuth, sendAuthHeaders or authenticated is turned off or the call is external; with
 * authorized set, a call asks the server for a token when the service has none (AuthService).
 */
public class ApiRequest extends RestRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public final Service service;
    public final String baseUrl;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public String postData;
    public String token;
    public boolean authorized;
    public boolean useAuth = true;
    public boolean sendAuthHeaders = true;
    public boolean external;
    public boolean useCache = true;

    public ApiRequest(Service service, String path) {
        this(null, service, path);
    }

    public ApiRequest(Service service, String path, String body) {
        this(null, service, path);
        this.body = body;
    }

    public ApiRequest(String baseUrl, Service service, String path) {
        this.baseUrl = baseUrl;
        this.service = service;
        this.path = path == null ? "" : path;
    }

    public ApiRequest addParam(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }

    public ApiRequest addParameter(String name, String value) {
        return addParam(name, value);
    }

    public void setJsonBody(JsonElement json) {
        body = json.toString();
        contentType = "application/json; charset=UTF-8";
    }

    /** The full url of the call, with the parameters of a GET as its query. */
    @Override
    public String getUrl() {
        return buildUrl(!method.equals("POST") && !method.equals("PUT")).toString();
    }

    public go.u_2<JsonElement> get() {
        return call("GET");
    }

    public go.u_2<JsonElement> fetch() {
        return get();
    }

    public go.u_2<JsonElement> build() {
        return get();
    }

    public go.u_2<JsonElement> post() {
        return call("POST");
    }

    public go.u_2<JsonElement> submit() {
        return post();
    }

    public go.u_2<JsonElement> put() {
        return call("PUT");
    }

    public go.u_2<JsonElement> delete() {
        return call("DELETE");
    }

    /** POST when the request carries a body, else GET. */
    public go.u_2<JsonElement> execute() {
        return call(hasBody() ? "POST" : "GET");
    }

    public go.u_2<JsonElement> send() {
        return execute();
    }

    public go.u_2<JsonElement> toSingle() {
        return execute();
    }

    private boolean hasBody() {
        return body != null || postData != null;
    }

    private go.u_2<JsonElement> call(String method) {
        return go.u_2.r(() -> run(method));
    }

    /** Sends the request now, on the calling thread. */
    public JsonElement run(String method) throws Exception {
        this.method = method;
        boolean withBody = method.equals("POST") || method.equals("PUT");
        Request.Builder request = new Request.Builder().url(buildUrl(!withBody));
        String key = authToken();
        if (key == null && authorized && service != null) key = AuthService.getToken(service);
        if (key != null) {
            request.header("Authorization", "Bearer " + key);
        } else if (authorized) {
            throw new ResponseException(401, "Not authorized");
        }
        request.header("Accept", "application/json");
        request.header("Accept-Language", NetUtils.acceptLanguage(Locale.getDefault()));
        if (!useCache) {
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        RequestBody requestBody = null;
        if (withBody) {
            String text = body != null ? body : postData;
            if (text != null) {
                String type = contentType != null ? contentType : "application/json; charset=UTF-8";
                requestBody = RequestBody.create(text, MediaType.parse(type));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                requestBody = form.build();
            }
        }
        request.method(method, requestBody);
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new JsonException(TextUtils.isEmpty(text) ? response.message() : text, response.code());
            }
            return TextUtils.isEmpty(text.trim()) ? JsonNull.INSTANCE : JsonParser.parseString(text);
        }
    }

    @Override
    protected String authToken() {
        if (!authenticated || !useAuth || !sendAuthHeaders || external) return null;
        if (token != null) return token;
        if (service == null) return null;
        return !TextUtils.isEmpty(service.token) ? service.token : service.getAuthKey();
    }

    private HttpUrl buildUrl(boolean withQuery) {
        String url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        } else {
            String base = baseUrl != null ? baseUrl : service != null ? service.getConnectionUrl() : null;
            if (TextUtils.isEmpty(base)) {
                throw new IllegalStateException("No server url for " + path);
            }
            url = base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
        }
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (withQuery) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /** Collects parameters before the service and path of a request are known. */
    public static class Builder {

        public final Map<String, String> params = new LinkedHashMap<>();

        public Builder addParam(String name, String value) {
            params.put(name, value);
            return this;
        }

        public ApiRequest build(Service service, String path) {
            ApiRequest request = new ApiRequest(service, path);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
            return request;
        }
    }
}

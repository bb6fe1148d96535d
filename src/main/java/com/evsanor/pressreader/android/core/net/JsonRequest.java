package com.evsanor.pressreader.android.core.net;

/** A JSON call to a base url outside the services, carrying a bearer token of its own. */
public class JsonRequest extends ApiRequest {

    public JsonRequest(String baseUrl, String token, String path) {
        super(baseUrl, null, path);
        this.token = token;
    }
}

// Stand-in for Google DataTransport's CCT log response (not served here in a form the app can call: it uses
// the members of an older, minified build). Reads nextRequestWaitMillis from the server's JSON answer.
package com.google.android.datatransport.cct.internal;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    private final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        try (JsonReader json = new JsonReader(reader)) {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    // The server may send the number as a string.
                    return new LogResponse(json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong());
                }
                json.skipValue();
            }
        }
        throw new IOException("Response is missing nextRequestWaitMillis.");
    }
}

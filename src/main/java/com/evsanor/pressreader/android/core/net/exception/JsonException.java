package com.evsanor.pressreader.android.core.net.exception;

/** An error answer whose body is JSON (kept as the message). */
public class JsonException extends ResponseException {

    public JsonException(String body, int code) {
        super(code, body);
    }
}

package com.evsanor.pressreader.android.core.net.exception;

/** A server answer that is not a success: its status code and message. */
public class ResponseException extends Exception {

    public final int statusCode;
    public final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.statusCode = code;
        this.code = code;
    }
}

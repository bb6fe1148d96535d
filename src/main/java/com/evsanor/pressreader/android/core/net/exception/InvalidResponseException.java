package com.evsanor.pressreader.android.core.net.exception;

/** The server answered, but not with what the request expects. */
public class InvalidResponseException extends Exception {

    public InvalidResponseException() {
        super("Invalid response");
    }
}

package com.evsanor.pressreader.android.core.net.exception;

/** The issue can only be opened after it is bought. */
public class IssueBuyingRequiredException extends Exception {

    public IssueBuyingRequiredException() {
        super("Issue buying required");
    }
}

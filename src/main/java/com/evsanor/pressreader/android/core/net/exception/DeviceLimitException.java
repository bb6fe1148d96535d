package com.evsanor.pressreader.android.core.net.exception;

import android.os.Bundle;

/** The account has reached its device limit; extras carry what the device-management screen needs. */
public class DeviceLimitException extends ResponseException {

    public final Bundle extras = new Bundle();

    public DeviceLimitException(int code, String message) {
        super(code, message);
    }
}

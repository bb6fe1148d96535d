package com.braze.ui;

import android.text.TextUtils;

import externalauth.AuthDialog;

/**
 * The app's posted actions built as {@code new AuthLinkAction(target, first, second, mode)} (the decompiled app
 * keeps this class in the Braze package).
 */
public final class AuthLinkAction implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public AuthLinkAction(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                // The sign-in page asked for one of the app's views: it opens as the app link to it.
                String params = (String) first;
                String view = (String) second;
                ((AuthDialog.JsBridge) target).startAuthorization("app://" + view + (TextUtils.isEmpty(params) ? "" : "?" + params));
                return;
            }
            default:
                throw new IllegalStateException("No action for mode " + mode);
        }
    }
}

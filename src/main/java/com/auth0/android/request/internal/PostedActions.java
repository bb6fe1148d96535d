package com.auth0.android.request.internal;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.core.locator.AppContainer;
import app.webview.WebDialog;

import externalauth.AuthDialog;

/**
 * The app's posted actions built as {@code new PostedActions(target, argument, mode)} (the decompiled app keeps
 * this class in an Auth0 package).
 */
public final class PostedActions implements Runnable {
    public final Object target;
    public final Object argument;
    public final int mode;

    public PostedActions(Object target, Object argument, int mode) {
        this.target = target;
        this.argument = argument;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                // Pages whose images are now cached are redrawn.
                ((PageSliderView.SliderController) target).owner.refreshPageState();
                return;
            case 6:
                // The sign-in page closed with a link: the link is resolved and opened.
                ((AuthDialog.JsBridge) target).startAuthorization((String) argument);
                return;
            case 5: {
                // The web dialog's page asked for a web address: it opens outside the dialog.
                WebDialog.JsBridge bridge = (WebDialog.JsBridge) target;
                AppContainer.getInstance().getNavigator().launchExternalWebViewer(bridge.owner().activity, (String) argument);
                return;
            }
            default:
                throw new IllegalStateException("No action for mode " + mode);
        }
    }
}

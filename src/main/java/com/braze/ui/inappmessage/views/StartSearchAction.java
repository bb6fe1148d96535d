package com.braze.ui.inappmessage.views;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.locator.AppContainer;
import app.webview.WebDialog;

/**
 * The app's posted actions built as {@code new StartSearchAction(target, first, second, mode)} (the decompiled
 * app keeps this class in the Braze package).
 */
public final class StartSearchAction implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public StartSearchAction(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 2: the page hands back what its dialog collected; a search starts the search screen.
        WebDialog.JsBridge bridge = (WebDialog.JsBridge) target;
        String action = (String) first;
        String data = (String) second;
        if ("startSearch".equals(action)) {
            String query = data;
            try {
                query = new JSONObject(data).optString("text", data);
            } catch (JSONException | NullPointerException e) {
                // plain text is searched as it is
            }
            bridge.owner().dismiss();
            AppContainer.getInstance().getNavigator().openSearch(bridge.findRouter(), query == null ? "" : query);
        }
    }
}

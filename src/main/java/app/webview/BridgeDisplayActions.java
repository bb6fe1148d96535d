package app.webview;

import android.view.View;

import app.core.locator.AppContainer;

/** The page's posted actions built as {@code new BridgeDisplayActions(bridge, mode)}. */
public final class BridgeDisplayActions implements Runnable {
    public final WebDialog.JsBridge bridge;
    public final int mode;

    public BridgeDisplayActions(WebDialog.JsBridge bridge, int mode) {
        this.bridge = bridge;
        this.mode = mode;
    }

    @Override
    public void run() {
        WebDialog dialog = bridge.owner();
        switch (mode) {
            case 0:
                // modalSet: the page opened a dialog, so the web view is shown over the screen.
                if (!dialog.isShowing() && !dialog.activity.isFinishing()) {
                    dialog.show();
                }
                dialog.webView.setVisibility(View.VISIBLE);
                return;
            default:
                // showCatalog
                dialog.dismiss();
                AppContainer.getInstance().getNavigator().openCatalog(bridge.findRouter(), null);
        }
    }
}

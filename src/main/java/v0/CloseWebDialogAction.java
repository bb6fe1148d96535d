package v0;

import android.view.View;

import app.webview.WebDialog;

/** The app's posted actions built as {@code new CloseWebDialogAction(target, mode)}. */
public final class CloseWebDialogAction implements Runnable {
    public final Object target;
    public final int mode;

    public CloseWebDialogAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 12: the page closed its dialog, so the web dialog hides again.
        WebDialog dialog = (WebDialog) target;
        dialog.webView.setVisibility(View.INVISIBLE);
        dialog.dismiss();
    }
}

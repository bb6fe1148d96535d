package v0;

import android.view.View;

import app.webview.WebDialog;

/** The app's posted actions built as {@code new e_2(target, mode)}. */
public final class e_2 implements Runnable {
    public final Object target;
    public final int mode;

    public e_2(Object target, int mode) {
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

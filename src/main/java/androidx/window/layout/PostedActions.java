package androidx.window.layout;

import app.webview.WebDialog;

/**
 * The app's posted actions built as {@code new PostedActions(target, argument, mode)} (the decompiled app
 * keeps this class in an AndroidX package).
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
            case 5:
                // Tried again once the dialog's online state is ready.
                ((WebDialog) target).showAdvSearchDialog((String) argument);
                return;
        }
    }
}

package androidx.emoji2.text;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.core.locator.AppContainer;
import app.library.NewspaperOpenHelper;
import app.webview.WebDialog;

/**
 * The app's posted actions built as {@code new PostedActions(target, first, second, mode)} (the decompiled app
 * keeps this class in an AndroidX package).
 */
public final class PostedActions implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public PostedActions(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3: {
                // The web dialog's page view of an issue not in the library: the issue screen opens.
                WebDialog.JsBridge bridge = (WebDialog.JsBridge) target;
                Service service = bridge.owner().service;
                AppContainer.getInstance().getNavigator().openIssue(bridge.findRouter(), null, (String) first, (String) second, service != null ? service.getName() : null);
                return;
            }
            case 2:
                // The download warning was accepted: the issue opens as without the warning.
                NewspaperOpenHelper.openIfReady((Activity) target, (NewspaperInfo) first, (Runnable) second);
                return;
        }
    }
}

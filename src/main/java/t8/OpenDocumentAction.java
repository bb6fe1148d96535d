package t8;

import android.text.TextUtils;

import com.evsanor.pressreader.android.publications.model.Document;

import app.callbacks3.IdleTimeoutActivity;
import app.core.locator.AppContainer;
import app.library.NewspaperOpenHelper;
import app.webview.WebDialog;

/** The app's posted actions built as {@code new OpenDocumentAction(target, first, second, mode)}. */
public final class OpenDocumentAction implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public OpenDocumentAction(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 1: the page opens a document; the list position it was picked from is tracked.
        WebDialog dialog = ((WebDialog.JsBridge) target).owner();
        String documentId = (String) first;
        String listIndex = (String) second;
        if (!TextUtils.isEmpty(listIndex)) {
            AppContainer.getInstance().tracker.trackListIndex(Integer.parseInt(listIndex), documentId);
        }
        NewspaperOpenHelper.openDocument((IdleTimeoutActivity) dialog.activity, new Document(documentId, null, null, null, null, null, null));
    }
}

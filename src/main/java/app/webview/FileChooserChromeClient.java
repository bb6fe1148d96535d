package app.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import logging.Logger;

/**
 * Lets the page pick files: the chooser is started for result 1985, and the dialog hands the
 * picked files to filePathCallback when the result comes back.
 */
public final class FileChooserChromeClient extends WebChromeClient {
    public static final int REQUEST_CODE = 1985;

    public final Activity activity;
    public ValueCallback<Uri[]> filePathCallback;

    public FileChooserChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A chooser still open is answered with nothing before the new one starts.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
            filePathCallback = null;
            return false;
        }
        return true;
    }
}

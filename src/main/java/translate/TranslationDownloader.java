/*
 * Bridges the translation download to DownloadLauncher. The request's two languages go into a
 * launcher request, and the analytics trigger maps to the navigator's trigger by enum name. The
 * router prompt's cancel and open callbacks reach the listener as cancel and confirm.
 */
package translate;

import android.content.Context;

import analytics.Analytics;
import app.downloads.DownloadLauncher;
import app.navigation.Navigator;
import app.resources.TranslationLanguages;
import app.share.ShareDialog;
import routing.RouterPrompt;

/** The auto-translation prompt of DownloadLauncher, for callers that listen with a ShareDialog.Listener. */
public final class TranslationDownloader {

    public static final class Request {
        public final TranslationLanguages.Language original;
        public final TranslationLanguages.Language language;

        public Request(TranslationLanguages.Language original, TranslationLanguages.Language language) {
            this.original = original;
            this.language = language;
        }
    }

    public void download(Context context, Request request, Analytics.DownloadTrigger trigger, ShareDialog.Listener listener) {
        // valueOf throws IllegalArgumentException when the analytics trigger's name has no
        // navigator constant, so both enums must keep matching names.
        new DownloadLauncher().launch(context, new DownloadLauncher.Request(request.original, request.language),
                Navigator.DownloadTrigger.valueOf(trigger.name()), new RouterPrompt.Listener() {
                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onOpenRouter() {
                        listener.onConfirm();
                    }
                });
    }
}

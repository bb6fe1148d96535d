package app.downloads;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.navigation.Navigator;
import app.resources.TranslationLanguages;
import au.com.pacificmags.digital.diabeticliving.R;
import routing.RouterPrompt;

/**
 * Tells the reader that the article was translated automatically for this language pair and
 * offers the auto-translation settings; the listener opens them or hears the cancel.
 */
public final class DownloadLauncher {

    public static final class Request {
        public final TranslationLanguages.Language from;
        public final TranslationLanguages.Language to;

        public Request(TranslationLanguages.Language from, TranslationLanguages.Language to) {
            this.from = from;
            this.to = to;
        }
    }

    public void launch(Context context, Request request, Navigator.DownloadTrigger trigger, RouterPrompt.Listener listener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.translation_disclaimer_title)
                .setMessage(context.getString(R.string.pref_auto_translate_from_to_option, request.from.name, request.to.name))
                .setPositiveButton(R.string.pref_auto_translate_title, (dialog, which) -> listener.onOpenRouter())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }
}

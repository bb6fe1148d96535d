/*
 * A dialog button and list-item handler whose mode picks the action. Mode 0 confirms a collection
 * deletion from CollectionEditDialog's alert. Any other mode applies a translation language picked
 * from a list on a PagerFragment. It updates the language pair, remembers the choice when it
 * differs from the current language, and notifies the fragment's listener.
 */
package app.ui.collections2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.core.locator.AppContainer;
import app.resources.TranslationLanguages;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object callback;

    /**
     * owner, payload and callback are untyped; their real types depend on mode and are cast in
     * onClick.
     */
    public DialogClickListener(final Object parent,
                               final Object payload,
                               final Object callback,
                               final int mode) {
        this.mode = mode;
        this.owner = parent;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0: {
                CollectionEditDialog collectionsDialog = (CollectionEditDialog) owner;
                Collection collection = (Collection) payload;
                Runnable callBack = (Runnable) callback;

                dialog.dismiss();
                // proceed true skips a second confirmation and starts the delete.
                collectionsDialog.deleteCollection(collection, callBack, true);
                break;
            }
            default: {
                final PagerFragment fragment = (PagerFragment) owner;
                final List<TranslationLanguages.Language> languages = (List<TranslationLanguages.Language>) payload;
                final TranslationLanguages.Language selectedLanguage = (TranslationLanguages.Language) callback;

                dialog.dismiss();
                // which is the chosen row and must be a valid index into languages.
                final TranslationLanguages.Language newSelection = languages.get(which);
                AppContainer.getInstance().translation.autoTranslation.updateLanguagePair(selectedLanguage.code, newSelection.code);
                // The choice is saved only when the new code differs, ignoring case, from the
                // fragment's current language. With no current language, the comparison is against
                // an empty string, so any non-empty code is saved. Example: current en and choice
                // EN skip the save.
                if (!newSelection.code.equalsIgnoreCase((fragment.currentLanguage != null) ? fragment.currentLanguage.code : "")) {
                    AppContainer.getInstance().settings().preferences.edit()
                            .putString("last_used_translation_lang", newSelection.code).apply();
                }
                // The listener is optional.
                if (fragment.listener != null)
                    fragment.listener.onLanguageSelected(newSelection);
                break;
            }
        }
    }
}

/*
 * Shows a single-choice dialog of the languages an article's language can be translated into, with
 * the current language preselected. The languages come from the shared TranslationHolder cache. A
 * tap dismisses the dialog and passes the chosen language to onAction.
 */
package app.ui.collections2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.article2.Article;
import app.reading.articlepopup.ArticleViewMode;
import app.resources.TranslationLanguages;
import collections2.LanguagePicker;

/**
 * The translate menu of an article: the languages its text can be translated into, with the
 * current one checked. Picking a language hands it to onAction.
 */
public final class ArticleMenu {
    public final Context context;
    public final TranslationLanguages.Language current;
    public Article article;
    public ArticleViewMode viewMode;
    public LanguagePicker.Listener onAction;

    public ArticleMenu(Context context, TranslationLanguages.Language current) {
        this.context = context;
        this.current = current;
    }

    public void show() {
        TranslationLanguages all = TranslationHolder.translations;
        // article must be set before show() once translations are loaded. With no translations or
        // an unknown source language, targets stays empty and the dialog lists nothing.
        TranslationLanguages.Language source = all != null ? all.getLanguage(article.language) : null;
        List<TranslationLanguages.Language> targets = new ArrayList<>();
        if (source != null) {
            targets.addAll(source.dependencies);
        }
        String[] names = new String[targets.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = targets.get(i).name;
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(names, targets.indexOf(current), (dialog, which) -> {
                    // Single-choice items do not close the dialog on their own, so it is dismissed
                    // here before the listener runs.
                    dialog.dismiss();
                    onAction.onLanguageSelected(targets.get(which));
                })
                .show();
    }
}

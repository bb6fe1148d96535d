package app.ui.collections2;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.article2.Article;
import app.callbacks.CallbackDispatcher;
import app.library.LibraryItem;
import app.network.NetworkRequests;
import app.reading.articlepopup.ArticleViewMode;
import app.resources.TranslationLanguages;
import collections2.LanguagePicker;

/**
 * The translate dialog of an article, under its issue's title: the languages the article's
 * original language can be translated into (the server's translation languages, loaded with the
 * client configuration the first time), and first, while the article is shown in another language,
 * the original language it was built with. A choice goes to the callback.
 */
public final class ArticleInfoDialog {
    private final Context context;
    private final TranslationLanguages.Language original;
    public int themeResId;
    public Article article;
    public ArticleViewMode mode;
    public LibraryItem libraryItem;
    public LanguagePicker.Listener callback;

    public ArticleInfoDialog(Context context, TranslationLanguages.Language original) {
        this.context = context;
        this.original = original;
    }

    public AlertDialog show() {
        List<TranslationLanguages.Language> languages = new ArrayList<>();
        ArrayAdapter<String> names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId)
                .setAdapter(names, (dialog, which) -> callback.onLanguageSelected(languages.get(which)))
                .setNegativeButton(android.R.string.cancel, null);
        if (libraryItem != null) {
            builder.setTitle(libraryItem.getTitle());
        } else if (article != null && article.title != null) {
            builder.setTitle(article.title.toString());
        }
        Runnable fill = () -> {
            languages.clear();
            if (original != null) languages.add(original);
            TranslationLanguages all = TranslationHolder.translations;
            TranslationLanguages.Language source = all != null && article != null ? all.getLanguage(article.issueId) : null;
            if (source != null) languages.addAll(source.dependencies);
            names.clear();
            for (TranslationLanguages.Language language : languages) names.add(language.name);
        };
        fill.run();
        if (TranslationHolder.translations == null) {
            NetworkRequests.request().u(ho.a_2.a()).d(new no.g_2<>(new CallbackDispatcher(new TranslationHolder(fill), 4), lo.a_2.e));
        }
        return builder.show();
    }
}

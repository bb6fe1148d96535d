package app.ui.collections2;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.appcompat.app.AlertDialog;

import app.article2.Article;
import app.library.LibraryItem;
import app.reading.articlepopup.ArticleViewMode;
import app.resources.TranslationLanguages;
import collections2.LanguagePicker;

/**
 * The info dialog of an article: its issue's title and date, and, while the article is shown in
 * another language, a button that goes back to the original language it was built with.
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
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId).setPositiveButton(android.R.string.ok, null);
        if (libraryItem != null) {
            builder.setTitle(libraryItem.getTitle());
            if (libraryItem.getIssueDate() != null) builder.setMessage(DateFormat.getLongDateFormat(context).format(libraryItem.getIssueDate()));
        } else if (article != null && article.title != null) {
            builder.setTitle(article.title.toString());
        }
        if (original != null && callback != null) builder.setNeutralButton(original.name, (dialog, which) -> callback.onLanguageSelected(original));
        return builder.show();
    }
}

package app.ui.collections2;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.appcompat.app.AlertDialog;

import app.library.LibraryItem;
import app.reading.articlepopup.ArticleViewMode;
import app.resources.TranslationLanguages;
import collections2.LanguagePicker;

/**
 * The info dialog of an issue read as a flow: its title and date, and, while the text is shown in
 * another language, a button that goes back to the extra language it was built with.
 */
public final class InfoDialogBuilder {
    private final Context context;
    private final TranslationLanguages.Language extra;
    public int style;
    public ArticleViewMode displayMode;
    public LibraryItem item;
    public LanguagePicker.Listener listener;

    public InfoDialogBuilder(Context context, TranslationLanguages.Language extra) {
        this.context = context;
        this.extra = extra;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, style).setTitle(item.getTitle())
                .setPositiveButton(android.R.string.ok, null);
        if (item.getIssueDate() != null) builder.setMessage(DateFormat.getLongDateFormat(context).format(item.getIssueDate()));
        if (extra != null && listener != null) builder.setNeutralButton(extra.name, (dialog, which) -> listener.onLanguageSelected(extra));
        return builder.show();
    }
}

/*
 * Shows, on request, a dialog holding the article's texts in a selectable TextView inside a
 * ScrollView. The dialog has the copy string as its title and a single close button.
 */
package collections2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.Article;

/** The article menu's Copy: shows the article's text, selectable, so that a part can be copied. */
public final class SectionViewHolder {
    public final Context context;
    public final Article article;

    public SectionViewHolder(Context context, Article article) {
        this.context = context;
        this.article = article;
    }

    public void show() {
        TextView text = new TextView(context);
        // The padding is a tenth of the screen density in dpi. For example, 480 dpi gives 48
        // pixels on each side.
        int padding = context.getResources().getDisplayMetrics().densityDpi / 10;
        text.setPadding(padding, padding, padding, padding);
        text.setTextIsSelectable(true);
        text.setText(TextUtils.join("\n\n", article.getTexts(false, true, false)));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(text);
        // A null listener on the positive button means the button only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(R.string.menu_copy).setView(scroll)
                .setPositiveButton(R.string.close, null).show();
    }
}

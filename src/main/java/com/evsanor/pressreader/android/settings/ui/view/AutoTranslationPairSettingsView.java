/*
 * Builds in code a row that holds a language-pair label and a delete icon, centred vertically.
 */
package com.evsanor.pressreader.android.settings.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of the auto-translation settings: one language pair and the button that removes it. */
public class AutoTranslationPairSettingsView extends LinearLayout {
    public final TextView translation;
    public final ImageView removeItem;

    public AutoTranslationPairSettingsView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        translation = new TextView(context);
        // A width of 0 with weight 1 gives the label all the space the icon leaves, so a long pair
        // name cannot push the icon out of the row.
        addView(translation, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        removeItem = new ImageView(context);
        removeItem.setImageResource(android.R.drawable.ic_menu_delete);
        addView(removeItem, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}

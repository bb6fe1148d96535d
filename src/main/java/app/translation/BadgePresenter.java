/*
 * Builds the small menu a translation badge opens, anchored below the badge. setup must run before
 * show, because show reads language and listener from the fields it fills. Each call to show
 * builds a new popup with three rows: a title naming the language, a settings row and an info row.
 * The settings and info rows close the menu and then hand the tap to the listener.
 */
package app.translation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.di4.NavigationBar;
import app.navigation.Navigator;
import app.ralraro.ArticlePresenter;
import app.resources.TranslationLanguages;
import au.com.pacificmags.digital.diabeticliving.R;

/**
 * The menu of a translated text's badge: the language it was translated into, a way on to the
 * translation settings and one to the translation's info.
 */
public final class BadgePresenter {
    public final Context context;
    public ArticlePresenter.State state;
    public TranslationLanguages.Language language;
    public BadgeMode mode;
    public Navigator.DownloadTrigger trigger;
    public boolean allowDownload;
    public NavigationBar.Listener listener;

    public BadgePresenter(Context context) {
        this.context = context;
    }

    public void setup(ArticlePresenter.State state, TranslationLanguages.Language language, BadgeMode mode,
                      Navigator.DownloadTrigger trigger, boolean allowDownload, NavigationBar.Listener listener) {
        this.state = state;
        this.language = language;
        this.mode = mode;
        this.trigger = trigger;
        this.allowDownload = allowDownload;
        this.listener = listener;
    }

    /**
     * Builds a new PopupWindow and all of its views on every call; nothing is reused from an
     * earlier call.
     */
    public void show(View anchor) {
        PopupWindow popup = new PopupWindow(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        // translated_into is formatted with the language's name as its argument, so language must
        // have been set through setup before this runs.
        title.setText(context.getString(R.string.translated_into, language.name));
        root.addView(title);
        TextView settings = new TextView(context);
        settings.setText(R.string.pref_auto_translate_title);
        // The lambda reads the listener field only when the row is tapped, so it uses the listener
        // from the latest setup call; the popup is dismissed before the listener runs.
        settings.setOnClickListener(v -> {
            popup.dismiss();
            listener.onNavigate();
        });
        root.addView(settings);
        TextView info = new TextView(context);
        info.setText(R.string.translation_disclaimer_title);
        info.setOnClickListener(v -> {
            popup.dismiss();
            listener.onInfoClick();
        });
        root.addView(info);
        popup.setContentView(root);
        popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup that accepts outside touches closes on the back key or on a tap
        // outside the menu.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // The menu slides in unless the reader's state asks for no animation.
        if (state != null && !state.getAnimated()) popup.setAnimationStyle(0);
        // Shown below the anchor, lined up with its bottom-left corner, which is the default
        // placement of showAsDropDown.
        popup.showAsDropDown(anchor);
    }
}

package popups;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

import app.article2.Issue;
import app.reading.articlepopup.ArticlePopupMenu;
import app.reading.articlepopup.ArticleViewMode;
import listeners.Config;

/** Gathers what an article popup menu needs, then builds it. */
public final class PopupBuilder {
    private final Activity activity;
    public Service service;
    public Issue issue;
    public PopupOptions options;
    public ArticleViewMode mode;
    public Config listener;

    public PopupBuilder(Activity activity) {
        this.activity = activity;
    }

    /** Without options the menu offers the defaults for the service. */
    public ArticlePopupMenu build() {
        ArticlePopupMenu popup = new ArticlePopupMenu(activity, mode, issue, service, null);
        popup.options = options != null ? options : PopupOptions.createDefault(service, null);
        // The menu's own actions report through config.
        popup.setConfig(listener);
        return popup;
    }
}

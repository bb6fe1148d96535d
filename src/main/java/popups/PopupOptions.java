/*
 * Decides which tools the article popup shows. fromJson starts from the defaults, where every flag
 * is true, and switches off each tool whose restriction in the JSON reads as true.
 */
package popups;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonObject;

import app.article2.Article;
import app.library.LibraryItem;
import json.JsonHelper;

/** Which tools the article popup offers; an issue's content restrictions turn some of them off. */
public final class PopupOptions {
    /**
     * Every flag starts true. fromJson changes only the tools, print, translate, listen and
     * download flags, so fontEnabled, themeEnabled and expanded stay true unless set directly.
     */
    public boolean toolsEnabled = true;
    public boolean printEnabled = true;
    public boolean translateEnabled = true;
    public boolean listenEnabled = true;
    public boolean fontEnabled = true;
    public boolean themeEnabled = true;
    public boolean downloadEnabled = true;
    public boolean expanded = true;

    public static PopupOptions createDefault(Service service, Article article) {
        return new PopupOptions();
    }

    /** Every tool stays on unless the restrictions disable it. */
    public static PopupOptions fromJson(JsonObject restrictions, LibraryItem item, Service service) {
        PopupOptions options = createDefault(service, null);
        // Each flag is the negation of its restriction: "PrintDisabled" read as true, for example,
        // gives printEnabled false.
        options.toolsEnabled = !JsonHelper.getBoolean(restrictions, "ToolsDisabled");
        options.printEnabled = !JsonHelper.getBoolean(restrictions, "PrintDisabled");
        options.translateEnabled = !JsonHelper.getBoolean(restrictions, "TranslateDisabled");
        options.listenEnabled = !JsonHelper.getBoolean(restrictions, "ListenDisabled");
        options.downloadEnabled = !JsonHelper.getBoolean(restrictions, "DownloadDisabled");
        return options;
    }
}

package deeplink;

import android.net.Uri;
import android.text.TextUtils;

import app.callbacks.CallbackDispatcher;
import app.core.Ref;
import app.core.ResourceReader;
import app.library.MyLibraryCatalog;

import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;

import comments.CommentStore;

import config.AppConfiguration;

/**
 * Turns the links the app is opened with (its own scheme, or web links to the site) into the
 * screen they lead to. The parsing itself is the dispatcher's mode 3.
 */
public final class DeepLinkRouter {
    public final AppConfiguration configuration;
    public final MyLibraryCatalog catalog;
    public final ResourceReader resources;
    public final CommentStore commentStore;

    public DeepLinkRouter(AppConfiguration configuration, MyLibraryCatalog catalog, ResourceReader resources, CommentStore commentStore) {
        this.configuration = configuration;
        this.catalog = catalog;
        this.resources = resources;
        this.commentStore = commentStore;
    }

    /** The link's item in a Ref, worked out off the main thread; a link the app does not know gives an empty Ref. */
    @SuppressWarnings("unchecked")
    public go.u_2<Ref<DeepLinkItem>> find(Uri uri) {
        return go.u_2.s(uri).t(new CallbackDispatcher(this, 3)).D(cp.a_2.c);
    }

    /** The link's item; a link the app does not know fails. */
    @SuppressWarnings("unchecked")
    public go.u_2<DeepLinkItem> resolve(Uri uri) {
        go.u_2 refs = find(uri);
        return refs.t(ref -> {
            Object item = ((Ref<?>) ref).value;
            if (item == null) throw new IllegalArgumentException("Not an app link: " + uri);
            return item;
        });
    }

    /** The action a link names: the host of an app link, the first path segment of a web link. */
    public String getAction(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        }
        return uri.getHost();
    }

    /** An issue link opens the issue's order; "1" (or "true") asks for the download or a catalog reload. */
    public DeepLinkItem createIssueItem(String cid, String date, String forceDownload, String reloadCatalog) {
        if (TextUtils.isEmpty(cid)) return null;
        return new DeepLinkItem.NewOrder(cid, date, isSet(forceDownload), isSet(reloadCatalog));
    }

    private static boolean isSet(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }
}

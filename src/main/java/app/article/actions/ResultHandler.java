/*
 * A single Consumer whose accept branches on kind. Kind 0 shares a link with a prefix and logs the
 * share. Kind 1 shows or hides a downloads list and refreshes its adapter. Any other kind reads
 * newspaper JSON, picks a masthead image URL and binds a page set to a bookmark holder. The
 * constructor stores its arguments once in fixed order, and every accept call reads them without
 * changing them.
 */
package app.article.actions;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.locator.AppContainer;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;

import app.dispatch2.DispatchingRunnable;

import app.article.ui.BookmarkHolder;

import io.reactivex.functions.Consumer;

import json.JsonHelper;

import java.util.List;
import java.util.regex.Pattern;

import layout.ArticleLayoutManager;

import listeners.ArticleListener2;

import app.article2.Article;
import app.article2.Issue;

import pagesets.ImageServer;
import app.content.PageSet;

import app.model.newspaper.Publication;

import kotlin.jvm.internal.Intrinsics;

import utils.ContextUtils;

import app.issues.IssuesViewModel;

/**
 * One Consumer that runs one of three callbacks chosen by kind. owner, first, second and third
 * hold the captured values, and each branch casts them to the types it expects, so values of the
 * wrong type for a kind fail with ClassCastException.
 */
public final class ResultHandler implements Consumer {
    /**
     * Only 0 and 1 have their own branches. Every other value runs the default bookmark branch.
     */
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.owner;
                Article article = (Article) this.first;
                Issue issue = (Issue) this.second;
                String prefix = (String) this.third;
                // The shared text is the prefix, a blank line, then the emitted link. For example,
                // prefix "P" and link "U" give "P\n\nU". shareArticleOrIssue may still put the
                // issue header in front of this.
                ArticleActions.shareArticleOrIssue(activity, article, issue, prefix + "\n\n" + (String) arg);
                ArticleActions.logReadEvent(article, issue);
                return;
            case 1:
                DownloadedView this$0 = (DownloadedView) this.owner;
                RecyclerView downloadsList = (RecyclerView) this.first;
                DownloadedView.DownloadsAdapter adapter = (DownloadedView.DownloadsAdapter) this.second;
                IssuesViewModel model = (IssuesViewModel) this.third;
                List items = (List) arg;
                int i2 = DownloadedView.DEFAULT_VIEW_TYPE;
                // These Kotlin checks throw NullPointerException as soon as a captured value or
                // the emitted list is null.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullExpressionValue(items, "items");
                // An empty list shows the placeholder, hides the list and leaves the adapter's
                // items untouched.
                boolean hasItems = !items.isEmpty();
                this$0.findViewById(R.id.downloads_placeholder).setVisibility(hasItems ? View.GONE : View.VISIBLE);
                downloadsList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                if (hasItems) {
                    adapter.items = items;
                    adapter.notifyDataSetChanged();
                    // A stored height of 0 means none has been saved, so the layout height is left
                    // alone. Otherwise the height is stored plus heightOffset; for example, 400 +
                    // 24 gives 424.
                    int storedHeight = AppContainer.getInstance().getUserSettings().preferences.getInt("publications_last_calculated_height", 0);
                    if (storedHeight != 0) {
                        ViewGroup.LayoutParams layoutParams = downloadsList.getLayoutParams();
                        layoutParams.height = storedHeight + this$0.heightOffset;
                        downloadsList.setLayoutParams(layoutParams);
                    }
                    // Posting queues the DispatchingRunnable to run later on the UI thread rather
                    // than inside this callback.
                    downloadsList.post(new DispatchingRunnable(downloadsList, model, 6));
                    return;
                }
                return;
            default:
                BookmarkHolder this$02 = (BookmarkHolder) this.owner;
                PageSet pageSet = (PageSet) this.first;
                ArticleListener2 listener = (ArticleListener2) this.second;
                ArticleLayoutManager articlePreviewLayoutManager = (ArticleLayoutManager) this.third;
                JsonElement jsonElement = (JsonElement) arg;
                BookmarkHolder.Companion companion = BookmarkHolder.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "$articlePreviewLayoutManager");
                // The emitted JSON must be an object with a Newspaper object holding IsRightToLeft
                // and Name. If a key is missing, get returns null and the chained call throws.
                JsonObject asJsonObject2 = jsonElement.getAsJsonObject().get("Newspaper").getAsJsonObject();
                boolean asBoolean2 = asJsonObject2.get("IsRightToLeft").getAsBoolean();
                String asString2 = asJsonObject2.get("Name").getAsString();
                // The masthead height in pixels comes from a dimension resource and becomes the
                // image URL's height parameter.
                int dimensionPixelOffset = this$02.statusView.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
                Context context = this$02.statusView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "status.context");
                boolean darkMode = ContextUtils.isDarkMode(context);
                // Dark mode prefers the white masthead image, otherwise the colour one
                String mastheadUrl;
                if (darkMode) {
                    Integer height = dimensionPixelOffset;
                    Pattern idPattern = Publication.DIACRITICS_PATTERN;
                    // Mastheads and both image ids are looked up under PascalCase and camelCase
                    // keys. If there is no Mastheads object, mastheadUrl is null.
                    JsonObject mastheads = JsonHelper.getObject(asJsonObject2, "Mastheads", "mastheads");
                    if (mastheads != null) {
                        String colorImageId = JsonHelper.getString(mastheads, null, "ColorImageId", "colorImageId");
                        String whiteImageId = JsonHelper.getString(mastheads, null, "WhiteImageId", "whiteImageId");
                        if (whiteImageId != null) {
                            // The URL is the image server base plus the id, "?encoding=png", and
                            // the height. For example, id "abc" with height 96 gives base +
                            // "abc?encoding=png&height=96".
                            StringBuilder builder = new StringBuilder();
                            builder.append(ImageServer.current().getValue().baseUrl).append(whiteImageId)
                                    .append("?encoding=png");
                            mastheadUrl = builder.append(String.format("&height=%s", height)).toString();
                        } else if (colorImageId != null) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(ImageServer.current().getValue().baseUrl).append(colorImageId)
                                    .append("?encoding=png");
                            mastheadUrl = builder.append(String.format("&height=%s", height)).toString();
                        } else {
                            // Neither image id is present, so no masthead URL is passed.
                            mastheadUrl = null;
                        }
                    } else {
                        mastheadUrl = null;
                    }
                } else {
                    Integer height = dimensionPixelOffset;
                    Pattern idPattern = Publication.DIACRITICS_PATTERN;
                    JsonObject mastheads = JsonHelper.getObject(asJsonObject2, "Mastheads", "mastheads");
                    if (mastheads != null) {
                        String colorImageId = JsonHelper.getString(mastheads, null, "ColorImageId", "colorImageId");
                        String whiteImageId = JsonHelper.getString(mastheads, null, "WhiteImageId", "whiteImageId");
                        // Outside dark mode the colour image wins, and the white image is used
                        // only when the colour id is absent.
                        if (colorImageId != null) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(ImageServer.current().getValue().baseUrl).append(colorImageId)
                                    .append("?encoding=png");
                            mastheadUrl = builder.append(String.format("&height=%s", height)).toString();
                        } else if (whiteImageId != null) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(ImageServer.current().getValue().baseUrl).append(whiteImageId)
                                    .append("?encoding=png");
                            mastheadUrl = builder.append(String.format("&height=%s", height)).toString();
                        } else {
                            mastheadUrl = null;
                        }
                    } else {
                        mastheadUrl = null;
                    }
                }
                Intrinsics.checkNotNullExpressionValue(pageSet, "pageSet");
                // mastheadUrl may be null here. The name and right-to-left flag come straight from
                // the Newspaper object.
                this$02.bindPageSet(pageSet, asString2, mastheadUrl, asBoolean2, listener, articlePreviewLayoutManager);
                return;
        }
    }

    /**
     * The arguments map in order to owner, first, second and third, and the last one becomes kind.
     */
    public ResultHandler(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }
}

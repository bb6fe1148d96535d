/*
 * Callable that runs one of three background jobs chosen by kind: registering the device, loading
 * an article thumbnail as an Optional bitmap, or deleting a cached article row from the local
 * database. The thumbnail job either loads an image URL through Glide or renders a PDF region,
 * reusing a cached file when one exists. Owner and input must match the types each branch casts
 * them to.
 */
package app.auth;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.api.IssueFields;
import app.article2.Article;
import app.article2.Issue;
import app.article2.PageSize;
import app.article2.PdfArticle;
import app.callbacks.CachedProvider;
import config.Config;
import app.core.Optional;
import app.core.locator.AppContainer;
import app.data.ServiceDao;
import logging.Logger;
import app.pdf.ThumbnailRenderer;
import app.reading.IssueViewPagerAdapter;
import app.thumbnails.ThumbnailRequest;
import kotlin.Unit;

public final class ThumbnailLoader implements Callable {
    public final int kind;

    public final Object owner;
    /**
     * Payload for the chosen job: issue fields, a thumbnail request or an article.
     */
    public final Object input;

    public ThumbnailLoader(Object owner, Object input, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) owner;
                IssueFields data = (IssueFields) input;
                // Only the label from the issue fields is passed on, and registerDevice's result
                // becomes the value of call.
                return deviceAuthorizer
                        .authService
                        .registerDevice(deviceAuthorizer.url, data.label);
            case 1:
                return loadThumbnail((IssueViewPagerAdapter) owner, (ThumbnailRequest) input);
            default:
                CachedProvider cachedProvider = (CachedProvider) owner;
                Article article = (Article) input;

                ServiceDao serviceDao = cachedProvider.cacheStore;
                String collectionId = cachedProvider.cacheFileName;
                String longArticleId = article.getName();

                // With no writable database the delete is skipped, but Unit is still returned;
                // delete errors are logged, not rethrown.
                SQLiteDatabase writableDatabase = serviceDao.dbHelper.openWritable();
                if (writableDatabase != null) {
                    try {
                        // Removes every row that matches both the article name and this provider's
                        // collection ID.
                        writableDatabase.delete("articles",
                                "article_id=? AND collection_id=? ",
                                new String[] {longArticleId, collectionId});
                    } catch (Exception d) {
                        Logger.DEFAULT.error(d);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Returns EMPTY only when the PDF branch cannot find the article or produces no thumbnail file.
     * In the URL branch, an empty
     * image URL passes a null bitmap to Optional.of.
     */
    private Optional loadThumbnail(IssueViewPagerAdapter adapter, ThumbnailRequest request) throws Exception {
        if (Config.useUrlBasedArticleThumbnail()) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(request.imageUrl)) {
                RequestBuilder requestBuilder = Glide.with(AppContainer.getInstance().context.getApplicationContext()).asBitmap();
                // Scale in percent: fit the region into the screen width and half its height, at most 400
                int scale = 150;
                Rect bounds = request.bounds;
                if (bounds != null) {
                    Point point = Config.getScreenSize(AppContainer.getInstance().context.getApplicationContext());
                    // Example with a 1080x1920 screen: a 500x400 region gives 1030/500 = 2.06 and
                    // 960/400 = 2.4, so the scale is 206; a 200x200 region gives 515 and 480,
                    // which is capped to 400.
                    scale = Math.min(400,
                            (int) (Math.min((float) (point.x - 50) / bounds.width(),
                                    point.y / 2.0F / bounds.height()) * 100.0F));
                }
                // The scale is added as a query parameter, joined with "&" when the URL already
                // has a query. Integer.MIN_VALUE for both sizes is Glide's original-size marker,
                // and get() blocks until the bitmap arrives or throws.
                bitmap = (Bitmap) requestBuilder.load(
                        request.imageUrl + (request.imageUrl.contains("?") ? "&" : "?")
                                + "scale=" + scale).submit(Integer.MIN_VALUE,
                        Integer.MIN_VALUE).get();
            }
            return Optional.of(bitmap);
        } else {
            File file = null;
            PdfArticle articleByInternalId = adapter.articleBuilder.findArticle(request.internalId);
            if (articleByInternalId != null) {
                // The builder's maxWidth is divided by screen density for landscape regions at
                // least 150 wide, or when the region has no size; otherwise it stays as is.
                // Example: 900 with density 3 and a 300x200 region gives 300.
                int maxWidth = adapter.articleBuilder.maxWidth;
                PageSize pageSize = articleByInternalId.rect;
                if (pageSize != null) {
                    int i = pageSize.width;
                    if (i >= pageSize.height && i >= 150) {
                        maxWidth = (int) (maxWidth / Config.density);
                    }
                } else {
                    maxWidth = (int) (maxWidth / Config.density);
                }

                if (pageSize != null) {
                    final Article article = articleByInternalId.page;
                    if (article != null) {
                        final Issue issue = article.issue;
                        if (issue != null && issue.getNewspaper() != null) {
                            // Reuse a previously generated thumbnail from the cache folder
                            File file2 = new File(article.issue.getNewspaper()
                                    .getFolder("article_html_image/"),
                                    String.format(Locale.US, "%s_%s_%s_w%sh%s", article.issue.getId(),
                                            article.getName(), articleByInternalId.regionGuid,
                                            maxWidth, 1));

                            // A zero-length file counts as missing and is regenerated. The name
                            // ends in "_w", the width and "h1", so a different maxWidth uses a
                            // different cache file.
                            if (file2.exists() && file2.length() != 0L) {
                                file = file2;
                            } else {
                                try {
                                    PdfDocument.isPDFSupported();
                                    file = ThumbnailRenderer.createThumbnail(articleByInternalId, maxWidth, true);
                                    if (file == null) {
                                        // When the region render yields no file, the page
                                        // thumbnail renderer is tried instead.
                                        file = ThumbnailRenderer.createPageThumbnail(articleByInternalId, 400);
                                    }
                                } catch (Throwable th) {
                                    Logger.log(th);
                                    // Any error above is logged and the region render is retried
                                    // once, without the page fallback; an error from this retry
                                    // propagates out of call.
                                    file = ThumbnailRenderer.createThumbnail(articleByInternalId, maxWidth, true);
                                }
                            }
                        } else {
                            file = ThumbnailRenderer.createThumbnail(articleByInternalId, maxWidth, true);
                        }
                    } else {
                        file = ThumbnailRenderer.createThumbnail(articleByInternalId, maxWidth, true);
                    }
                }

                // convert generated thumbnail to bitmap
                if (file == null) {
                    return Optional.EMPTY;
                }
                // decodeFile returns null when the file cannot be decoded, and that null goes to
                // Optional.of, as in the URL branch.
                return Optional.of(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
            return Optional.EMPTY;
        }
    }
}

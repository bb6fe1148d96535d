/*
 * Turns a Document into a tile handler, giving the base class a Publication built from the
 * document with all three option flags false. getThumbnail builds the image address from baseUrl
 * and the thumbnail id through PageImageUrlResolver. processBitmap scales the loaded image before
 * decoration, and onItemClick logs the click and opens the document. createStateHolder returns a
 * DownloadStateTracker whose click action cancels, starts or opens the document depending on its
 * download status.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import app.callbacks3.IdleTimeoutActivity;
import app.core.PageImageUrlResolver;
import app.core.locator.AppContainer;
import app.glide.ThumbnailUrl;
import app.library.NewspaperOpenHelper;
import app.model.newspaper.Publication;
import app.library.LibraryItem;
import app.navigation.AnalyticsManager;
import kotlin.jvm.functions.Function3;
import tp.i_2;

public final class DocumentThumbnailItem extends NewspaperOpenHandler {
    /**
     * Taken once from AppContainer at construction and not read again afterwards.
     */
    public final AnalyticsManager analyticsTracker;

    public final Document document;

    public final PageImageUrlResolver imageCache;

    public final int position;

    public DocumentThumbnailItem(io.a_2 subscription, String baseUrl, int width, int height, Document document, int position) {
        super(Publication.fromDocument(document), subscription, baseUrl, width, height, false, false, false);
        i_2.f(subscription, "subscription");
        i_2.f(document, "document");
        this.document = document;
        this.position = position;
        AnalyticsManager tracker = AppContainer.getInstance().analytics;
        i_2.e(tracker, "getInstance().analytics");
        this.analyticsTracker = tracker;
        this.imageCache = new PageImageUrlResolver();
    }

    @Override
    public final Object getThumbnail() {
        PageImageUrlResolver resolver = imageCache;
        StringBuilder builder = (new StringBuilder()).append(baseUrl);
        Document.Thumbnail thumbnail = this.document.getThumbnail();
        // Without a thumbnail, StringBuilder appends the text "null" after baseUrl. Apart from the
        // cid, the only value taken from this item is the width, passed through tp.h_2.C.
        kotlin.Pair urlParts = resolver.resolve(builder.append(thumbnail != null ? thumbnail.getImageId() : null).toString(),
                new PageImageUrlResolver.PageImageParams(item.getCid(), null, null, null, null, null, Integer.valueOf(tp.h_2.C(width)), null, 446));
        // A null pair from the resolver means no URL could be formed, so getThumbnail returns
        // null.
        if (urlParts == null) {
            return null;
        }
        return ThumbnailUrl.create((String) urlParts.getFirst(), (String) urlParts.getSecond());
    }


    @Override
    public final Bitmap processBitmap(Bitmap bitmap) {
        i_2.f(bitmap, "bitmap");
        int targetWidth = this.width;
        int targetHeight = this.height;
        // For any width of zero or more, minWidth is at most width, so the branch is skipped and
        // the image is scaled to width × height; for example, width 200 gives minWidth 140.
        int minWidth = (int) (targetWidth * 0.7);
        if (targetWidth < minWidth) {
            targetHeight = (int) ((float) targetHeight * minWidth / targetWidth);
            targetWidth = minWidth;
        }
        // createScaledBitmap throws IllegalArgumentException if either target size is zero or
        // less.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        i_2.e(scaled, "createScaledBitmap(\n    \u2026ight, false\n            )");
        return this.decorate(scaled);
    }


    @Override
    public final void onItemClick(Context context, View view, boolean z) {
        i_2.f(view, "view");
        // context must be an Activity that is also an IdleTimeoutActivity, or these casts throw
        // ClassCastException; the click is logged before the document opens.
        this.analyticsTracker.trackItemClick((Activity) context, position, this.document.getTitle());
        NewspaperOpenHelper.openDocument((IdleTimeoutActivity) context, this.document);
    }

    @Override
    public final DownloadStateTracker createStateHolder() {
        // A three-argument callback, hence super(3), receiving the activity, view and State; only
        // the State drives the result.
        final class StateClickAction extends kotlin.jvm.internal.Lambda implements Function3 {
            @Override
            public final Object invoke(Object first, Object second, Object third) {
                Activity activity = (Activity) first;
                View view = (View) second;
                DownloadStateTracker.State state = (DownloadStateTracker.State) third;
                i_2.f(activity, "<anonymous parameter 0>");
                i_2.f(view, "<anonymous parameter 1>");
                i_2.f(state, "state");
                NewspaperDownloadProgress.Status status = state.status;
                switch (status) {
                    case Downloading: {
                        LibraryItem item = state.item;
                        // A State may carry no item, so the download call is skipped when the item
                        // is null.
                        if (item != null) {
                            item.cancelDownload();
                        }
                        break;
                    }
                    case Cloud: {
                        LibraryItem item = state.item;
                        if (item != null) {
                            item.startDownload();
                        }
                        break;
                    }
                    default:
                        // For any other status, a new Document takes its id from this item's cid
                        // and every other field from the wrapped document, then opens with false.
                        NewspaperOpenHelper.getDocumentItem(new Document(DocumentThumbnailItem.this.item.getCid(), DocumentThumbnailItem.this.document.getTitle(), DocumentThumbnailItem.this.document.getLanguage(),
                                DocumentThumbnailItem.this.document.getReadingDirection(), DocumentThumbnailItem.this.document.getOwnerId(), DocumentThumbnailItem.this.document.getThumbnail(),
                                DocumentThumbnailItem.this.document.getFormats())).open(false);
                        break;
                }
                return kotlin.Unit.INSTANCE;
            }

            StateClickAction() {
                super(3);
            }
        }
        // No BookRepository is passed, so the tracker's book-in-library test never marks this item
        // as Cloud.
        return new DownloadStateTracker(item, subscription, null, new StateClickAction());
    }

}

/*
 * Routes values from reactive streams to many unrelated receivers through one Consumer. The
 * constructor stores a receiver object and an integer kind; accept() switches on kind, casts the
 * receiver and the incoming value to the types that branch expects, and runs that branch's
 * reaction. Most branches pass an event to a single method on their receiver, such as a reload,
 * refresh or error log. A few hold real logic: parsing an auth JSON reply, styling a gift-campaign
 * screen, rendering a PDF page tile into a cached bitmap, and resolving the starting article
 * inside a loaded issue.
 */
package app.callbacks3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import au.com.pacificmags.digital.diabeticliving.R;

import hub.HubSearchResultHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import ep.odyssey.PdfDocument;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.core.OrderHelper;
import app.core.Resource;
import app.core.ServiceReachability;
import app.core.SubscriptionState;
import app.core.locator.AppContainer;
import app.callbacks4.IssuePresenter;
import app.callbacks4.IssueSections;
import app.callbacks4.RadioArticlesPresenter;
import app.dispatch.ValueCallbackDispatcher;
import app.issues.IssuesViewModel;
import app.library.IssueLoader;
import app.model.newspaper.Publication;
import app.data.NewspaperDbAdapter;
import app.books.ServiceStateCache;
import app.catalog.CatalogRepository;
import app.catalog.CatalogViewModel;
import app.catalog2.CatalogPresenter;
import app.catalog2.DialogDismissClickListener;
import app.catalog2.GalleryDismissListener;
import app.collection.CollectionViewModel;
import app.newspapers.PublicationsViewModel;
import app.onboarding2.OnboardingStatusController;
import app.onboarding2.StatusUpdateCallback;
import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.PublicationsHubViewModel;
import app.analytics.BrazeEventTracker;
import app.analytics.SpoorAnalytics;
import app.bundles.SubscriptionManager;
import app.ui.collections.CollectionsViewModel;
import app.config.DispatchingConsumer;
import app.auth2.PianoIdFragment;
import app.browse.MediaBrowserViewModel;
import app.browse.RadioDataEvent;
import accounts.AccountsViewModel;
import accounts.AlertClickListener;
import accounts.MenuEvent;
import accounts.PromptClickListener;
import externalauth.ExternalAuthProvider;
import norriria.ui.GiftedIssueFragment;
import layoutlisteners.LayoutListenerFragment;
import app.viewmodel.BaseViewModel;
import app.library.LibraryItem;
import params.ExtraParams;
import app.radio.RadioPlaybackController;
import app.issue.Article;
import radio.RadioData;
import app.issue.IssueStructure;
import app.issue.RadioLoaded;
import app.events.ServiceEventX;
import app.events.IssueEvent;
import app.events.ServiceStateEvent;
import app.events.SubscriptionEvent;
import app.events.SubscriptionChangedEvent;
import app.events.UserSignedInEvent;
import app.events.FeedRefreshedEvent;
import app.text.StringUtils;
import logging.Logger;
import app.bus.EventBus;
import app.colors.ColorUpdate;
import schedulers.SchedulerProvider;
import app.campaign.BrandConfig;
import app.campaign.CampaignRepository;
import app.giftcampaigns.NorriRia;
import app.giftcampaigns.NorriRiaRegistry;
import app.tasks.ShowGiftRunnable;
import io.reactivex.functions.Consumer;
import app.ads.AdManager;
import app.events.LibraryChangedEvent;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * One instance serves exactly one branch. kind is fixed at construction, so a stream subscribed
 * with this consumer always reaches the same receiver and reaction.
 */
public final class SwitchConsumer implements Consumer {

    /**
     * Selects the branch of accept(). The values 0 to 28 each have their own case; every other
     * value, including negatives, runs the default branch.
     */
    public final int kind;
    /**
     * Receiver for the branch chosen by kind. Each branch casts it to its own type, so pairing a
     * kind with the wrong object throws ClassCastException on the first value, not at
     * construction.
     */
    public final Object target;

    @Override
    public final void accept(Object arg1) {
        switch (kind) {
            case 0: {
                // Error branch for the newspaper view. The view's tag is applied to the shared
                // Logger.forest immediately before the error is logged, so the two calls must stay
                // in this order.
                NewspaperView obj = (NewspaperView) target;
                Throwable p1 = (Throwable) arg1;
                Logger.Forest forest = Logger.forest;
                forest.tag(obj.tag);
                forest.error(p1);
                return;
            }
            case 1: {
                // The delivered list is not read. Any emission, empty or not, just tells the
                // accounts model to reload its menu.
                BaseViewModel receiver = (AccountsViewModel) target;
                List list = (List) arg1;
                Intrinsics.checkNotNullParameter(receiver, "this$0");
                receiver.setState(new MenuEvent.ReloadMenuEvent());
                return;
            }
            case 2: {
                // Parses the auth reply into the authKey string plus a new-user flag. A null reply
                // and a missing or JSON-null authKey both end in onError(null).
                ExternalAuthProvider.ResultListener listener = (ExternalAuthProvider.ResultListener) target;
                JsonElement element = (JsonElement) arg1;
                boolean isUserNew = false;
                if (element != null) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    JsonElement authKeyElement = jsonObject.get("authKey");
                    // Both spellings of the new-user key are accepted. The lower-case one is
                    // checked first, and a false value there still lets the capitalised key set
                    // the flag. Example: {"authKey":"k","IsUserNew":true} gives onResult("k",
                    // true).
                    if (jsonObject.has("isUserNew") && jsonObject.get("isUserNew").getAsBoolean()) {
                        isUserNew = true;
                    } else if (jsonObject.has("IsUserNew") && jsonObject.get("IsUserNew").getAsBoolean()) {
                        isUserNew = true;
                    }

                    if (authKeyElement != null && !authKeyElement.isJsonNull()) {
                        listener.onResult(authKeyElement.getAsString(), isUserNew);
                        return;
                    }
                }

                listener.onError(null);
                return;
            }
            case 3: {
                // The refreshed-feed event itself is ignored; every feed refresh triggers a
                // linked-service sync on the tracker.
                BrazeEventTracker this$0 = (BrazeEventTracker) target;
                FeedRefreshedEvent feedRefreshedEvent = (FeedRefreshedEvent) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.syncLinkedServices();
                return;
            }
            case 4: {
                // Each feed refresh re-initialises the analytics sender; the event payload is not
                // used.
                SpoorAnalytics this$0 = (SpoorAnalytics) target;
                FeedRefreshedEvent p1 = (FeedRefreshedEvent) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.sender.initSpoor();
                return;
            }
            case 5: {
                // Any stream error, whatever its type, is shown as the same generic network-error
                // dialog. Cancelling and dismissing are both handed back to the presenter through
                // its listeners.
                CatalogPresenter catalogPresenter = (CatalogPresenter) target;
                Throwable p1 = (Throwable) arg1;
                Context themedContext = catalogPresenter.themedContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
                builder.setTitle(R.string.error_dialog_title);
                builder.setMessage(R.string.error_network_error);
                builder.setNegativeButton(R.string.btn_cancel, new DialogDismissClickListener(catalogPresenter, 0));
                builder.setOnDismissListener(new GalleryDismissListener(catalogPresenter, 0));
                builder.show();
                return;
            }
            case 6: {
                GiftedIssueFragment view = (GiftedIssueFragment) target;
                BrandConfig brandConfig = (BrandConfig) arg1;
                // The brand config is stored on the fragment first. The campaign loader, logo,
                // colours, texts, button and finally the all-claimed dialog are then all built
                // from it.
                view.viewModel = brandConfig;

                NorriRia campaignFactory = null;
                String providerId = brandConfig.link.id;
                // The loader is created only when the registry has a factory for the config's link
                // id. An unknown id leaves it null, which hides the progress, shows a
                // connection-error toast and calls loadGiftsOnce() instead of posting the gift
                // display.
                if (NorriRiaRegistry.campaigns.containsKey(providerId)) {
                    campaignFactory = NorriRiaRegistry.campaigns.get(providerId).create();
                }

                view.loader = campaignFactory;
                if (view.loader == null) {
                    view.progressView.setVisibility(View.GONE);
                    Toast.makeText(view.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                    view.loadGiftsOnce();
                } else {
                    // Posting to rootView defers showing the gift until the view's message queue
                    // runs, after this method has finished styling the screen.
                    view.rootView.post(new ShowGiftRunnable(view, 4));
                }

                // Logo loading is subscribed on the IO scheduler, and its subscription is kept in
                // the fragment's disposables along with the banner one below.
                view.disposables.add(CampaignRepository.observe()
                        .subscribeOn(SchedulerProvider.ioScheduler())
                        .subscribe(new CallbackDispatcher(new adapters.ImageViewHolder(view.rootView, view.customLogo, brandConfig.logoUrl), 4)));

                int backgroundColor = Color.BLACK;
                if (!TextUtils.isEmpty(brandConfig.backgroundColor)) {
                    // OR-ing 0xFF000000 forces full opacity whatever alpha the config gives:
                    // "#80336699" parses to 0x80336699 and becomes 0xFF336699. An empty value
                    // keeps black, while a non-empty value that Color.parseColor cannot read makes
                    // it throw.
                    backgroundColor = Color.parseColor(brandConfig.backgroundColor) | 0xFF000000;
                }

                view.rootView.setBackgroundColor(backgroundColor);

                // The shadow fades from the background colour with its alpha cleared at the top to
                // the opaque colour at the bottom. For 0xFF336699 the stops are 0x00336699 and
                // 0xFF336699.
                view.customShadow.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[] {backgroundColor & 0xFFFFFF, backgroundColor}));

                // The banner image is shown and fetched only when a banner URL is set. Otherwise
                // the image view is hidden and nothing is subscribed.
                if (TextUtils.isEmpty(brandConfig.bannerUrl)) {
                    view.imageBackground.setVisibility(View.GONE);
                } else {
                    view.imageBackground.setVisibility(View.VISIBLE);

                    view.disposables.add(CampaignRepository.observe()
                            .subscribeOn(SchedulerProvider.ioScheduler())
                            .subscribe(new ValueCallbackDispatcher(view, brandConfig, 2)));
                }

                view.customText1.setTextColor(brandConfig.textColor);
                view.customText2.setTextColor(brandConfig.textColor);
                view.disclaimer.setTextColor(brandConfig.textColor);

                view.customText1.setText(brandConfig.title);
                // A missing subtitle hides the second text line instead of showing it empty.
                if (!TextUtils.isEmpty(brandConfig.subtitle)) {
                    view.customText2.setText(brandConfig.subtitle);
                } else {
                    view.customText2.setVisibility(View.GONE);
                }

                // Only status 40 shows the open button; every other status hides it.
                view.openButton.setVisibility(brandConfig.status == 40 ? View.VISIBLE : View.GONE);

                if (TextUtils.isEmpty(brandConfig.buttonColor)) {
                    // Without a configured button colour, the app's main green colour resource is
                    // used.
                    view.openButton.setBackgroundColor(view.getResources().getColor(R.color.pressreader_main_green));
                } else {
                    view.openButton.setBackgroundColor(Color.parseColor(brandConfig.buttonColor));
                }

                // The all-claimed dialog needs an attached activity and must not be a status-40
                // campaign with issues remaining. Example: status 40 with remaining 3 returns
                // here; status 40 with remaining 0, or any other status, shows the dialog.
                if (view.getActivity() == null || brandConfig.status == 40 && brandConfig.remaining != 0) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getActivity());
                builder.setTitle(R.string.campaign_all_issues_claimed);
                builder.setMessage(R.string.campaign_all_issues_claimed_description);
                builder.setPositiveButton(R.string.close, new PromptClickListener(view, 1));

                // The hotspots button is added only when that feature is enabled in the app
                // config; the close button is always present.
                if (AppContainer.getInstance().getConfig().features.hotspotsEnabled) {
                    builder.setNegativeButton(R.string.hotspots, new AlertClickListener(view, 1));
                }

                builder.show();
                return;
            }
            case 7: {
                ServiceReachability this$0 = (ServiceReachability) target;
                Boolean p1 = (Boolean) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A refresh is scheduled only while something observes listenerSubject, so changes
                // with no listeners do no work. The Boolean value itself is not read.
                if (this$0.listenerSubject.hasObservers()) {
                    ServiceReachability.scheduleRefresh(this$0);
                }
                return;
            }
            case 8: {
                AdManager this$0 = (AdManager) target;
                Map p1 = (Map) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Hands the whole received map to the ad config, which interprets its contents.
                this$0.adConfig.update(p1);
                return;
            }
            case 9: {
                ((Logger.Forest) target).error((Throwable) arg1);
                return;
            }
            case 10: {
                SubscriptionManager this$0 = (SubscriptionManager) target;
                UserSignedInEvent userSignedInEvent = (UserSignedInEvent) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Every sign-in reloads subscriptions; the event's fields are not read.
                this$0.load();
                return;
            }
            case 11: {
                String name = (String) target;
                int[] p1 = (int[]) arg1;
                // Pairs the name held as target with the emitted colour array and republishes both
                // on the main-thread bus as one ColorUpdate.
                EventBus.mainThread.post(new ColorUpdate(name, p1));
                return;
            }
            case 12: {
                ServiceStateCache this$0 = (ServiceStateCache) target;
                ServiceStateEvent serviceStateEvent = (ServiceStateEvent) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // When getSubject returns null for the event's service, the event is dropped.
                // Otherwise the new subscription state is handed to that subject wrapped as a
                // Resource.Success.
                dp.a_2 subject = this$0.getSubject(serviceStateEvent.service);
                if (subject != null) {
                    SubscriptionState state = serviceStateEvent.state;
                    subject.c(new Resource.Success<>(state, false));
                }

                return;
            }
            case 13: {
                IssueLoader this$0 = (IssueLoader) target;
                IssueEvent p1 = (IssueEvent) arg1;
                // Locking the loader makes the checks and the clearing of pending fields below a
                // single step for any code that also locks the loader.
                synchronized (this$0) {
                    // Only a ready issue whose cid and issue date equal the pending request's is
                    // matched. Any null or empty part of the request fails the check first, so a
                    // partially filled request never matches and the event is ignored.
                    if (p1.issue.isReady()
                            && this$0.pendingRequest != null
                            && !TextUtils.isEmpty(this$0.pendingRequest.cid)
                            && this$0.pendingRequest.issueDate != null
                            && this$0.pendingRequest.issueDate.date != null
                            && this$0.pendingRequest.cid.equals(p1.issue.getCid())
                            && p1.issue.getIssueDate().equals(this$0.pendingRequest.issueDate.date)) {
                        // The callback is told success and the progress is dismissed;
                        // pendingCallback itself is not cleared here.
                        if (this$0.pendingCallback != null) {
                            this$0.pendingCallback.onResult(true);
                            this$0.dismissProgress();
                        }

                        // The pending subscription is disposed and nulled once the request is
                        // satisfied; the null check lets a later matching event skip this step.
                        if (this$0.pendingSubscription != null) {
                            this$0.pendingSubscription.dispose();
                            this$0.pendingSubscription = null;
                        }
                    }
                }
                return;
            }
            case 14: {
                // Renders one page tile into the view's cached bitmap on the calling thread. It
                // proceeds only if the tile is still valid for the current generation, its page
                // document is loaded and it is the latest request. It must also be neither the
                // last rendered nor the in-progress tile; otherwise it returns without touching
                // state.
                BaseRenderView.TileTask this$0 = (BaseRenderView.TileTask) target;
                BaseRenderView.Tile tile = (BaseRenderView.Tile) arg1;
                if (tile != null && this$0.isValid(tile, this$0.generation)) {
                    ExtraParams extraParams = this$0.outer.extraParams;
                    if (extraParams != null
                            && extraParams.getDocument(tile.pageIndex, true) != null
                            && !tile.equals(this$0.lastRendered)
                            && !tile.equals(this$0.rendering)
                            && tile.equals(this$0.requested)) {
                        // The rendering thread drops to minimum priority. rendering is set before
                        // any work, so a repeat of the same tile is rejected by the check above.
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        this$0.rendering = tile;
                        PdfDocument doc = this$0.outer.extraParams.getDocument(tile.pageIndex, true);
                        // Page size in pixels at the tile's zoom, used later when rendering
                        // regions. Example: a page 600 units wide at zoom 2.0 gives width 1200.
                        int width = (int) (doc.getWidth(tile.pageIndex) * tile.zoom);
                        int height = (int) (doc.getHeight(tile.pageIndex) * tile.zoom);
                        int viewWidth = this$0.outer.getWidth();
                        int viewHeight = this$0.outer.getHeight();
                        Bitmap targetBitmap = null;
                        // Example: a 1080x1920 view gives ceil(4.22)+1=6 and ceil(7.5)+1=9 cells,
                        // so the bitmap is 1536x2304. A view with zero width or height gets no
                        // bitmap, and nothing is rendered.
                        if (viewWidth > 0 && viewHeight > 0) {
                            // bitmap size rounded up to whole 256px cells plus one spare cell
                            int bitmapHeight = (int) (Math.ceil(viewHeight / 256.0F) + 1.0) * 256;
                            int bitmapWidth = (int) (Math.ceil(viewWidth / 256.0F) + 1.0) * 256;
                            boolean available = true;
                            // The cache bitmap is reused while it exists, is not recycled and
                            // still has the computed size; otherwise a new one is allocated and
                            // filled white. An allocation failure, including OutOfMemoryError, is
                            // logged and leaves targetBitmap null, so the tile is skipped.
                            if (this$0.cacheBitmap == null
                                    || this$0.cacheBitmap.isRecycled()
                                    || this$0.cacheBitmap.getWidth() != bitmapWidth
                                    || this$0.cacheBitmap.getHeight() != bitmapHeight) {
                                try {
                                    this$0.cacheBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(this$0.cacheBitmap);
                                    canvas.drawColor(Color.WHITE);
                                }
                                catch (OutOfMemoryError | Exception ex) {
                                    Logger.logError(ex);
                                    available = false;
                                }
                            }
                            if (available) {
                                targetBitmap = this$0.cacheBitmap;
                            }
                        }

                        if (targetBitmap != null) {
                            // The request is checked again because it may have changed while the
                            // bitmap was prepared. A superseded tile just recycles the bitmap
                            // without rendering.
                            if (tile.equals(this$0.requested)) {
                                boolean rendered = false;
                                // Rendering runs under the task's lock. The document is fetched
                                // again and checked for release inside the lock, so a document
                                // released in the meantime is not drawn.
                                synchronized (this$0) {
                                    PdfDocument document = this$0.outer.extraParams.getDocument(tile.pageIndex, true);
                                    if (document != null && !document.isReleased()) {
                                        // The copy keeps the bitmap's content from before the
                                        // white clear below, and the service label is drawn onto
                                        // this copy.
                                        Bitmap tempBitmap = targetBitmap.copy(targetBitmap.getConfig(), true);
                                        Canvas tempCanvas = new Canvas(tempBitmap);
                                        Canvas targetCanvas = new Canvas(targetBitmap);
                                        targetCanvas.drawColor(Color.WHITE);
                                        Rect targetRect = tile.rect;
                                        File tilesDir = BaseRenderView.tileDirectory(this$0.outer);
                                        File pageDir = new File(tilesDir, String.valueOf(tile.pageIndex));
                                        // One cache file per page, zoom and rect, placed in the
                                        // page's directory. Zoom 1.5 is written as 150, and the
                                        // rect uses its string form, so each distinct slice at
                                        // each zoom gets its own file.
                                        File tileFile = new File(pageDir, String.format(Locale.US, "tile-%.0f-%s", Float.valueOf(tile.zoom * 100.0F), tile.rect));
                                        boolean cached = false;
                                        // reuse a tile saved after an earlier slow render
                                        if (tileFile.exists() && tileFile.length() > 0L) {
                                            try {
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                // Cached tiles are decoded as RGB_565. A missing,
                                                // empty or undecodable file, or any decode error,
                                                // falls through to a fresh render.
                                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                                Bitmap tileBitmap = BitmapFactory.decodeFile(tileFile.getAbsolutePath(), options);
                                                if (tileBitmap != null) {
                                                    targetCanvas.drawBitmap(tileBitmap, 0.0F, 0.0F, null);
                                                    cached = true;
                                                }
                                            }
                                            catch (Throwable ignored) {
                                                Logger.logError(ignored);
                                            }
                                        }

                                        if (cached) {
                                            rendered = true;
                                        } else {
                                            try {
                                                long startTime = System.currentTimeMillis();
                                                rendered = document.renderPageSliceToBitmapWithBackground(targetBitmap, tile.pageIndex, targetRect.left, targetRect.top, targetRect.width(), targetRect.height(), tile.zoom, tile.zoom, this$0.outer.backgroundColor);
                                                // A render taking over one second is marked slow.
                                                // Only successful slow renders are saved to
                                                // tileFile, and a later request for the same slice
                                                // then reads the file instead of rendering.
                                                boolean isSlow = System.currentTimeMillis() - startTime > 1000L;

                                                if (rendered && AppContainer.getInstance().getConfig().analytics.enabled) {
                                                    // stamp the service label across the tile at jittered positions
                                                    Service content = AppContainer.getInstance().getServiceManager().getService(this$0.outer.extraParams.libraryItem.getServiceName());
                                                    String issueLabel = this$0.outer.labelProvider.labelFor(content);
                                                    // Labels sit on a 512-pixel grid with one extra row
                                                    // and column. A 1536x2304 bitmap gives 1536/512+1=4
                                                    // columns and 2304/512+1=5 rows, 20 labels in all.
                                                    int targetWidth = 512;
                                                    int targetHeight = 512;
                                                    for (int x = 0; x < targetBitmap.getWidth() / targetWidth + 1; x++) {
                                                        for (int j = 0; j < targetBitmap.getHeight() / targetHeight + 1; j++) {
                                                            // The first column and row get a random 0 to 49
                                                            // pixel offset from the edge; later ones vary from
                                                            // 50 pixels before to 49 after their grid line. The
                                                            // baseline is pushed down by the text size so the
                                                            // first row's text lies inside the bitmap.
                                                            int dx = (x == 0) ? 0 : 50;
                                                            float left = new Random().nextInt(50 + dx) - dx + (x * targetWidth);
                                                            float top = this$0.outer.paint.getTextSize() + (j * targetHeight);
                                                            int dy = (j == 0) ? 0 : 50;
                                                            tempCanvas.drawText(issueLabel, left, top + (new Random().nextInt(50 + dy) - dy), this$0.outer.paint);
                                                        }
                                                    }

                                                    // The labelled copy is drawn over the freshly
                                                    // rendered page using the view's bitmapPaint.
                                                    targetCanvas.drawBitmap(tempBitmap, 0.0F, 0.0F, this$0.outer.bitmapPaint);
                                                }

                                                if (rendered && isSlow) {
                                                    try {
                                                        BaseRenderView.saveTile(this$0.outer, targetBitmap, tileFile);
                                                    }
                                                    catch (Throwable ignored2) {
                                                        Logger.logError(ignored2);
                                                    }
                                                }
                                            }
                                            catch (Exception ex2) {
                                                // Any exception from rendering or labelling is
                                                // logged and marks the tile as not rendered. Save
                                                // failures are caught and logged separately above
                                                // without clearing rendered.
                                                Logger.logError(ex2);
                                                rendered = false;
                                            }
                                        }
                                    }
                                }

                                if (rendered) {
                                    boolean b = false;
                                    // Each region whose rect intersects the tile is rendered from
                                    // the page bitmap and stored on the region; regions with a
                                    // null rect are skipped. b records whether at least one region
                                    // produced a bitmap.
                                    if (tile.regions.size() > 0) {
                                        for (BaseRenderView.TileRegion current : tile.regions) {
                                            Rect rect = current.rect;
                                            if (rect != null && Rect.intersects(tile.rect, rect)) {
                                                b |= (current.bitmap = this$0.renderRegion(current, targetBitmap, tile.rect, width, height)) != null;
                                            }
                                        }
                                    }

                                    // After region rendering the target bitmap is recycled.
                                    // Because it is the cache bitmap, the isRecycled check above
                                    // makes the next tile allocate a fresh one.
                                    targetBitmap.recycle();

                                    // lastRendered advances only when a region bitmap was
                                    // produced, a surface exists, the tile is still valid for the
                                    // generation and it is not complete. Otherwise the same tile
                                    // can be rendered again later.
                                    if (b && this$0.surface != null && this$0.isValid(tile, this$0.generation) && !tile.isComplete()) {
                                        this$0.lastRendered = tile;
                                    }
                                }
                            } else {
                                targetBitmap.recycle();
                            }
                        }

                        // Reached on every path past the request check. rendering is cleared and
                        // the view redrawn even when no bitmap could be made or rendering failed.
                        this$0.rendering = null;
                        this$0.outer.postInvalidate();
                    }
                }
                return;
            }
            case 15: {
                PianoIdFragment this$0 = (PianoIdFragment) target;
                Service p1 = (Service) arg1;
                PianoIdFragment.Companion companion = PianoIdFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Once the service arrives the progress dialog is dismissed. If progressDialog was
                // never set, Kotlin's uninitialised-property check throws
                // UninitializedPropertyAccessException instead.
                Dialog dialog = this$0.progressDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                    throw null;
                } else {
                    dialog.dismiss();
                    return;
                }
            }
            case 16: {
                CollectionViewModel this$0 = (CollectionViewModel) target;
                List list = (List) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only the first list element is published as success; a null or empty list
                // becomes a Failure with an empty message.
                if ((list != null) && (list.size() > 0)) {
                    this$0.articlesState.setValue(new Resource.Success(CollectionsKt.first(list), false));
                } else {
                    this$0.articlesState.setValue(new Resource.Failure<>("", false, null, false, 28));
                }
                return;
            }
            case 17: {
                CollectionsViewModel this$0 = (CollectionsViewModel) target;
                List list = (List) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if ((list != null) && (list.size() > 0)) {
                    // Same rule as kind 16, applied to the collections state: the first element on
                    // success, otherwise a Failure with an empty message.
                    this$0.collectionsState.setValue(new Resource.Success(CollectionsKt.first(list), false));
                } else {
                    this$0.collectionsState.setValue(new Resource.Failure<>("", false, null, false, 28));
                }
                return;
            }
            case 18: {
                LayoutListenerFragment this$0 = (LayoutListenerFragment) target;
                SubscriptionEvent p1 = (SubscriptionEvent) arg1;
                LayoutListenerFragment.Companion companion = LayoutListenerFragment.companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // While the fragment is not added only pendingRefresh is set, and the event's
                // subscription is not stored. Once added, the refresh uses the subscription
                // directly.
                if (!this$0.isAdded()) {
                    this$0.pendingRefresh = true;
                } else {
                    this$0.refresh(p1.subscription);
                }
                return;
            }
            case 19: {
                PublicationsViewModel this$0 = (PublicationsViewModel) target;
                SubscriptionChangedEvent p1 = (SubscriptionChangedEvent) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Any subscription change reloads the sections; the event payload is not read.
                this$0.loadSections();
                return;
            }
            case 20: {
                IssuesViewModel this$0 = (IssuesViewModel) target;
                LibraryChangedEvent p1 = (LibraryChangedEvent) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // On every library change the flag is set and TRUE is passed to loadingSubject;
                // nothing is loaded here.
                this$0.loading = true;
                this$0.loadingSubject.c(Boolean.TRUE);
                return;
            }
            case 21: {
                OnboardingStatusController this$0 = (OnboardingStatusController) target;
                ServiceEventX p1 = (ServiceEventX) arg1;
                OnboardingStatusController.Companion companion2 = OnboardingStatusController.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Service service2 = (p1 != null) ? p1.service : null;
                // A null event, a missing service or an unavailable service all make bl false.
                boolean bl = service2 != null && service2.isAvailable();
                // Status is checked for an available service with the feature enabled in settings (its
                // subscription state may not be known yet: the registration does not wait for its load).
                if (bl && AppContainer.getInstance().getSettings().isFeatureEnabled()) {
                    this$0.checkStatus(service2, this$0.disposables, StatusUpdateCallback.INSTANCE);
                }

                return;
            }
            case 22: {
                CatalogRepository this$0 = (CatalogRepository) target;
                FeedRefreshedEvent p1 = (FeedRefreshedEvent) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Each feed refresh calls removeUnavailableServices(); the event itself is not
                // read.
                this$0.removeUnavailableServices();
                return;
            }
            case 23: {
                CatalogViewModel this$0 = (CatalogViewModel) target;
                search.ArticleSearchParams pair = (search.ArticleSearchParams) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String query = (pair != null) ? pair.query.text : null;
                // A null params object or an empty query cancels the running search and resets the
                // result to Loading without starting a request.
                if (query == null || query.length() == 0) {
                    this$0.searchDisposables.clear();
                    this$0.articlesResult.setValue(new Resource.Loading<>());
                    return;
                }

                // A new query cancels the previous search and restarts paging from offset 0.
                this$0.searchDisposables.clear();
                this$0.offset = 0;
                MutableLiveData<Resource<ArticlesSearchResult>> articleLiveData = this$0.articlesResult;
                Resource<ArticlesSearchResult> e = articleLiveData.getValue();
                Resource<ArticlesSearchResult> toBeSet = null;
                if (e != null) {
                    // The current result, if any, is republished marked stale. With no current
                    // value nothing is set, and toBeSet stays null for the handlers below.
                    toBeSet = Resource.toStale(e, null, true, 1, null);
                }

                if (toBeSet != null) {
                    articleLiveData.setValue(toBeSet);
                }

                io.a_2 disposables = this$0.searchDisposables;
                // The request uses the query, the limit, offset 0 and the current sortOrder, and
                // the stale value goes to both handlers. The subscriber is stored in
                // searchDisposables, which the next call clears first.
                go.u_2 request = this$0.loadArticles(pair.query, pair.limit, 0, this$0.sortOrder);
                no.g_2 preConsumer = new no.g_2(new HubSearchResultHandler(this$0, toBeSet, pair, 3),
                        new DispatchingConsumer(this$0, toBeSet, 9));
                request.subscribe(preConsumer);
                disposables.add(preConsumer);
                return;
            }
            case 24: {
                PublicationDetailsViewModel this$0 = (PublicationDetailsViewModel) target;
                OrderHelper.IssueTarget p1 = (OrderHelper.IssueTarget) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // An issue-target emission only triggers a reload of the favourite state; the
                // target is not read.
                this$0.loadFavoriteState();
                return;
            }
            case 25: {
                PublicationsHubViewModel this$0 = (PublicationsHubViewModel) target;
                SubscriptionChangedEvent subscriptionChangedEvent = (SubscriptionChangedEvent) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Any subscription change rebuilds the hub items; the event is not read.
                this$0.updateHubItems();
                return;
            }
            case 26: {
                RadioArticlesPresenter this$0 = (RadioArticlesPresenter) target;
                List<Article> p1 = (List<Article>) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(p1, "radioArticles");

                // Finds the first article whose primary file name equals targetId, and articles
                // without content compare as null. Example: a match at the third article gives
                // position 2, and no match falls back to 0.
                int index = -1;
                int position = 0;
                Iterator<Article> it = p1.iterator();
                while (it.hasNext()) {
                    app.article2.Article content = it.next().article;

                    String targetFileName = (content != null) ? content.getPrimaryFileName() : null;
                    if (Intrinsics.areEqual(targetFileName, this$0.targetId)) {
                        index = position;
                        break;
                    }

                    position += 1;
                }

                this$0.position = index != -1 ? index : 0;
                // Articles are appended to any items already held, so the empty check counts
                // earlier items too. An empty result posts an error, and RadioLoaded is still
                // posted after it.
                this$0.items.addAll(p1);
                if (this$0.items.isEmpty()) {
                    this$0.results.error(new RuntimeException("Empty provider!"));
                }

                RadioLoaded loaded = new RadioLoaded();
                this$0.results.post(loaded);
                return;
            }
            case 27: {
                // Delegates to applyIssueState, which casts target to the issue presenter itself.
                applyIssueState(arg1);
                return;
            }
            case 28: {
                RadioPlaybackController this$0 = (RadioPlaybackController) target;
                RadioData p1 = (RadioData) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                IssueSections issueSections = this$0.sections;
                // Sections are refreshed only once they exist. With a null sections field the
                // radio data is a no-op.
                if (issueSections != null) {
                    issueSections.refresh();
                }
                return;
            }
            default: {
                // Reached by kind 29 and any other unlisted value. Sections are rebuilt first,
                // then the radio data is sent with the model's navigator, reader state and current
                // article. A null radioData fails the Kotlin not-null check and throws.
                MediaBrowserViewModel this$0 = (MediaBrowserViewModel) target;
                RadioData radioData = (RadioData) arg1;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.buildSections();
                Intrinsics.checkNotNullExpressionValue(radioData, "data");
                this$0.sendAction(new RadioDataEvent.NewRadioData(radioData, this$0.navigator, this$0.readerState, this$0.currentArticle));
                return;
            }
        }
    }

    /**
     * Stores the receiver and branch selector; nothing is checked until the first value arrives.
     */
    public SwitchConsumer(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    /**
     * Completes a loaded issue for the presenter: copies the publication id, picks a slug, stores
     * the issue and marks it loaded. It then resolves the starting page and column from the
     * target, publishes the issue with a title and posts it to results.
     */
    private final void applyIssueState(Object p2) {
        IssuePresenter this$0 = (IssuePresenter) target;
        IssueStructure issue = (IssueStructure) p2;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        issue.publicationId = this$0.publicationId;
        LibraryItem currentItem = this$0.item;
        if (currentItem != null) {
            currentItem.getTitle();
        }

        NewspaperDbAdapter db = AppContainer.getInstance().getDatabase();
        LibraryItem libraryItem = this$0.item;
        String cid = libraryItem != null ? libraryItem.getCid() : null;
        String dbTitle = null;
        // A null cid is replaced by an empty string, so the database lookup always gets a string.
        if (cid == null) {
            cid = "";
        }
        Publication publication = db.findPublication(null, cid);

        String dbTitle2 = null;
        if (publication != null) {
            dbTitle2 = publication.slug;
        }

        // Slug order: the database publication's slug, then the library item's title, then null.
        String slug = dbTitle2;
        if (slug == null) {
            LibraryItem item = this$0.item;
            if (item != null) {
                slug = item.getTitle();
            } else {
                slug = null;
            }
        }

        issue.slug = slug;
        this$0.issue = issue;
        // issue and loaded are set before the target search and publish, so the search below reads
        // the new issue through this$0.issue.
        this$0.loaded.set(true);
        if (this$0.target != null) {
            // A non-empty query searches by text; otherwise the target's index is used. With no
            // target at all, the page and column stay as the issue had them.
            if (!TextUtils.isEmpty(this$0.target.query)) {
                if (this$0.target != null) {
                    String searchQuery = this$0.target.query;
                    if (searchQuery != null) {
                        if (this$0.issue == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("issue");
                            throw null;
                        } else {
                            int pagesCount = this$0.issue.getPageCount();

                            // Scans pages, then columns within each page, for the first article
                            // whose title, headline, lead or name equals the query ignoring case.
                            // A missing article compares as null. The labelled break leaves both
                            // loops at that match; without a match, pageIndex and columnIndex keep
                            // their earlier values.
                            searchResults:
                            for (int pageNumber = 0; pageNumber < pagesCount + 1; pageNumber++) {
                                if (this$0.issue == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("issue");
                                    throw null;
                                } else {
                                    int articleCount = this$0.issue.getColumnCount(pageNumber);
                                    for (int articleIndex = 0; articleIndex < articleCount + 1; articleIndex++) {
                                        if (this$0.issue == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("issue");
                                            throw null;
                                        } else {
                                            Article article = this$0.issue.getItem(pageNumber, articleIndex);

                                            String articleTitle = article != null ? article.title : null;
                                            String searchText = searchQuery;
                                            if (!StringUtils.equalsIgnoreCase(searchText, articleTitle, true)) {
                                                String articleHeadline = article != null ? article.headline : null;
                                                if (!StringUtils.equalsIgnoreCase(searchText, articleHeadline, true)) {
                                                    String articleLead = article != null ? article.lead : null;
                                                    if (!StringUtils.equalsIgnoreCase(searchText, articleLead, true)) {
                                                        String articleName = article != null ? article.name : null;
                                                        if (!StringUtils.equalsIgnoreCase(searchText, articleName, true)) {
                                                            continue;
                                                        }
                                                    }
                                                }
                                            }

                                            if (this$0.issue == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("issue");
                                                throw null;
                                            }

                                            this$0.issue.pageIndex = pageNumber;
                                            this$0.issue.columnIndex = articleIndex;
                                            break searchResults;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                int targetArticleIndex = this$0.target.index;
                // Only a positive index is searched for; 0 or a negative index leaves the position
                // unchanged.
                if (targetArticleIndex > 0) {

                    // search by article index here
                    if (this$0.issue == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("issue");
                        throw null;
                    } else {
                        int pagesCount = this$0.issue.getPageCount();
                        indexSearch:
                        for (int pageNumber = 0; pageNumber < pagesCount + 1; pageNumber++) {
                            if (this$0.issue == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("issue");
                                throw null;
                            } else {
                                int articleCount = this$0.issue.getColumnCount(pageNumber);
                                for (int articleIndex = 0; articleIndex < articleCount + 1; articleIndex++) {
                                    if (this$0.issue == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("issue");
                                        throw null;
                                    } else {
                                        Article article = this$0.issue.getItem(pageNumber, articleIndex);

                                        if (article != null && article.index == targetArticleIndex) {
                                            if (this$0.issue == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("issue");
                                                throw null;
                                            }

                                            this$0.issue.pageIndex = pageNumber;
                                            this$0.issue.columnIndex = articleIndex;
                                            break indexSearch;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Without a library item, the title comes from the database publication for the
        // presenter's cid, or is null when none is found; with an item, its title is used. Posting
        // to results happens after publish.
        if (this$0.item == null) {
            Publication pubor = AppContainer.getInstance().getDatabase().findPublication(null, this$0.cid);
            if (pubor != null) {
                dbTitle = pubor.title;
            }

            this$0.publish(issue, dbTitle, this$0.source);
        } else {
            this$0.publish(issue, this$0.item.getTitle(), this$0.source);
        }

        this$0.results.post(issue);
    }
}

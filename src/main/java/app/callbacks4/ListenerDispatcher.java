/*
 * Routes one shared object to many callback interfaces: each interface method casts target to the
 * type it expects and, where several behaviours share one method, switches on kind to choose one.
 * Methods without a switch ignore kind, so the target's runtime type must match the callback the
 * object is registered as, or the cast throws ClassCastException. The behaviours include UI
 * refreshes, a gzip JSON upload that turns HTTP outcomes into backend responses, a 3x3 background
 * tiler, an issue-status request builder and an in-app update prompt gate. No state is shared
 * between calls beyond the two final fields.
 */
package app.callbacks4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionConsumer;
import requests.ServiceClient;
import app.article2.Tag;
import app.menu.ArticleListItem;
import app.auth.DeviceAuthorizer;
import app.billing.BillingService;
import app.model.newspaper.CatalogManager;
import app.bus.EventBus;
import app.callbacks.BaseFeed;
import app.callbacks3.ResultConsumer;
import app.callbacks3.ServiceErrorConsumer;
import app.callbacks3.SwitchConsumer;
import app.collectionevents.CollectionsChangedEvent;
import commentsmodel.IssueList;
import app.core.AppUpdates;
import app.core.ContentLoader;
import app.core.InAppUpdater;
import app.core.Optional;
import app.core.OrderHelper;
import app.core.SubscriptionState;
import app.device.NetworkMonitor;
import app.dispatch.ValueCallbackDispatcher;
import app.events.ServiceEventX;
import app.events.ServiceMessage;
import app.events.StateEvent;
import listeners.ArticleListener;
import account.IssueFetcher;
import app.filters.ServiceEventFilter;
import app.insets.InsetsApplier;
import app.issue.IssueAccessStatus;
import app.navigation2.AppNavigator;
import app.actions.OrderViewModel;
import app.ui.IdSet;
import app.payment.PaymentDependencies;
import app.payment.PaywallEvent;
import app.reading.articlepopup.ArticlePopupMenu;
import store.products.PremiumProductInfo;
import app.publications.hub.DispatchFunction;
import app.browse.MediaBrowserViewModel;
import app.browse.PlaybackEvent;
import app.browse.RadioDataEvent;
import app.events.DataProviderEvent;
import app.model.RadioDataType;
import app.api.CollectionApi;
import app.requests.IssuesRequest;
import app.requests.ServiceParams;
import app.state.StateHolder;
import app.storage.BitmapStore;
import app.purchase2.PurchaseManager;
import params.ExtraParams;
import app.article.ui.CampaignGiftHolder;
import app.ui.collections2.CollectionListDialog;
import app.ui.collections2.FilteredCollectionList;
import app.view.ViewState;

import com.braze.models.cards.ICardListener;
import com.braze.ui.feed.view.BaseFeedCardView;
import com.google.firebase.encoders.EncodingException;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import tp.i_2;

// Implements several callback interfaces at once; kind selects the behaviour applied to target.
public final class ListenerDispatcher implements io.reactivex.functions.Consumer, ICardListener, s5.a_2.a_3, j7.e_2,
        ContentLoader.OnResultListener, jo.c_2, io.reactivex.functions.Predicate, BaseFeed.FeedCallback, io.reactivex.CompletableOnSubscribe,
        OrderHelper.ResultCallback, ArticleListItem.OnOptionSelectedListener,
        TagsPanel.Listener, io.reactivex.SingleOnSubscribe, OnApplyWindowInsetsListener {
    /**
     * Selects the branch in methods that switch on it: accept uses 0 to 12 plus a default,
     * onResult(boolean) only singles out 11, and j only 6. Any other value falls to the default
     * branch of each switch.
     */
    public final int kind;
    /**
     * The object every callback acts on; each method casts it to its own expected type, so its
     * runtime type must match the kind and interface in use.
     */
    public final Object target;

    /**
     * Arguments come as target first, then kind, the reverse of the field order.
     */
    public ListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The insets go to the target view, not to the view passed in, and the same insets are
        // returned so child views still receive them.
        InsetsApplier.apply((View) target, insets);
        return insets;
    }

    @Override
    public boolean test(Object value) {
        ServiceEventFilter filter = (ServiceEventFilter) target;
        ServiceEventX event = (ServiceEventX) value;
        i_2.f(filter, "this$0");
        i_2.f(event, "it");
        // An event passes only when its service is active and the filter is not disabled; either
        // condition failing drops it.
        return event.service.active && !filter.disabled;
    }

    // Sends the gzip-compressed request body and maps the HTTP result to a backend response.
    public Object upload(Object param1) throws IOException {
        CctTransportBackend owner = (CctTransportBackend) target;
        CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) param1;
        Objects.requireNonNull(owner);
        Logging.i("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // The connect timeout is fixed at 30000 ms (30 s). The read timeout comes from owner.readTimeout.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(owner.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are returned below with the Location
        // URL so the caller receives the new target.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is sent only when the request carries a key; a null key just omits
        // it.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Leaving this block closes the gzip stream, which finishes the compressed body before the
        // response code is requested below.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            owner.dataEncoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(stream)));
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }
        // Failures from here on are not caught and propagate as IOException to the caller.
        int i = connection.getResponseCode();
        Logging.i("CctTransportBackend", "Status Code: %d", i);
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Example: a 307 whose Location names another host yields HttpResponse(307, thatUrl, 0).
        if (i == 302 || i == 301 || i == 307) {
            return new CctTransportBackend.HttpResponse(i, new URL(connection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 code, such as 404 or 503, yields the code alone with no URL and no
        // wait time.
        if (i != 200) {
            return new CctTransportBackend.HttpResponse(i, null, 0L);
        }
        // The body is decompressed only when the server marks it gzip; otherwise it is read as it
        // arrives.
        try (InputStream inputStream = connection.getInputStream();
             InputStream inputStream2 = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream2));
            // Only nextRequestWaitMillis of the parsed body is kept. It becomes the third value of the result.
            long nextRequestMillis = LogResponse.fromJson(reader).getNextRequestWaitMillis();
            return new CctTransportBackend.HttpResponse(i, null, nextRequestMillis);
        }
    }

    // Cuts the page background into a 3x3 grid of tiles.
    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) {
        BaseRenderView.TileRenderer renderer = (BaseRenderView.TileRenderer) target;
        // The background is read from the document's cache path under a name built from the page
        // number, e.g. p7_bg.jpg for page 7.
        Bitmap b = BitmapStore.load(renderer.page.document.getStorage().getCachePath(),
                "p" + renderer.page.number + "_bg.jpg");
        if (b != null) {
            oo.c_2.a_2 e = (oo.c_2.a_2) emitter;
            // Disposal is checked before any work and again before each tile; returning early
            // leaves the renderer fields unchanged and signals no completion.
            if (e.isDisposed()) {
                return;
            }

            // Integer division drops remainder pixels: a 1000x700 image gives 333x233 tiles, so
            // its last pixel column and last pixel row fall in no tile.
            int tileHeight = b.getHeight() / 3;
            int tileWidth = b.getWidth() / 3;
            Rect rect = new Rect(0, 0, tileWidth, tileHeight);
            Bitmap[][] bitmap = new Bitmap[3][3];
            // i walks rows (top offset) and j columns (left offset), so bitmap[i][j] is the tile
            // at row i, column j.
            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 3; ++j) {
                    if (e.isDisposed()) {
                        return;
                    }

                    // A failed copy is reported and leaves that cell null while the loop moves on,
                    // so code reading the tiles must allow null entries.
                    try {
                        bitmap[i][j] = Bitmap.createBitmap(b, rect.left, rect.top, rect.width(), rect.height());
                    } catch (OutOfMemoryError outofmemoryerror) {
                        mu.a_2.a(outofmemoryerror);
                    } catch (Exception exception) {
                        mu.a_2.a(exception);
                    }
                    // The window shifts one tile width right after each column.
                    rect.left += tileWidth;
                    rect.right += tileWidth;
                }

                // At the end of a row the window returns to the left edge and steps down one tile
                // height.
                rect.left = 0;
                rect.right = tileWidth;

                rect.top = rect.top + tileHeight;
                rect.bottom = rect.bottom + tileHeight;
            }
            // The source is recycled only after every tile is copied, since each createBitmap call
            // reads from it.
            b.recycle();
            // Tiles and their size are stored before onComplete so subscribers see the finished
            // grid.
            renderer.tiles = bitmap;
            renderer.tileHeight = tileHeight;
            renderer.tileWidth = tileWidth;
            e.onComplete();
        }
    }

    @Override
    public Object c() {
        return ((EventStore) target).cleanUp();
    }

    @Override
    public void onResult(boolean result) {
        // Kind 11 hands the flag to the order's completion callback; every other kind treats
        // target as an article view and reveals content only on true, leaving the progress view in
        // place on false.
        switch (kind) {
            default: {
                ArticleDetailsView view = (ArticleDetailsView) target;
                if (result) {
                    view.progressView.setVisibility(View.GONE);
                    view.showContent(true);
                }
                break;
            }
            case 11: {
                PaywallEvent.StartOrder request = (PaywallEvent.StartOrder) target;
                request.completion.invoke(result);
                return;
            }
        }
    }

    @Override
    public void onResult() {
        // Every kind takes the same path: the authorizer is marked not final, then its error
        // listener, if one is set, is told.
        switch (kind) {
            default: {
                DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
                authorizer.isFinal = false;
                ContentLoader.OnResultListener listener = authorizer.errorListener;
                if (listener != null) {
                    listener.onResult();
                }
            }
        }
    }

    @Override
    public void onSectionLoaded(Tag tag) {
        ArticleListener listener = (ArticleListener) target;
        i_2.f(listener, "$listener");
        // The loaded tag is wrapped as a home feed section and reported to the listener as a
        // selection.
        listener.onSectionSelected(new HomeFeedSection(tag));
    }

    @Override
    public Object j(Object value, Object suspendCont) {
        // Kind 6 saves the second argument's items in the catalog and returns the first list
        // unchanged; other kinds build premium product info from a subscription and a trial
        // response.
        switch (kind) {
            default: {
                PaymentDependencies dependencies = (PaymentDependencies) target;
                SubscriptionState subscription = (SubscriptionState) value;
                TrialEligibilityResponse response = (TrialEligibilityResponse) suspendCont;
                i_2.f(dependencies, "this$0");
                i_2.f(subscription, "userSubscription");
                i_2.f(response, "trial");
                String p = subscription.productId;
                // The product id survives only when the billing query for it yields true; a
                // missing id, a null result or false all give a null id. Example: productId set
                // but the query yields false gives PremiumProductInfo(null, eligible).
                Boolean hasProduct = null;
                if (p != null) {
                    BillingService billingService = dependencies.billingService;
                    Objects.requireNonNull(billingService);
                    hasProduct = (Boolean) new to.r<>(billingService.queryPurchases(kt.a_2.J(p)),
                            app.purchases.MappingFunction.INSTANCE).f();
                }
                if (hasProduct == null) {
                    hasProduct = false;
                }
                if (!hasProduct) {
                    p = null;
                }
                // Trial eligibility is passed through whatever the product check gives.
                boolean eligible = response.eligible;
                return new PremiumProductInfo(p, eligible);
            }
            case 6: {
                CatalogManager browser = (CatalogManager) target;
                List list = (List) value;
                browser.saveItems((List) suspendCont);
                return list;
            }
        }
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter emitter) {
        switch (kind) {
            default: {
                OrderViewModel viewModel = (OrderViewModel) target;
                i_2.f(viewModel, "this$0");
                OrderHelper.OrderState result = viewModel.orderModel.mResult;
                Service service = result.service;
                // With no service, or an offline one, no request is made and the emitter gets an
                // access status with an empty product list and an empty string.
                if (service == null || service.offline) {
                    ArrayList<IapProduct> list = new ArrayList<IapProduct>();
                    ((to.b_2.a_2) emitter).onSuccess(new IssueAccessStatus(false, true, list, 0, false, ""));
                } else {
                    final IssueFetcher fetcher = viewModel.getIssueRepository();
                    String cid = result.cid;
                    i_2.e(cid, "orderModel.mResult.cid");
                    OrderHelper.OrderState state = viewModel.orderModel.mResult;
                    // state.issueDate must be non-null here. Only a null date is handled, and it also
                    // gives the empty status.
                    Date issueDate = state.issueDate.date;
                    Service requestService = state.service;
                    i_2.e(requestService, "orderModel.mResult.service");
                    Objects.requireNonNull(fetcher);
                    go.u_2 single;
                    if (issueDate == null) {
                        ArrayList<IapProduct> list = new ArrayList<IapProduct>();
                        single = go.u_2.s(new IssueAccessStatus(false, true, list, 0, false, ""));
                    } else {
                        PurchaseManager manager = fetcher.dataSource;
                        Objects.requireNonNull(manager);
                        StringBuilder sb = new StringBuilder();
                        // The body is a tagged fragment; the CID and the formatted issue date are
                        // always present, and the emulate flag is always 1.
                        sb.append("<CID>" + cid + "</CID><issueDate>"
                                + PurchaseManager.DateFormatHolder.createDateFormat().format(issueDate)
                                + "</issueDate><emulate>1</emulate>");
                        // The store tag is added unless the configured store is flagged nonGoogle.
                        if (!manager.config.store.nonGoogle) {
                            sb.append("<google-store>1</google-store>");
                        }
                        // Advertising and vendor ids are sent only when the service allows
                        // tracking.
                        if (requestService.isTrackingAllowed()) {
                            sb.append("<advertising-id>" + manager.generalInfo.advertisingId + "</advertising-id>");
                            sb.append("<vendor-id>" + manager.generalInfo.vendorId + "</vendor-id>");
                            Context context = manager.context;
                            NetworkMonitor monitor = new NetworkMonitor(context);
                            // The force-update flag is sent once: it is cleared right after being
                            // added, so later requests omit it until it is set again.
                            if (monitor.shouldForceUpdateIds()) {
                                sb.append("<force-update-ids>1</force-update-ids>");
                                monitor.clearForceUpdateIds();
                            }
                        }
                        ServiceParams params = requestService.getParams();
                        String s = sb.toString();
                        i_2.e(s, "requestBody.toString()");
                        // The request goes out under the get-issues action with the service's own
                        // params.
                        IssuesRequest request = new IssuesRequest(params, "get-issues", s);
                        single = new to.r<>(ServiceClient.execute(manager.requestHelper, request),
                                new app.remote.MappingFunction(fetcher, 1)).u(cp.a_2.c);
                    }
                    // The value from the request chain, or the empty status when the date is null,
                    // is what the emitter receives as the single result.
                    Object issues = single.f();
                    ((to.b_2.a_2) emitter).onSuccess(issues);
                }
            }
        }
    }

    @Override
    public void accept(Object param1) {
        // Each kind expects a different param1 type; passing another type fails its cast.
        switch (kind) {
            case 0: {
                HomeFeedSource owner = (HomeFeedSource) target;
                List list = (List) param1;
                i_2.f(owner, "this$0");
                // Incoming radio articles are appended, never replacing earlier ones, so repeated
                // deliveries accumulate and duplicates are kept.
                ArrayList radioArticles = owner.radioArticles;
                i_2.e(list, "radioArticles");
                radioArticles.addAll(list);
                break;
            }
            case 1: {
                IssueSections owner = (IssueSections) this.target;
                // An empty Optional is ignored; only a present value is pushed to the sections as
                // a bitmap.
                Object image = ((Optional) param1).value;
                if (image != null) {
                    owner.sections.c((Bitmap) image);
                }
                break;
            }
            case 2: {
                MediaBrowserViewModel owner = (MediaBrowserViewModel) this.target;
                // The new provider replaces the previous one and gets the model as its owner; a
                // null provider just clears it.
                IssueSections provider = ((DataProviderEvent) param1).provider;
                owner.issueSections = provider;
                if (provider != null) {
                    provider.owner = owner;
                }
                IssueSections current = ((DataProviderEvent) param1).provider;
                // The type follows the provider's class: IssueSource gives ISSUE, HomeFeedSource
                // gives HOME_FEED, anything else including null gives SINGLE_ARTICLE. IssueSource
                // is tested first, so a provider matching both counts as an issue.
                if ((current instanceof IssueSource)) {
                    owner.sendAction(new RadioDataEvent.RadioTypeDetected(RadioDataType.ISSUE));
                } else if ((current instanceof HomeFeedSource)) {
                    owner.sendAction(new RadioDataEvent.RadioTypeDetected(RadioDataType.HOME_FEED));
                } else {
                    owner.sendAction(new RadioDataEvent.RadioTypeDetected(RadioDataType.SINGLE_ARTICLE));
                }
                // The timeline change is sent whatever type was detected.
                owner.navigate(new PlaybackEvent.TimelineEnabledChanged());
                // Each block re-reads owner.issueSections and does nothing when it is null.
                IssueSections settings = owner.issueSections;
                if (settings != null) {
                    io.reactivex.functions.Consumer<Bitmap> handle2 = image -> owner.sendAction(new RadioDataEvent.ArticleImageChanged(image));
                    io.reactivex.disposables.Disposable subscription = settings.sections.o(handle2);
                    // Adding to owner.disposables ties this subscription's lifetime to the
                    // model's; the two subscriptions below do the same, so all can be released
                    // together.
                    owner.disposables.b(subscription);
                }
                IssueSections config = owner.issueSections;
                if (config != null) {
                    ValueCallbackDispatcher parser = new ValueCallbackDispatcher(owner, config, 10);
                    // Loader results are handled by ValueCallbackDispatcher kind 10, built with
                    // both the model and the current config.
                    io.reactivex.disposables.Disposable subscription = config.loader.n(ho.a_2.a()).o(parser);
                    owner.disposables.b(subscription);
                }
                IssueSections section = owner.issueSections;
                if (section != null) {
                    SwitchConsumer article = new SwitchConsumer(owner, 29);
                    ActionConsumer translator = new ActionConsumer(owner, 6);
                    io.reactivex.disposables.Disposable subscription = section.updates.n(ho.a_2.a()).q(article, translator, lo.a_2.c, lo.a_2.d);
                    owner.disposables.b(subscription);
                }
                break;
            }
            case 3: {
                ArticleDetailsView owner = (ArticleDetailsView) this.target;
                ServiceEventX event = (ServiceEventX) param1;
                owner.service = event.service;
                owner.loadSourceSection(owner.article.source);
                // Body and action buttons are rebuilt only when the view reports login is needed;
                // otherwise only the service and source section change.
                if (owner.needsLogin()) {
                    owner.bindBody();
                    owner.updateActionButtons();
                }
                break;
            }
            case 4: {
                ((MutableLiveData) target).postValue((StateEvent) param1);
                break;
            }
            case 5: {
                CommentsThreadView owner = (CommentsThreadView) this.target;
                // The array holds first visible, last visible and total count in that order, so it
                // needs at least three entries.
                int[] items = (int[]) param1;
                owner.dismissProgress();
                IssueList ev = owner.commentsThread;
                ev.firstVisible = items[0];
                ev.lastVisible = items[1];
                ev.count = items[2];
                RecyclerView.Adapter adapater = owner.commentsList.getAdapter();
                // Only item 0 is redrawn, and only when an adapter exists and has items, so an
                // empty or missing list is left untouched.
                if (adapater != null && adapater.getItemCount() > 0) {
                    adapater.notifyItemChanged(0);
                }
                break;
            }
            case 6: {
                Object owner = target;
                ServiceEventX ev = (ServiceEventX) param1;
                // The collections request for the event's service goes through DispatchFunction
                // kind 5; target is passed on uncast, so its type is whatever that function
                // expects.
                go.u_2 single = CollectionApi.collections(ev.service);
                DispatchFunction handler = new DispatchFunction(owner, 5);
                go.u_2 mapped = new to.f<>(single, handler);
                no.g_2 observer = new no.g_2<>(lo.a_2.d,
                        ServiceErrorConsumer.LOG_PLAIN);
                mapped.d(observer);
                break;
            }
            case 7: {
                CollectionListDialog owner = (CollectionListDialog) this.target;
                List list = (List) param1;
                owner.bookmarkList.setVisibility(View.VISIBLE);
                // Only writable collections are shown, and the adapter is installed before
                // onLoaded runs.
                FilteredCollectionList adapter = new FilteredCollectionList(owner, owner.filterWritable(list));
                owner.adapter = adapter;
                owner.bookmarkList.setAdapter(adapter);
                owner.onLoaded();
                // From then on, collection changes on the bus reach ActionConsumer kind 12, with
                // the subscription tied to the dialog's disposables.
                owner.disposables.b(EventBus.MainThreadExecutor.observe(CollectionsChangedEvent.class)
                        .k(new ActionConsumer(owner, 12)));
                break;
            }
            case 8: {
                CampaignGiftHolder owner = (CampaignGiftHolder) this.target;
                Throwable e = (Throwable) param1;
                // Progress is hidden first, then the error's localized message is toasted in the
                // activity found from the item view's context.
                owner.hideProgress();
                Context context = owner.itemView.getContext();
                Activity activity = AppNavigator.findActivity(context);
                Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                break;
            }
            case 9: {
                OrderViewModel owner = (OrderViewModel) this.target;
                List list = (List) param1;
                i_2.f(owner, "this$0");
                i_2.f(list, "newspapers");
                // Supplements are stored first; the refresh calls then run in this order:
                // visibility, sub-items, latest issues.
                owner.orderModel.mSupplements = list;
                owner.updateSubItemsVisible();
                owner.buildSubItems();
                owner.loadLatestIssues();
                break;
            }
            case 10: {
                StateHolder owner = (StateHolder) this.target;
                Boolean bool = (Boolean) param1;
                i_2.f(owner, "this$0");
                // Any non-null flag, true or false alike, rebuilds and publishes the state; null
                // is ignored.
                if (bool != null) {
                    owner.liveState.setValue(owner.buildState());
                }
                break;
            }
            case 11: {
                CreatePageSetContextView owner = (CreatePageSetContextView) this.target;
                // The map's contents are not used; a fresh IdSet for the view replaces the page
                // ids.
                HashMap items = (HashMap) param1;
                owner.setPageIds(new IdSet(owner));
                break;
            }
            case 12: {
                ViewState state = (ViewState) target;
                // The throwable is not inspected; every error shows the same error state.
                Throwable e = (Throwable) param1;
                state.showError();
                break;
            }
            default: {
                ExtraParams owner = (ExtraParams) target;
                ServiceMessage message = (ServiceMessage) param1;
                // A message counts only for this owner's item. Status 128 with no error marks the
                // owner completed, but only if the item itself reports completion.
                if (message.item.equals(owner.item)
                        && message.status == 128
                        && message.error == null) {
                    if (owner.item.isCompleted()) {
                        owner.setCompleted(true);
                    }
                } else if (message.item.equals(owner.item)
                        && message.status == -1) {
                    // Holding the queue lock makes the check and the start one step for other code
                    // locking the same queue.
                    synchronized (owner.queue) {
                        if (owner.current == null && !owner.item.isCompleted()) {
                            if (owner.queue.isEmpty()) {
                                owner.start(owner.item);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onOptionSelected(int which) {
        // The option index is ignored: any selection dismisses the menu and opens the collection
        // dialog for the default service, with both extra arguments null.
        ArticlePopupMenu menu = (ArticlePopupMenu) target;
        menu.dismiss();
        new CollectionListDialog(menu.themedContext, app.core.locator.AppContainer.getInstance().getServiceRepository().getDefaultService(), null, null).show();
    }

    @Override
    public void onCardUpdate() {
        BaseFeedCardView.b((BaseFeedCardView) target);
    }

    @Override
    public void onSuccess(Object param1) {
        InAppUpdater updater = (InAppUpdater) target;
        o8.a_2 info = (o8.a_2) param1;
        i_2.f(updater, "this$0");
        // bool becomes true only when updates are enabled and either no ask time is stored (0) or
        // more than updateIntervalMillis has passed since it. Example: interval 86400000 with the
        // last ask 1000 ms ago leaves it false.
        boolean bool = false;
        if (AppUpdates.isEnabled()) {
            bool = true;
            if (updater.appSettings.prefs.getLong("update_version_last_time_ask", 0L) != 0L) {
                if (System.currentTimeMillis() -
                        updater.appSettings.prefs.getLong("update_version_last_time_ask", 0L) <= updater.updateIntervalMillis) {
                    bool = false;
                }
            }
        }

        if (bool) {
            int availability = info.a;
            if (availability == 2) {
                // The ask time is recorded before a mode is chosen, so even when neither mode
                // passes below, the next prompt waits a full interval.
                updater.appSettings.prefs.edit().putLong("update_version_last_time_ask", System.currentTimeMillis())
                        .apply();
                int priority = info.d;
                // At priority 3 or lower, mode 1 is used only when info.c is set, at least
                // updateCheckLimit, and info.a(1) returns true; otherwise mode 0 if info.a(0)
                // allows it. Example: priority 2, c = 5, limit 3, info.a(1) true gives
                // startUpdate(info, 1).
                if (priority <= 3) {
                    Integer num = info.c;
                    if (num != null && num >= updater.updateCheckLimit && info.a(1)) {
                        updater.startUpdate(info, 1);
                    } else if (info.a(0)) {
                        updater.startUpdate(info, 0);
                    }
                } else if (info.a(1)) {
                    updater.startUpdate(info, 1);
                } else if (info.a(0)) {
                    updater.startUpdate(info, 0);
                }
            }
        }
    }
}

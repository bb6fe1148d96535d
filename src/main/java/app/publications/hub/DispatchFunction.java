/*
 * Routes RxJava callbacks to small handlers: `accept` serves consumers and `apply` serves mapping
 * functions. The index given at construction selects the case in either method. Each case casts
 * `target` and the incoming value to its own types, so a mismatched pairing fails with a
 * ClassCastException. The same index means different things in the two methods. For example, index
 * 3 treats `target` as an `AddCommentView` in `accept` but as a `File` in `apply`. Any index past
 * the listed cases falls to each method's default branch.
 */
package app.publications.hub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import au.com.pacificmags.digital.diabeticliving.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.dispatch.AccountViewModel;
import app.api.RequestCallable;
import app.auth2.LoginFragment;
import app.authorization.AuthManager;
import app.bookmarks.BookmarksRepository;
import app.catalog.BookLoader;
import jsonhandlers.JsonConsumer;
import app.core.Resource;
import app.core.Optional;
import app.deeplinking.DeepLinkViewModel;
import app.library.BookOpener;
import app.events.DownloadEvent;
import app.events.ServiceEvent;
import app.hotspot.HotSpotErrorAction;
import app.hotspot.HotSpotService;
import app.json.FileSaveAction;
import json.GsonProvider;
import app.issues.IssuesViewModel;
import app.core.locator.AppContainer;
import logging.Logger;
import app.download.ui.DownloadStateTracker;
import app.ui.collections2.CollectionEditDialog;
import app.requests.PendingRequest;
import retry.RetryWithDelay;
import app.search.SearchFilterRepository;
import app.search.SearchFilterState;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import app.services.ServiceUpdateResult;
import app.session.ServiceUpdater;
import app.storage.StoredItem;
import app.thumbnail.ThumbnailState;
import app.thumbnail.ThumbnailViewModel;
import app.ui.NetworkErrorHandler;
import app.widgets.Refresher;

public final class DispatchFunction implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    /**
     * Picks the branch in both `accept` and `apply`; indexes above 11 in `accept` and above 10 in
     * `apply` reach the default.
     */
    public final int index;
    /**
     * Object the selected case acts on; its required runtime type differs per case and per method.
     */
    public final Object target;

    @Override
    public void accept(Object o) throws IOException {
        switch (index) {
            case 0:
                {
                    DownloadsViewModel viewModel = (DownloadsViewModel) target;
                    ServiceEvent event = (ServiceEvent) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Service service = event.service;
                    // Only an authorized service reaches `checkService`; events without a service,
                    // or with an unauthorized one, are dropped.
                    if (service != null && service.authorized) {
                        viewModel.checkService(service);
                    }
                    return;
                }
            case 1:
                {
                    CombinedSearchViewModel viewModel = (CombinedSearchViewModel) target;
                    Throwable e = (Throwable) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Logger.DEFAULT.error(e);
                    // The error is only logged; observers of `booksResult` receive a Failure
                    // carrying the localized server-error message instead of the exception.
                    viewModel.booksResult.setValue(new Resource.Failure<>(viewModel.resourcesManager.getString(R.string.error_contacting_server),
                            true, null, false, 28));
                    return;
                }
            case 2:
                {
                    ThumbnailViewModel viewModel = (ThumbnailViewModel) target;
                    Bitmap bitmap = (Bitmap) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Replaces whatever state the thumbnail held with Loaded around the delivered
                    // bitmap.
                    viewModel.setState(new ThumbnailState.Loaded(bitmap));
                    return;
                }
            case 3:
                {
                    AddCommentView view = (AddCommentView) target;
                    Throwable e = (Throwable) o;
                    Objects.requireNonNull(view);
                    Logger.logError(e);
                    // Posts an empty message with code 200005 to the view's handler, so the
                    // reaction runs on that handler's thread rather than in this callback.
                    view.handler.sendEmptyMessage(200005);
                    return;
                }
            case 4:
                {
                    // Declared as the base type but cast to `CommentsThreadView`, so any other
                    // `BaseCommentsThreadView` subclass fails here.
                    BaseCommentsThreadView view = (CommentsThreadView) target;
                    Throwable e = (Throwable) o;
                    Objects.requireNonNull(view);
                    Logger.logError(e);
                    // After logging, the same error is handed to a `DispatchingCallback` built
                    // around this view with selector 5.
                    new com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback(view, 5).accept(e);
                    return;
                }
            case 5:
                ((JsonConsumer) target).onResponse((JsonElement) o);
                return;
            case 6:
                ((CollectionEditDialog) target).showError((Throwable) o);
                return;
            case 7:
                {
                    PendingRequest request = (PendingRequest) target;
                    JsonElement element = (JsonElement) o;
                    // Only drops the stored call reference; the received JSON is not read.
                    request.call = null;
                    return;
                }
            case 8:
                {
                    IssuesViewModel viewModel = (IssuesViewModel) target;
                    Optional wrapper = (Optional) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Any non-null Optional triggers `reload(false)`, whatever value it holds.
                    if (wrapper != null) {
                        viewModel.reload(false);
                    }
                    return;
                }
            case 9:
                {
                    MyLibraryListItemView itemView = (MyLibraryListItemView) target;
                    Boolean isSelected = (Boolean) o;
                    Intrinsics.checkNotNullParameter(itemView, "this$0");
                    ImageView thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                    View thumbnailFrame = itemView.findViewById(R.id.thumbnail_frame);
                    // Two display styles exist. With a selection frame, selecting swaps the frame
                    // background and tints the thumbnail grey. Without one, selecting only tints
                    // the thumbnail green.
                    if (itemView.getUsingSelectionFrame()) {
                        // Throws if `isSelected` is null, before the Boolean is unboxed in the
                        // following test.
                        Intrinsics.checkNotNullExpressionValue(isSelected, "isSelected");
                        if (isSelected) {
                            Context context = itemView.getContext();
                            thumbnailFrame.setBackground(androidx.core.content.ContextCompat.getDrawable(context,
                                    R.drawable.downloaded_publication_bg_selected));
                            // MULTIPLY blends the grey into the thumbnail pixels, darkening it
                            // rather than covering it.
                            thumbnail.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(),
                                    R.color.grey_3),
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            // Both the frame background and the filter are reset, so a previously
                            // selected item returns to its plain look.
                            thumbnailFrame.setBackground(null);
                            thumbnail.clearColorFilter();
                        }
                    } else {
                        Intrinsics.checkNotNullExpressionValue(isSelected, "isSelected");
                        if (isSelected) {
                            Context context = itemView.getContext();
                            thumbnail.setColorFilter(androidx.core.content.ContextCompat.getColor(context,
                                    R.color.pressreader_main_green),
                                    PorterDuff.Mode.MULTIPLY);
                        } else {
                            // Only the filter needs clearing here, because this branch never sets
                            // a frame background.
                            thumbnail.clearColorFilter();
                        }
                    }
                    return;
                }
            case 10:
                {
                    DownloadStateTracker viewModel = (DownloadStateTracker) target;
                    DownloadEvent event = (DownloadEvent) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Turns the event's item into a state with `toState` and hands it to
                    // `stateSubject`.
                    viewModel.stateSubject.c(viewModel.toState(event.item));
                    return;
                }
            case 11:
                {
                    NetworkErrorHandler handler = (NetworkErrorHandler) target;
                    Throwable e = (Throwable) o;
                    // The throwable is ignored; every error shows the same short network-error
                    // toast using the handler's context.
                    Toast.makeText(handler.context, R.string.error_network_error, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            default:
                ((Refresher) target).refresh();
                return;
        }
    }

    @Override
    public Object apply(Object o) {
        switch (index) {
            case 0:
                {
                    ServiceUpdater updater = (ServiceUpdater) target;
                    ServiceUpdateResult result = (ServiceUpdateResult) o;
                    // The profile is applied, `profileApplied` is set and `missing` is cleared
                    // only when the id matches a service. Otherwise the result passes through with
                    // `missing` unchanged.
                    Service service = updater.serviceManager.findService(result.serviceId);
                    if (service != null) {
                        service.applyProfile(updater.profile);
                        service.profileApplied = true;
                        result.missing = false;
                    }
                    return result;
                }
            case 1:
                {
                    Service service = (Service) target;
                    JsonElement element = (JsonElement) o;
                    Intrinsics.checkNotNullParameter(element, "jsonElement");
                    // A new Gson parses each response. The parsed value is returned even when
                    // `service` is null, and is also stored on the service otherwise.
                    TrialEligibilityResponse response = new Gson().fromJson(element, TrialEligibilityResponse.class);
                    if (service != null) {
                        service.trialEligibility = response;
                    }
                    return response;
                }
            case 2:
                {
                    BookLoader loader = (BookLoader) target;
                    JsonElement element = (JsonElement) o;
                    Intrinsics.checkNotNullParameter(loader, "this$0");
                    Intrinsics.checkNotNullParameter(element, "result");
                    // A JSON array, primitive or null element yields null instead of a Book; only
                    // objects are parsed.
                    return element.isJsonObject() ? GsonProvider.gson.fromJson(element, Book.class) : null;
                }
            case 3:
                {
                    File file = (File) target;
                    StoredItem item = (StoredItem) o;
                    FileSaveAction action = new FileSaveAction(file, item);
                    // Pairs the target file with the incoming stored item in a `FileSaveAction`
                    // and returns it wrapped in `oo.c_2`, with `u` applied to `cp.a_2.c`.
                    return new oo.c_2(action).u(cp.a_2.c);
                }
            case 4:
                {
                    DeepLinkViewModel viewModel = (DeepLinkViewModel) target;
                    Optional wrapper = (Optional) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(wrapper, "it");
                    // A null value fails the instanceof test below, so it takes the non-hotspot
                    // branch.
                    DeepLinkItem item = (DeepLinkItem) wrapper.value;
                    go.u_2 single;
                    // Only hotspot links send their jwt through a request. Every other item,
                    // including a null one, is wrapped directly with `go.u_2.s` and makes no
                    // network call.
                    if (item instanceof DeepLinkItem.HotSpot) {
                        HotSpotService hotSpotService = viewModel.hotSpotService;
                        String jwt = ((DeepLinkItem.HotSpot) item).jwt;
                        Objects.requireNonNull(hotSpotService);
                        ApiRequest.Builder builder = new ApiRequest.Builder();
                        RequestCallable callable = new RequestCallable(builder, "jwt", jwt, 1);
                        go.u_2 request = new to.o_2<>(callable).D(cp.a_2.c);
                        go.b_2 completable = new oo.k_2<>(request);
                        TimeUnit unit = TimeUnit.SECONDS;
                        // The request chain is passed through `h` with a one-second argument, then
                        // through an error handler built on `HotSpotErrorAction.INSTANCE` and an
                        // `oo.n_2` wrapper. The result is finally paired with the original
                        // wrapper.
                        go.b_2 limited = completable.h(1L, unit);
                        HotSpotErrorAction errorAction = HotSpotErrorAction.INSTANCE;
                        oo.g_2 errorHandler = new oo.g_2(errorAction);
                        oo.a_2 withErrorHandler = new oo.a_2(limited, errorHandler);
                        oo.n_2 errorsIgnored = new oo.n_2(withErrorHandler);
                        single = new oo.t_2<>(errorsIgnored, null, wrapper);
                    } else {
                        single = go.u_2.s(wrapper);
                    }
                    return single;
                }
            case 5:
                {
                    License license = (License) target;
                    // The incoming value is only null-checked; the result always pairs the target
                    // license with a null message.
                    Intrinsics.checkNotNullParameter((BookOpener.LicenseWithMessage) o, "it");
                    return new BookOpener.LicenseWithMessage(license, null);
                }
            case 6:
                {
                    LoginFragment fragment = (LoginFragment) target;
                    JsonElement element = (JsonElement) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(element, "it");
                    // Gson's `getAsJsonObject` throws IllegalStateException when the element is
                    // not a JSON object.
                    JsonObject asJsonObject = element.getAsJsonObject();
                    Intrinsics.checkNotNullExpressionValue(asJsonObject, "it.asJsonObject");
                    AuthManager authManager = AppContainer.getInstance().getAuthManager();
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    // Authorizes with the `authKey` string against the fallback service's name. If
                    // `authKey` is absent, `get` returns null and the `getAsString` call throws.
                    return authManager.forActivity(activity).authorize(asJsonObject.get("authKey").getAsString(), AppContainer.getInstance().getServiceManager().getFallbackService().getName());
                }
            case 7:
                {
                    AccountViewModel viewModel = (AccountViewModel) target;
                    ServiceEvent event = (ServiceEvent) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(event, "it");
                    // The event's content is ignored; any service event reloads account data, and
                    // Unit is returned as the mapped value.
                    viewModel.loadAccountData();
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    IssuesViewModel viewModel = (IssuesViewModel) target;
                    Unit unit = (Unit) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(unit, "it");
                    // The Unit trigger carries no data; each emission is mapped to whatever
                    // `loadItems` returns.
                    return viewModel.loadItems();
                }
            case 9:
                return ((BookmarksRepository) target).process((List) o);
            case 10:
                {
                    RetryWithDelay retry = (RetryWithDelay) target;
                    Throwable e = (Throwable) o;
                    io.reactivex.Flowable<Long> flowable;
                    // Retry after a delay until the maximum number of attempts is reached, then rethrow
                    if (++retry.retryCount < retry.maxRetries) {
                        long delay = retry.delayMillis;
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        io.reactivex.Scheduler scheduler = cp.a_2.b;
                        Objects.requireNonNull(unit, "unit is null");
                        Objects.requireNonNull(scheduler, "scheduler is null");
                        // `Math.max` clamps a negative delay to zero, so the timer fires at once
                        // instead of rejecting the value.
                        flowable = io.reactivex.Flowable.timer(Math.max(0L, delay), unit, scheduler);
                    } else {
                        Objects.requireNonNull(e, "throwable is null");
                        // The original throwable is re-emitted, so downstream sees the last
                        // failure unchanged.
                        lo.a_2.l_2 errorSupplier = new lo.a_2.l_2<>(e);
                        flowable = io.reactivex.Flowable.error(errorSupplier);
                    }
                    return flowable;
                }
            default:
                {
                    SearchFilterRepository.SearchFilter searchFilter = (SearchFilterRepository.SearchFilter) target;
                    List list = (List) o;
                    SearchFilterState state = searchFilter.outer.state;
                    // Mutates the shared outer state in place and returns that same object, so
                    // every holder of it sees the new items.
                    state.params.items = list;
                    return state;
                }
        }
    }

    /**
     * Arguments arrive as target then index, the reverse of the field order.
     */
    public DispatchFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }
}

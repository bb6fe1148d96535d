/*
 * Serves as one RxJava callback object for many unrelated call sites: the kind given at
 * construction picks the branch, and target is cast to whatever type that branch needs. accept,
 * apply and test each switch on kind and throw IllegalStateException for any kind they have no
 * branch for. The two-argument accept, subscribe and onResult do not read kind and always cast
 * target to the one type each serves. Pairing a kind with the wrong target fails with
 * ClassCastException only when the callback runs.
 */
package app.dispatch;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics.EventStoreTracker;
import app.analytics.FirebaseAnalyticsTracker;
import app.auth.DeviceAuthorizer;
import app.books.SignInManager;
import app.bundles.SubscriptionManager;
import app.catalog2.CatalogPresenter;
import app.collection.CollectionViewModel;
import app.config.KymAnalyticsConfig;
import app.config.KymAnalyticsConfigRepository;
import app.config2.SignInFragment;
import app.core.Resource;
import app.core.UserSocialProfile;
import app.core.locator.AppContainer;
import app.download.ui.DownloadStateTracker;
import app.events.DownloadEvent;
import app.events.ServiceEventX;
import app.homefeed.AnalyticsTrackEvent;
import app.homefeed.HomePresenter;
import app.library.BookOpener;
import app.library.MyLibraryManager;
import app.model.newspaper.CatalogManager;
import app.payment.PaymentViewModel;
import app.payment.options.PaymentOptionsFragment;
import errors.ErrorMapper;
import externalauth.ExternalAuthProvider;
import hub.HubCatalogRepository;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * One callback type for many call sites: kind picks the branch, and target must be the type that
 * branch casts it to. Consumers, functions, predicates and listeners each switch on kind.
 */
public final class CallbackDispatcher2 implements io.reactivex.functions.Consumer<Object>, io.reactivex.functions.Function<Object, Object>, io.reactivex.functions.Predicate<Object>,
        io.reactivex.functions.BiConsumer<Object, Throwable>, ObservableOnSubscribe<Object>, DeviceAuthorizer.ResultListener {

    /**
     * Cast per branch: the type it must have depends on kind and on which method is called.
     */
    public final Object target;
    public final int kind;

    public CallbackDispatcher2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 2:
                ((ExternalAuthProvider.ResultListener) target).onError(((Throwable) value).getMessage());
                return;
            case 4: {
                FirebaseAnalyticsTracker tracker = (FirebaseAnalyticsTracker) target;
                tracker.initUserId();
                tracker.refreshFeed();
                return;
            }
            case 5:
                ((EventStoreTracker) target).reloadContent();
                return;
            case 6:
                ((CatalogPresenter) target).loadBundles(false);
                return;
            case 8:
                ((mu.a_2.a_3) target).d((Throwable) value);
                return;
            case 10:
                ((SubscriptionManager) target).load();
                return;
            case 17:
                ((HomePresenter) target).handleEvent(AnalyticsTrackEvent.RequestToken.INSTANCE);
                return;
            case 19:
                ((MyLibraryManager) target).init();
                return;
            case 21: {
                CollectionViewModel viewModel = (CollectionViewModel) target;
                // The throwable becomes the items' error state, built with the context of the
                // instance AppContainer.peekInstance returns.
                viewModel.itemsState.setValue(ErrorMapper.toErrorResource((Throwable) value, AppContainer.peekInstance().context));
                return;
            }
            case 22:
                // A refresh request redraws the download progress.
                ((View) target).invalidate();
                return;
            case 23:
                // The button is usable only while nothing is loading.
                ((View) target).setEnabled(!((Boolean) value));
                return;
            case 25:
                ((HubCatalogRepository) target).idsResource = new Resource.Success<>((List<String>) value, false);
                return;
            default:
                throw new IllegalStateException("No consumer for kind " + kind);
        }
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 1: {
                // The config is cached on the repository as a side effect and returned unchanged,
                // so the stream downstream still receives it.
                KymAnalyticsConfig config = (KymAnalyticsConfig) value;
                ((KymAnalyticsConfigRepository) target).cachedConfig = config;
                return config;
            }
            case 3:
                return ((CatalogManager) target).fetchLatestIssues((List) value);
            case 4:
                // The link is passed on once the page set has been created.
                return value;
            case 13: {
                // The loaded profile's name and photo are kept on the service it was loaded for.
                UserSocialProfile profile = (UserSocialProfile) value;
                Service service = (Service) target;
                // A missing name or photo leaves the value already on the service in place, and
                // the profile is returned as is for the next step.
                if (profile.getFullName() != null) service.fullName = profile.getFullName();
                if (profile.getProfilePhotoUrl() != null) service.photoUrl = profile.getProfilePhotoUrl();
                return profile;
            }
            case 5:
                // The incoming value is dropped and the target is emitted in its place.
                return target;
            case 7: {
                List<JsonElement> products = new ArrayList<>();
                JsonElement json = (JsonElement) value;
                // Accepts a bare JSON array or an object holding a products array:
                // {"products":[a,b]} gives [a,b], an object without products gives an empty list,
                // and a JSON primitive makes getAsJsonObject throw.
                JsonArray array = json.isJsonArray() ? json.getAsJsonArray() : json.getAsJsonObject().getAsJsonArray("products");
                if (array != null) {
                    for (JsonElement element : array) {
                        products.add(element);
                    }
                }
                return products;
            }
            case 9:
                // Keeps the renew message of the incoming pair but swaps in the target as its
                // license.
                return new BookOpener.LicenseWithMessage((License) target, ((BookOpener.LicenseWithMessage) value).bookRenewLicenseMessage);
            case 10:
                // Value comes first and target second, the reverse of the pair built by
                // CallbackDispatcher's kind 5.
                return new kotlin.Pair<>(value, target);
            case 12: {
                List<Object> items = new ArrayList<>();
                for (JsonElement element : (JsonArray) value) {
                    // Each element must be a JSON object; it goes to the target's d with false,
                    // and null results are skipped, so three elements with one null result give a
                    // two-item list.
                    Object item = ((tp.d0_2) target).d(element.getAsJsonObject(), false);
                    if (item != null) {
                        items.add(item);
                    }
                }
                return items;
            }
            default:
                throw new IllegalStateException("No function for kind " + kind);
        }
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 10: {
                Service service = ((ServiceEventX) value).service;
                // Only events with a service that reports itself available pass; a null service is
                // dropped.
                return service != null && service.isAvailable();
            }
            case 11: {
                Service service = ((ServiceEventX) value).service;
                // Passes a service that differs from the one the fragment's issues response was
                // loaded for; before any response exists, every non-null service passes.
                return service != null && !Objects.equals(service, ((PaymentOptionsFragment) target).issuesResponse == null ? null : ((PaymentOptionsFragment) target).issuesResponse.service);
            }
            case 20: {
                DownloadStateTracker tracker = (DownloadStateTracker) target;
                DownloadEvent event = (DownloadEvent) value;
                // Both cid and issue date must equal the tracker's newspaper, so another issue of
                // the same title is ignored; an event without an item never passes.
                return event.item != null && Objects.equals(event.item.getCid(), tracker.newspaper.getCid())
                        && Objects.equals(event.item.getIssueDate(), tracker.newspaper.getIssueDate());
            }
            default:
                throw new IllegalStateException("No predicate for kind " + kind);
        }
    }

    @Override
    public void accept(Object value, Throwable error) {
        // kind 6: the client config of the fallback service feeds the sign-in systems.
        SignInManager manager = (SignInManager) target;
        // A value wins over an error, and when both are null nothing happens.
        if (value != null) {
            manager.systemsData.c((JsonElement) value);
        } else if (error != null) {
            mu.a_2.a(error);
        }
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        // kind 13: one (position, holder) pair per comment, for the rows of the thread view.
        RawCommentsThreadView view = (RawCommentsThreadView) target;
        // The count is taken once, so comments added during the emission are not emitted.
        int count = view.commentsThread.comments.size();
        // Stops as soon as the subscriber disposes; row i takes its view type from index i, so
        // three comments emit pairs for 0, 1 and 2, then complete.
        for (int i = 0; i < count && !emitter.isDisposed(); i++) {
            emitter.onNext(new kotlin.Pair<>(i, view.commentsAdapter.onCreateViewHolder(view.commentsContainer, view.commentsAdapter.getItemViewType(i))));
        }
        emitter.onComplete();
    }

    @Override
    public void onResult(boolean newService, Service service) {
        // kind 8: the sign-in flow ends once the device authorization has answered.
        SignInFragment fragment = (SignInFragment) target;
        // Neither argument is read: whatever the authorization returned, the progress dialog is
        // hidden and the fragment finished.
        fragment.hideProgressDialog();
        fragment.finish();
    }
}

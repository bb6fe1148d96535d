package app.dispatch;

import android.app.Dialog;

import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResultMapper;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import com.google.gson.JsonElement;

import account.SubscriptionRepository;
import app.analytics.CompassTrackingListener;
import app.analytics.EventStoreTracker;
import app.analytics.FirebaseAnalyticsTracker;
import app.auth.DeviceAuthorizer;
import app.books2.BookEntry;
import app.bundles.SubscriptionManager;
import app.callbacks3.SwitchConsumer;
import app.catalog2.CatalogPresenter;
import app.core.Resource;
import app.core.ServiceReachability;
import app.download.ui.DownloadStateTracker;
import app.events.ServiceEventX;
import app.library.BookOpener;
import app.library.MyLibraryGroupItem;
import app.model.newspaper.PublicationCache;
import app.mylibrary.MyLibraryViewModel;
import app.payment.PaymentViewModel;
import app.payment3.BundlePaymentViewModel;
import app.ui.collections.CollectionsViewModel;
import books.BooksRepositoryOwner;
import events.LayoutRegion;
import externalauth.ExternalAuthProvider;
import hub.HubCatalogRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import norriria.ui.GiftedIssueFragment;

/**
 * One callback type for many call sites: kind picks the branch, and target must be the type that
 * branch casts it to. Where two call sites share a kind, the target's type tells them apart.
 */
public final class CallbackDispatcher implements io.reactivex.functions.Consumer<Object>, io.reactivex.functions.Function<Object, Object>, io.reactivex.functions.BiConsumer<Object, Throwable> {

    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                ((AccountViewModel) target).sendEffect(new AccountEffect.ErrorEffect(((Throwable) value).getMessage()));
                return;
            case 1:
                mu.a_2.a((Throwable) value);
                return;
            case 3:
                if (target instanceof EventStoreTracker) {
                    ((EventStoreTracker) target).refreshFeed();
                } else {
                    // The server's answer carries the auth key, handled as for any external sign-in.
                    new SwitchConsumer(target, 2).accept((JsonElement) value);
                }
                return;
            case 4:
                ((FirebaseAnalyticsTracker) target).initUserId();
                return;
            case 5:
                ((CompassTrackingListener) target).updateUserProperties(((ServiceEventX) value).service);
                return;
            case 6:
                ((CatalogPresenter) target).loadBundles(false);
                return;
            case 7:
                if (target instanceof DownloadStateTracker) {
                    DownloadStateTracker tracker = (DownloadStateTracker) target;
                    tracker.stateSubject.c(tracker.initialState());
                } else {
                    // A failed allocation may be tried again.
                    ((GiftedIssueFragment) target).loadingFlag = false;
                    mu.a_2.a((Throwable) value);
                }
                return;
            case 8:
                ((ServiceReachability) target).forceRefresh();
                return;
            case 10:
                ((DeviceAuthorizer) target).notifyResult(false, null);
                return;
            case 11:
                ((PublicationCache) target).replaceEntries(((LayoutRegion.UpdateEvent) value).items);
                return;
            case 12:
                ((SubscriptionManager) target).load();
                return;
            case 19: {
                Throwable error = (Throwable) value;
                ((HubCatalogRepository) target).idsResource = new Resource.Failure<>(String.valueOf(error.getMessage()), true, null, false, 0);
                return;
            }
            case 20:
                if (target instanceof Dialog) {
                    ((Dialog) target).dismiss();
                } else {
                    MyLibraryViewModel viewModel = (MyLibraryViewModel) target;
                    viewModel.disposables.add(viewModel.loadLibraryItems().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(viewModel.sponsoredBooksSubject::publish, mu.a_2::a));
                }
                return;
            case 22:
                ((NewspaperDownloadProgress) target).myLibraryGroupItem = (MyLibraryGroupItem) value;
                return;
            case 26:
                if (target instanceof BundlePaymentViewModel) {
                    ((BundlePaymentViewModel) target).updateItems();
                } else {
                    // Without the warning flag the confirmation is still shown.
                    app.payment2.PaymentViewModel viewModel = (app.payment2.PaymentViewModel) target;
                    viewModel.showCancelationWarning = false;
                    viewModel.showConfirmation();
                }
                return;
            case 27:
                ((dp.a_2) target).c(value);
                return;
            case 28:
                // The payment options' loaded data (plans, products, trial eligibility) goes on to the screen as it is: the
                // dependencies keep none of it, so it is only logged.
                mu.a_2.a.a("Payment data loaded: %s", value);
                return;
            case 29:
                // The options reload for the service the event brings, as after a sign-in (a device registered again replaces the removed one).
                ((PaymentViewModel) target).setService(((ServiceEventX) value).service);
                ((PaymentViewModel) target).loadIssueData(true);
                return;
            default:
                throw new IllegalStateException("No consumer for kind " + kind);
        }
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                // With a payload the endpoint becomes the request URL; else a failed fetch falls back to the config cached before it.
                return target instanceof String ? toUrl(value + "?" + target) : target;
            case 1:
                return ((SubscriptionRepository) target).mapper.map(value);
            case 5:
                return new kotlin.Pair<>(target, value);
            case 6:
                return new BookOpener.LicenseWithMessage((License) value, (BookRenewLicenseMessage) target);
            case 7:
                return ((BooksRepositoryOwner) target).booksRepository.downloadBook((BookEntry) value);
            case 9:
                return JsonResultMapper.ARTICLE_ITEMS.apply(value);
            case 10:
                // The page as the server sent it: the search's result handlers fit it to whole rows.
                return value;
            default:
                throw new IllegalStateException("No function for kind " + kind);
        }
    }

    private static java.net.URL toUrl(String spec) {
        try {
            return new java.net.URL(spec);
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void accept(Object value, Throwable error) {
        // kind 8: once the issue is fetched the paywall opens or downloads it; a failure is logged.
        if (error != null) {
            mu.a_2.a(error);
        } else {
            ((PaymentViewModel) target).handleIssueAccess();
        }
    }
}

package com.braze;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.configuration.ServiceConfiguration;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import analytics.AnalyticsConfigLoader;
import app.analytics.AnalyticsTracker;
import app.auth.DeviceAuthorizer;
import app.books.SignInManager;
import app.catalog.LatestIssuesRepository;
import app.core.ContentLoader;
import app.core.ErrorResult;
import app.core.OrderHelper;
import app.core.Resource;
import app.download.ui.DownloadStateTracker;
import app.events.DownloadEvent;
import app.library.IssueLoader;
import app.menu.ArticleListItem;
import app.mirovik.HotspotManager;
import app.mylibrary.MyLibraryViewModel;
import app.payment.PaymentViewModel;
import app.payment.PaywallEvent;
import app.payment.options.PaymentOptionsFragment;
import app.reader.NewspaperPagesViewModel;
import app.reading.articlepopup.ArticlePopupMenu;
import links.LinkHandler;

/**
 * The app's callbacks built as {@code new AppCallbacks(target, mode)}; each method acts
 * by mode (the decompiled app keeps this class in the Braze package).
 */
public final class AppCallbacks implements io.reactivex.functions.Consumer, jo.c_2, io.reactivex.functions.Predicate, Runnable, ContentLoader.Callback, OrderHelper.ResultCallback,
        LinkHandler.Listener, ArticleListItem.OnOptionSelectedListener {
    public final Object target;
    public final int mode;

    public AppCallbacks(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 23:
                // Updated content reloads the home screen's hub.
                ((app.home.HomeFragment) target).getViewModel().reload();
                return;
            case 1:
                ((AnalyticsTracker) target).initUserProperties();
                return;
            case 2:
                ((OrderHelper) target).handleResponse(null, value instanceof ResponseException ? (ResponseException) value : null);
                return;
            case 3:
                ((AnalyticsConfigLoader) target).serviceConfigurations = (HashMap<String, ServiceConfiguration>) value;
                return;
            case 4:
                ((mu.a_2.a_3) target).d((Throwable) value);
                return;
            case 5: {
                DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
                authorizer.currentService = (Service) value;
                authorizer.checkStorageAndProceed(true);
                return;
            }
            case 6: {
                Throwable error = (Throwable) value;
                ((NewspaperPagesViewModel) target).pages.setValue(new Resource.Failure<>(String.valueOf(error.getMessage()), true, null, false, 0));
                return;
            }
            case 10:
                ((SignInManager) target).systemsData.c((JsonElement) value);
                return;
            case 12:
                ((dp.a_2) target).c(new Resource.Success<>(value, false));
                return;
            case 15: {
                PaymentViewModel viewModel = (PaymentViewModel) target;
                viewModel.issueResponse = (GetIssuesResponse) value;
                viewModel.loadIssueData(false);
                return;
            }
            case 16:
                // The home feed token reaches the fragment as a one-off effect.
                ((app.homefeed.HomePresenter) target).sendEffect(new app.homefeed.LastTokenEvent.LastTokenProvided((String) value));
                return;
            case 19:
                ((MyLibraryViewModel) target).sponsoredBooksSubject.publish((List) value);
                return;
            case 25: {
                // The page archive is open: thumbnails decode from it, so the slider rebinds them.
                PageSliderController controller = (PageSliderController) target;
                controller.zipFile = (java.util.zip.ZipFile) value;
                controller.subscription = null;
                if (controller instanceof PageSliderView.SliderController) {
                    ((PageSliderView.SliderController) controller).owner.scrollToCurrentPage(false, false);
                }
                return;
            }
            case 26:
                ((PaymentViewModel) target).paymentState.setValue(new ErrorResult((Throwable) value));
                return;
            case 29:
                ((LatestIssuesRepository) target).pruneServices();
                return;
            default:
                throw new IllegalStateException("No consumer for mode " + mode);
        }
    }

    /** Mode 8: the catalog's items zipped with its latest issues give the latest issues. */
    @Override
    public Object j(Object items, Object latestIssues) {
        return latestIssues;
    }

    /** Mode 20: only download events of the tracked issue pass. */
    @Override
    public boolean test(Object value) {
        DownloadStateTracker tracker = (DownloadStateTracker) target;
        DownloadEvent event = (DownloadEvent) value;
        return event.item != null && Objects.equals(event.item.getCid(), tracker.newspaper.getCid())
                && Objects.equals(event.item.getIssueDate(), tracker.newspaper.getIssueDate());
    }

    /** Mode 8: the hotspot manager's first status refresh; mode 17: the opened article ends the popup's progress. */
    @Override
    public void run() {
        if (mode == 17) {
            ((app.reading.articlepopup.ArticlePopupPresenter) target).dismissProgress();
            return;
        }
        ((HotspotManager) target).startRefresh();
    }

    /** Called back by a loader; the callback runs as run() does. */
    public void a() {
        run();
    }

    /** Mode 11: an ordered issue's result opens it. */
    @Override
    public void onResult(boolean successful) {
        IssueLoader loader = (IssueLoader) target;
        loader.openIssue(loader.host, loader.purchaseListener, successful, true, loader.activeFetcher.state);
    }

    /** Mode 16: the sign-in link opens the account authorization screen, which returns to payment. */
    @Override
    public void onLinkClicked(String url) {
        PaymentViewModel viewModel = ((PaymentOptionsFragment) target).getViewModel();
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_to_payment", true);
        viewModel.navigate(new PaywallEvent.OpenScreen(PaywallEvent.AuthScreen.AuthorizeAccount, bundle, 2002));
    }

    /** Mode 18: the settings row closes the menu and opens the settings. */
    @Override
    public void onOptionSelected(int iconRes) {
        ArticlePopupMenu menu = (ArticlePopupMenu) target;
        menu.dismiss();
        menu.config.openSettings();
    }
}

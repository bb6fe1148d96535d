/*
 * Each kind acts on target, which must be of the type that kind casts it to. Kind 0 is the
 * registration success step, 1 sends a delivery-queue discovery request, 2 toggles a service's
 * selection and 3 completes a callback with true. Kind 4 loads image URLs for a search view model,
 * 5 closes a collection dialog, and any other value saves and confirms a purchase. Kinds 1 and 2
 * catch and log their own exceptions; the others let them reach the caller.
 */
package app.registration2;

import com.evsanor.pressreader.android.core.Service;

import app.dispatch.ErrorHandler;

import el.PurchaseTask;

import app.publications.hub.SearchViewModel;

import go.u_2;

import app.ui.collections2.CollectionEditDialog;

import java.util.Objects;


import timber.log.Timber;


import app.analytics.SuccessHandler;

import app.config.ConfigTextListener;

import kotlin.jvm.functions.Function1;


import app.viewmodel.BaseViewModel;

import app.api.HostResolver;
import app.api.ImageUrls;
import app.api.TextFields;

import app.core.locator.AppContainer;

import app.actions2.IndexedFunction;

// Shared task; kind selects the work done on run.
public final class TaskRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Marks registration completed. The presenter uses this as the success
                    // callback of the submit request; an Error without an error is the completed state.
                    BaseViewModel presenter = (RegistrationPresenter) this.target;
                    RegistrationState.Error state = new RegistrationState.Error(null);
                    presenter.mutableState.setValue(state);
                    return;
                }
            case 1:
                {
                    HostResolver resolver = (HostResolver) this.target;
                    Objects.requireNonNull(resolver);
                    // The URL joins the discovery server with the path for the current server
                    // mode; for example, server S and path P give S/P/DeliveryQueue.ashx.
                    String url = String.format("%s/%s/DeliveryQueue.ashx", HostResolver.discoveryServer,
                            TextFields.serverPaths.get(TextFields.serverMode));
                    TextFields request = new TextFields("dq-discovery", false);
                    request.cacheable = false;
                    // The listener on the host element receives that element's text as the
                    // response is parsed.
                    request.rootElement.getChild("host").setEndTextElementListener(new ConfigTextListener(resolver, 7));
                    // Send failures are logged and swallowed rather than thrown.
                    try {
                        request.send(AppContainer.getInstance().getServiceManager().getSelectedService(), url);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    return;
                }
            case 2:
                {
                    Service service = (Service) this.target;
                    try {
                        // Flips the service's current selection; if that leaves no service
                        // selected, the default is selected.
                        AppContainer.getInstance().getServiceManager().setSelected(service, !service.selected);
                        if (AppContainer.getInstance().getServiceManager().getSelectedService() == null) {
                            AppContainer.getInstance().getServiceManager().selectDefault();
                        }
                    } catch (Exception e) {
                        Timber.d(e);
                    }
                    return;
                }
            case 3:
                {
                    Function1 completion = (Function1) this.target;
                    completion.invoke(Boolean.TRUE);
                    return;
                }
            case 4:
                {
                    SearchViewModel viewModel = (SearchViewModel) this.target;
                    Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
                    // With no current service, the view model's URLs are left unchanged.
                    if (service != null) {
                        // blockingGet blocks the calling thread until each URL resolves, so this
                        // kind belongs off the main thread.
                        Object thumbnailUrl = ImageUrls.getThumbnailUrl(service).blockingGet();
                        viewModel.thumbnailUrl = (String) thumbnailUrl;
                        viewModel.imageUrl = ImageUrls.getImageUrl(service).blockingGet();
                    }
                    return;
                }
            case 5:
                {
                    CollectionEditDialog dialog = (CollectionEditDialog) this.target;
                    // The progress indicator is dismissed before the dialog itself.
                    dialog.dismissProgress();
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    PurchaseTask task = (PurchaseTask) this.target;
                    Objects.requireNonNull(task);
                    // The purchase is stored before the server confirmation, so it is saved
                    // whether or not confirmation succeeds.
                    AppContainer.getInstance().purchaseStore.save(task.purchase);
                    u_2 confirmation = task.api.confirmPurchase(task.account, task.purchase.getProductId());
                    IndexedFunction mapper = new IndexedFunction(task, 15);
                    // The confirmation result is mapped with IndexedFunction kind 15 and handed to
                    // the shared success and error handlers; run returns without waiting for it.
                    u_2 chained = new to.m_2<>(confirmation, mapper);
                    SuccessHandler onSuccess = SuccessHandler.instance;
                    ErrorHandler onError = ErrorHandler.instance;
                    chained.subscribe(new no.g_2<>(onSuccess, onError));
                    return;
                }
        }
    }
}

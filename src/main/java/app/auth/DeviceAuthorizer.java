/*
 * Authorizes the device or user against the registered services, showing progress and error
 * dialogs around background sign-in tasks. startAuthorization picks the service matching url, or
 * the fallback when url is empty. With a service it goes straight to the storage check; with none
 * it runs device authorization when online. Each async method shows progress, builds a reactive
 * chain, subscribes an observer and keeps it in subscription so disposeSubscription can cancel it.
 * inProgress keeps startAuthorization from starting twice. The outcome reaches the caller through
 * resultListener, via checkStorageAndProceed, or through state or a dialog on failure.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import accounts.AlertClickListener;

import app.analytics.LoggingConsumer;
import app.accounts.ui.CancelDispatcher;
import app.api.CallableDispatcher;
import app.api.StatusCodes;
import app.api.TextFields;
import app.callbacks3.ConfirmClickListener;
import app.callbacks3.DeviceAuthCallable;
import app.callbacks3.DialogActionListener;
import app.callbacks3.DismissClickListener;
import app.callbacks3.DismissDialogListener;
import app.callbacks3.AccessTokenConsumer;
import app.callbacks4.ListenerDispatcher;
import app.config.DispatchingConsumer;
import app.core.ClickHandler;
import app.core.ConnectionErrorDialog;
import app.core.ContentLoader;
import app.core.DialogClickListener;
import app.core.InterestCellBinder;
import app.core.MultiClickHandler;
import app.core.Ref;
import app.core.ServiceRepository;
import app.core.StorageHelper;
import app.core.locator.AppContainer;
import app.dispatch.CallbackDispatcher;
import app.navigation2.AppNavigator;
import app.publications.hub.DispatchFunction;
import app.dispatch2.DispatchingCallback;
import config.ReadingHistory;
import settings.UserSettings;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class DeviceAuthorizer extends ContentLoader {

    /**
     * Only matters offline when no service is known: true reports through state, false shows the
     * connection error dialog.
     */
    public boolean interactive;

    /**
     * Set when startAuthorization commits to a path; notifyResult, notifyFailure and
     * handleDeviceError clear it so a later start can run.
     */
    public boolean inProgress = false;
    /**
     * When true, the storage prompt is skipped and both error handlers show no dialog, only
     * disposing the running chain.
     */
    public boolean isFinal;
    public Service currentService = null;
    public ProgressListener progressListener;
    /**
     * Observer of the most recently started chain; each authorize or login call replaces it, and
     * disposeSubscription clears it.
     */
    public no.g_2 subscription;
    public ResultListener resultListener;
    public AppNavigator settingsStore;
    public ServiceAuthorizer authService;
    /**
     * Null or empty selects the fallback service in startAuthorization and DeviceAuthCallable in
     * authorizeDevice; otherwise it is matched against each service's url.
     */
    public String url;
    public ReadingHistory authClient;
    public ServiceRepository serviceManager;
    public UserSettings connectivity;

    public com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher retryAction =
            new com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher(this, 3);
    public com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceChooser serviceChooser =
            new com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceChooser(this);
    /** Told when the user closes the error dialog. */
    public OnResultListener completionListener;

    /**
     * requireNonNull makes construction fail fast if the app container does not exist yet.
     */
    public DeviceAuthorizer(Context ctx, boolean interactive) {
        super(ctx);
        this.interactive = interactive;
        isFinal = false;
        Objects.requireNonNull(AppContainer.instance());
        androidx.lifecycle.z_2.l.injectSectionHeader(this);
    }

    /**
     * Two paths: with a url, a CallableDispatcher request for that url is mapped through
     * DispatchFunction; without one, DeviceAuthCallable runs directly. Either way the observer is
     * stored in subscription for cancelling.
     */
    public final void authorizeDevice() {
        showProgress();
        if (!TextUtils.isEmpty(url)) {
            go.u_2 single = new to.o_2<>(new CallableDispatcher(null, url, 0))
                    .D(cp.a_2.c);
            go.u_2 mapped = new to.r<>(single, new DispatchFunction(this, 0))
                    .u(ho.a_2.a());
            no.g_2 observer = new no.g_2<>(new com.braze.AppCallbacks(this, 5), new CallbackDispatcher(this, 10));
            mapped.d(observer);
            subscription = observer;
        } else {
            go.u_2 single = new to.o_2<>(new DeviceAuthCallable(this, 2))
                    .D(cp.a_2.c)
                    .u(ho.a_2.a());
            no.g_2 observer = new no.g_2<>(new ServiceConsumer2(this, 1), new ServiceConsumer(this, 1));
            single.d(observer);
            subscription = observer;
        }

    }

    /**
     * The same three credentials go to the callable and to both result handlers, so a failure
     * handler can retry with them.
     */
    public void authorizeByActivation(String activationNumber, String clientNumber, String pin) {
        showProgress();

        go.u_2 single = new to.o_2<>(new ServiceCallable(this, activationNumber, clientNumber, pin))
                .D(cp.a_2.c)
                .u(ho.a_2.a());
        no.g_2 observer = new no.g_2<>(new MultiCallback(this, activationNumber, clientNumber, pin, 0), new ResponseConsumer(this, activationNumber, clientNumber, pin, 0));
        single.d(observer);
        subscription = observer;
    }

    /**
     * The service name also goes to the subscribe hook, and DeviceLimitRetry receives every
     * credential so a device-limit error can be retried with the same values.
     */
    public final void authorizeForService(String activation, String clientNumber, String pin, String serviceName) {
        showProgress();
        Service service = serviceManager.getService(serviceName);

        to.o_2 registerTask = new to.o_2<>(new ServiceRegisterTask(this, service, serviceName, activation, clientNumber, pin));
        io.reactivex.Single single = registerTask.doOnSubscribe(new DispatchingCallback(this, serviceName, 2))
                .subscribeOn(cp.a_2.c)
                .observeOn(ho.a_2.a());
        // ServiceConsumer with mode 0 handles success, and DeviceLimitRetry handles any error.
        no.g_2 observer = new no.g_2<>(new ServiceConsumer(this, 0), new DeviceLimitRetry(this, activation, clientNumber, pin, serviceName));
        single.subscribe(observer);
        subscription = observer;
    }

    /**
     * Starts the chain from createLoginObservable and keeps its observer so disposeSubscription
     * can cancel it.
     */
    public final void loginAndSubscribe(String name, String pass) {
        showProgress();
        go.u_2<Service> observable = createLoginObservable(name, pass);

        no.g_2 observer = new no.g_2<>(AccessTokenConsumer.SERVICE_IGNORE, LoggingConsumer.ignoreErrorConsumer);
        observable.d(observer);
        subscription = observer;
    }

    /**
     * Always targets the fallback service. It returns the chain without subscribing, so the caller
     * decides when it runs. The steps attached after ServiceCallable run in the order written.
     */
    public final go.u_2<Service> createLoginObservable(String name, String pass) {
        Service service = serviceManager.getFallbackService();

        return go.u_2.r(new ServiceCallable(this, service, name, pass))
                .k(new DispatchingConsumer(this, service, 1))
                .D(cp.a_2.c)
                .u(ho.a_2.a())
                .m(new ServiceConsumer2(this, 0))
                .k(new ActionConsumer(this, name, pass, 0));
    }

    /**
     * inProgress is cleared before the callback, so the listener may start a new authorization at
     * once.
     */
    public final void notifyResult(boolean success, Service service) {
        inProgress = false;
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(success, service);
        }
    }

    /** A silent run reports its failure only through state, as an offline silent start does. */
    public final void notifyFailure() {
        inProgress = false;
        if (state != null) {
            state.a();
        }
    }

    /**
     * Clearing the field after disposal makes repeated calls harmless.
     */
    public void disposeSubscription() {
        no.g_2 current = subscription;
        if (current != null) {
            ko.b_2.dispose(current);
            subscription = null;
        }
    }

    public final void startAuthorization() {
        if (inProgress)
            return;

        // without a url the fallback service is used, otherwise the service registered for that url
        Service service = null;
        if (TextUtils.isEmpty(url)) {
            service = serviceManager.getFallbackService();
        } else {
            String serviceUrl = url;
            // The first service whose url equals url is taken; the map's iteration order decides
            // between duplicates.
            for (Service candidate : serviceManager.serviceMap.values()) {
                if (Objects.equals(serviceUrl, candidate.url)) {
                    service = candidate;
                    break;
                }
            }
        }

        // With no known service: offline goes to state or the connection dialog, and online starts
        // device authorization.
        if (service == null) {
            if (!InterestCellBinder.isOnline()) {
                if (interactive) {
                    if (state != null) {
                        state.a();
                    }
                } else {
                    // inProgress is set before the dialog, so starts are refused while it shows;
                    // the dialog's listeners take over from here.
                    inProgress = true;
                    ConnectionErrorDialog dlg = new ConnectionErrorDialog(context);
                    dlg.loadedListener = new com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback(this, 9);
                    dlg.errorListener = new ListenerDispatcher(this, 5);
                    dlg.errorMessage = errorMessage;
                    dlg.showErrorDialog();
                    return;
                }

                return;
            }

            inProgress = true;
            authorizeDevice();
        } else {
            inProgress = true;
            // false is passed as newService because an existing service was found rather than
            // newly registered.
            checkStorageAndProceed(false);
        }
    }

    /**
     * Registers only when no service exists yet. Any exception is caught and handed to mu.a_2.a,
     * so callers never see it.
     */
    public final void registerDevice(String login, String password) {
        if (serviceManager.getServices().isEmpty()) {
            try {
                authService.registerDevice(login, password);
            } catch (Exception e) {
                mu.a_2.a(e);
            }
        }
    }

    /**
     * Returned unshown, so callers can add buttons before calling show(). OK only dismisses.
     */
    public final androidx.appcompat.app.AlertDialog.Builder createErrorDialog(String message, int title) {
        androidx.appcompat.app.AlertDialog.Builder dlg = new androidx.appcompat.app.AlertDialog.Builder(context);
        dlg.setTitle(title);
        dlg.setMessage(message);
        dlg.setPositiveButton(context.getString(R.string.btn_ok), DismissClickListener.DISMISS_A);

        return dlg;
    }

    /**
     * Requires a fallback service: the logging copes with its absence, but building the request
     * reads its fields. A null userName becomes the service's userName, or defaultUserName if that
     * is null or empty.
     */
    public final void unregisterDevice(String activation, String clientNumber, String userName) throws Exception {
        mu.a_2.a_3 logger = mu.a_2.a;
        logger.o("AuthorizationChecker");
        logger.a(serviceManager.getFallbackService() != null ? serviceManager.getFallbackService().describe() : "Service is null.");
        String countMessage = "mServiceManager.getServicesCount() == " + serviceManager.getServiceCount();
        logger.o("AuthorizationChecker");
        logger.a(countMessage);

        Service service = serviceManager.getFallbackService();
        TextFields request = new TextFields("unregister", false);
        request.useCache = false;
        if (userName == null) {
            String serviceUserName = service.userName;
            if (serviceUserName != null && !serviceUserName.isEmpty()) {
                userName = service.userName;
            } else {
                userName = service.defaultUserName;
            }
        }
        // values are XML-escaped before they are placed in the request body
        request.body = String.format("<service-name>%s</service-name><authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%s</client-number></authentication>",
                TextUtils.htmlEncode(String.valueOf(service.name)),
                TextUtils.htmlEncode(String.valueOf(userName)),
                TextUtils.htmlEncode(String.valueOf(activation)),
                TextUtils.htmlEncode(String.valueOf(clientNumber)));
        request.execute(service, null);
    }

    /**
     * Reports straight to resultListener when the run is final, media is writable or internal
     * storage is already allowed. Otherwise it asks before using internal memory.
     */
    public final void checkStorageAndProceed(boolean newService) {
        hideProgress();

        if (isFinal || StorageHelper.mediaWritable || connectivity.isInternalStorageAllowed()) {
            notifyResult(newService, currentService);
            return;
        }

        // Integer division gives whole MiB, rounded down: 3,221,225,472 bytes / 1024 / 1024 =
        // 3072.
        long freeSize = StorageHelper.getFreeSize(false, StorageHelper.getFallbackDir(context)) / 1024 / 1024;
        String message = context.getString(R.string.dlg_confirm_use_internal_memory, Long.toString(freeSize));
        // The Yes and No listeners share this Ref, along with newService.
        Ref<Boolean> result = new Ref<>(false);

        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        // Not cancelable, so only Yes or No can resolve the prompt.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.btn_yes, new EnableOptionClickListener(this, result, newService));
        dialog.setNegativeButton(R.string.btn_no, new DisableOptionClickListener(this, result, newService));
        dialog.show();
    }

    /**
     * Picks the message by error type. An IOException gives the connection text. A
     * ResponseException gives its message, or the default when empty, prefixed with its status
     * code, so 404 with "Not found" yields "404: Not found". Any other Exception gives the
     * default. A Throwable that is not an Exception leaves msg empty and shows no dialog.
     */
    public static void handleDeviceError(DeviceAuthorizer authorizer, Throwable throwable) {
        authorizer.inProgress = false;
        authorizer.hideProgress();
        mu.a_2.a_3 logger = mu.a_2.a;
        logger.o("DeviceAuthorization");
        logger.d(throwable);

        String msg = "";
        boolean isNetError = throwable instanceof IOException;

        if (isNetError) {
            msg = authorizer.context.getString(R.string.error_connection);
        } else if (throwable instanceof ResponseException) {
            msg = throwable.getMessage();

            if (TextUtils.isEmpty(msg)) {
                msg = authorizer.context.getString(R.string.error_device_authorization);
            }

            msg = ((ResponseException) throwable).statusCode + ": " + msg;
        } else if (throwable instanceof Exception) {
            msg = authorizer.context.getString(R.string.error_device_authorization);
        }

        if (authorizer.isFinal) {
            new AuthorizationException(msg, throwable);
            authorizer.disposeSubscription();
        } else if (isNetError) {
            authorizer.showDeviceAuthError(false, msg);
        } else if (throwable instanceof Exception) {
            authorizer.showDeviceAuthError(true, msg);
        }
    }

    /**
     * task is the Action that the Retry button runs again after a network error. This method does
     * not reset inProgress.
     */
    public final void handleUserAuthError(Throwable e, io.reactivex.functions.Action task) {
        mu.a_2.a_3 logger = mu.a_2.a;
        logger.o("Authorization");
        logger.d(e);
        hideProgress();

        String message = "";
        boolean retry = e instanceof IOException;

        if (retry) {
            message = context.getString(R.string.error_connection);
        } else if (e instanceof ResponseException) {
            ResponseException authE = (ResponseException) e;

            // 200 and 201 have their own texts. Otherwise the server message is shown, unless it
            // is empty, the code is 0, or the code is in KNOWN_CODES; those get the generic text.
            // Example: code 403 with "Denied", if 403 is not in KNOWN_CODES, shows "Denied".
            switch (authE.statusCode) {
                case 200:
                    message = context.getString(R.string.error_response_200);
                    break;
                case 201:
                    message = context.getString(R.string.error_response_201);
                    break;
                default:
                    message = e.getMessage();

                    if (!TextUtils.isEmpty(message)) {
                        HashSet<Integer> knownCodes = StatusCodes.KNOWN_CODES;
                        if (authE.statusCode == 0 || knownCodes.contains(authE.statusCode)) {
                            message = context.getString(R.string.error_user_authorization);
                        }
                    } else {
                        message = context.getString(R.string.error_user_authorization);
                    }
            }
        } else {
            message = context.getString(R.string.error_user_authorization);
        }

        if (isFinal) {
            new AuthorizationException(message, e);
            disposeSubscription();
        } else if (retry) {
            androidx.appcompat.app.AlertDialog.Builder dlg = new androidx.appcompat.app.AlertDialog.Builder(context);
            dlg.setMessage(message);
            dlg.setCancelable(false);
            dlg.setPositiveButton(context.getString(R.string.btn_retry), new AlertClickListener(task, 4));
            dlg.setNegativeButton(context.getString(R.string.btn_cancel), new CancelClickListener(this, 0));
            dlg.show();
        } else if (e instanceof ResponseException) {
            ResponseException ex = (ResponseException) e;
            switch (ex.statusCode) {
                case 200:
                    showErrorDialog(message);
                    break;
                case 201:
                    // A 201 that is not a DeviceLimitException shows no dialog at all.
                    if (ex instanceof DeviceLimitException) {
                        Bundle extra = ((DeviceLimitException) ex).extras;
                        androidx.appcompat.app.AlertDialog.Builder dlg = createErrorDialog(message, R.string.error_access_not_available);
                        // This replaces the OK button set by createErrorDialog, and the Manage
                        // devices handler receives the exception's extras.
                        dlg.setPositiveButton(R.string.manage_devices, new ClickHandler(this, extra, 2));
                        dlg.setNegativeButton(R.string.btn_cancel, new ConfirmClickListener(this, 3));
                        dlg.setOnCancelListener(new CancelDispatcher(this, 2));
                        dlg.show();
                    }
                    break;
                default:
                    androidx.appcompat.app.AlertDialog.Builder dlg = new androidx.appcompat.app.AlertDialog.Builder(context);
                    dlg.setMessage(message);
                    dlg.setCancelable(false);
                    // Here Retry only dismisses the dialog; unlike the network case, it does not
                    // rerun the task.
                    dlg.setPositiveButton(context.getString(R.string.btn_retry), DismissClickListener.DISMISS_D);
                    dlg.setNegativeButton(context.getString(R.string.btn_cancel), new ConfirmClickListener(this, 3));
                    dlg.show();
                    break;
            }
        } else {
            // Unexpected error types are also passed to mu.a_2.a before the generic dialog.
            mu.a_2.a(e);
            androidx.appcompat.app.AlertDialog.Builder dlg = new androidx.appcompat.app.AlertDialog.Builder(context);
            dlg.setMessage(context.getString(R.string.error_user_authorization));
            dlg.setCancelable(false);
            dlg.setPositiveButton(context.getString(R.string.btn_retry), DismissDialogListener.dismissPositive);
            dlg.setNegativeButton(context.getString(R.string.btn_cancel), new ConfirmClickListener(this, 3));
            dlg.show();
        }
    }

    public final void hideProgress() {
        ProgressListener listener = progressListener;
        if (listener != null) {
            listener.hide();
        }
    }

    /**
     * All buttons and the cancel listener share one result Ref. Any exception while building or
     * showing the dialog is caught and passed to mu.a_2.a.
     */
    public final void showDeviceAuthError(final boolean btnAvailable, String message) {
        final Ref<Boolean> result = new Ref<>(false);

        try {
            androidx.appcompat.app.AlertDialog.Builder dlg = new androidx.appcompat.app.AlertDialog.Builder(context);
            dlg.setTitle(R.string.error_device_authorization);
            dlg.setOnCancelListener(new DialogCancelListener(this, result, 0));
            dlg.setPositiveButton(context.getString(R.string.btn_retry), new DialogClickListener(this, result, 2));
            dlg.setNegativeButton(context.getString(R.string.btn_cancel), new MultiClickHandler(this, result, 1));

            // When btnAvailable is true, a sign-in button is added and a sign-in hint line is
            // prefixed to the message; otherwise a feedback button is added.
            if (btnAvailable) {
                dlg.setNeutralButton(R.string.sing_in, new ActionClickListener(this, result, 0));
                message = context.getString(R.string.error_device_authorization_signin) + "\n" + message;
                dlg.setMessage(message);
            } else {
                dlg.setNeutralButton(R.string.pref_feedback, new LicenseViewModel(this, result, 0));
                dlg.setMessage(message);
            }

            dlg.show();
        } catch (Exception e) {
            mu.a_2.a(e);
        }
    }

    public final void showProgress() {
        ProgressListener listener = progressListener;
        if (listener != null) {
            listener.show();
        }
    }

    public final void showErrorDialog(String text) {
        androidx.appcompat.app.AlertDialog.Builder dlg = createErrorDialog(text, R.string.error_dialog_title);
        dlg.show();
    }

    public interface Placeholder {
    }

    /** Holds what the service chooser needs to sign in with the service the user picks. */
    public interface ServiceListener {
    }

    /**
     * Optional; showProgress and hideProgress do nothing while it is unset.
     */
    public interface ProgressListener {
        void show();

        void hide();
    }

    /**
     * newService is the flag given to checkStorageAndProceed, and service is currentService at
     * that moment.
     */
    public interface ResultListener {
        void onResult(boolean newService, Service service);
    }
}

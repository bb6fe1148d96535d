/*
 * Runs Google sign-in as an external auth provider and forwards the signed-in account to the
 * service. createAuthFlowWithSharing stores the activity (held weakly), the service, the listener
 * and the link flag, and builds a fresh API client. It then uses a saved sign-in that still fits
 * the requested options, or starts a silent sign-in and also launches the sign-in activity under
 * RC_SIGN_IN when no result is ready yet. Results from the immediate path, the pending-result
 * callback and onActivityResult all go to handleSignInResult. On success that method posts the
 * account fields as JSON to ExternalAuth/AuthPerson. signInInProgress blocks overlapping flows
 * until a result is handled or release runs.
 */
package auth;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.g0_2;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;

import b6.o_2;
import b6.p_2;

import app.callbacks3.ResultConsumer;
import app.callbacks3.SwitchConsumer;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import externalauth.ExternalAuthProvider;

import f6.h_2;

import g6.b2_2;
import g6.j0_2;

import go.u_2;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import logging.Logger;


import schedulers.SchedulerProvider;

import app.books.SignInManager;

import utils.ErrorMapper;

public final class GoogleAuthProvider implements ExternalAuthProvider {

    /**
     * Request code for the sign-in activity; onActivityResult only handles results carrying this
     * code, and only while apiClient is set.
     */
    private static final int RC_SIGN_IN = 3215;
    /**
     * When true, handleSignInResult adds linkToCurrentAccount=true to the posted JSON.
     */
    public boolean linkToCurrentAccount;
    public Service service;
    /**
     * Held weakly so the provider does not keep a closed activity alive; getActivity also drops it
     * once the activity is finishing.
     */
    public WeakReference<Activity> activityRef;
    public ResultListener callback;
    public j0_2 apiClient;
    /**
     * Backs isEnabled and is written only through setLoggedIn.
     */
    public boolean selected;
    /**
     * Set when a client is built and cleared by handleSignInResult or release; while it is true,
     * new flow requests only refresh the stored activity, service and listener.
     */
    public boolean signInInProgress;

    public boolean resultPending;

    @Override
    public String getId() {
        return "google";
    }

    @Override
    public String getTitle() {
        return AppContainer.getInstance().context.getString(R.string.auth_google);
    }

    @Override
    public String getClientName() {
        return AppContainer.getInstance().context.getString(R.string.onboarding_authorization_google);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.onboarding_authorization_google_content_description);
    }

    @Override
    public int getTabId() {
        return R.drawable.ic_logo_googleg_48_dp;
    }

    @Override
    public int getRequestCode() {
        return R.color.google_plus_signin_border;
    }

    @Override
    public int getIconResId() {
        return R.color.google_plus_signin_bg;
    }

    @Override
    public int getOrder() {
        return R.drawable.ic_google_icon;
    }

    @Override
    public int getVersion() {
        return R.color.google_plus_signin_text;
    }

    @Override
    public boolean isEnabled() {
        return selected;
    }

    @Override
    public void setLoggedIn(boolean enabled) {
        selected = enabled;
    }

    @Override
    public int getPriority() {
        return R.color.google_color;
    }

    @Override
    public Disposable createAuthFlow(Activity activity, Service service, final ResultListener listener) {
        // Always starts the flow with linking on and no share message; returns null because the
        // outcome reaches the listener instead.
        createAuthFlowWithSharing(activity, service, true, null, listener);
        return null;
    }

    @Override
    public Disposable createAuthFlowWithSharing(Activity activity, Service service, boolean linkToCurrentAccount, String msgToShare, final ResultListener listener) {
        // These are stored before the in-progress check, so a repeated call during a running
        // sign-in still redirects the eventual result to the newest listener and activity.
        activityRef = new WeakReference<>(activity);
        this.service = service;
        callback = listener;
        this.linkToCurrentAccount = linkToCurrentAccount;

        if (signInInProgress) {
            return null;
        }

        // Calls h() on any previous client before replacing it; a throwable there is logged so it
        // cannot stop the new flow.
        if (apiClient != null) {
            try {
                apiClient.h();
            } catch (Throwable error) {
                Logger.log(error);
            }
        }

        signInInProgress = true;

        // Starts from the GoogleSignInOptions.m defaults and adds the GoogleSignInOptions.o scope
        // before building.
        GoogleSignInOptions.a_2 optionsBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.m);
        optionsBuilder.a.add(GoogleSignInOptions.o);
        GoogleSignInOptions options = optionsBuilder.a();

        // Builds the api client for the Google sign-in api
        com.google.android.gms.common.api.c_2.a_2 clientBuilder = new com.google.android.gms.common.api.c_2.a_2(activity);
        com.google.android.gms.common.api.a_2 signInApi = z5.a_2.a;
        h6.k_2.j(signInApi, "Api must not be null");
        // Registers the sign-in API with its options, then adds the scopes from its base client
        // builder to both scope sets a and b, so they stay equal for the exclusive-API check
        // below.
        clientBuilder.g.put(signInApi, options);
        com.google.android.gms.common.api.a_2.e_2 baseClientBuilder = signInApi.a;
        h6.k_2.j(baseClientBuilder, "Base client builder must not be null");
        List scopes = baseClientBuilder.a(options);
        clientBuilder.b.addAll(scopes);
        clientBuilder.a.addAll(scopes);
        clientBuilder.m.add(new GoogleConnectionListener(this, activity));
        h6.k_2.b(!clientBuilder.g.isEmpty(), "must call addApi() to add at least one API");
        com.google.android.gms.common.api.a_2<g7.a_2> signInClientApi = g7.e_2.c;
        // Uses the sign-in client options from the API map when present, otherwise the default
        // g7.a_2.b.
        g7.a_2 signInClientOptions = clientBuilder.g.containsKey(signInClientApi)
                ? (g7.a_2) clientBuilder.g.getOrDefault(signInClientApi, null)
                : g7.a_2.b;
        h6.b_2 clientSettings = new h6.b_2(null, clientBuilder.a, clientBuilder.e, clientBuilder.c, clientBuilder.d, signInClientOptions);
        Map optionalApis = clientSettings.d;
        androidx.collection.ArrayMap optionalByApi = new androidx.collection.ArrayMap<>();
        androidx.collection.ArrayMap clientsByKey = new androidx.collection.ArrayMap<>();
        ArrayList<b2_2> clientCallbacksList = new ArrayList<>();
        com.google.android.gms.common.api.a_2 exclusiveApi = null;
        Iterator iterator = clientBuilder.g.keySet().iterator();
        while (iterator.hasNext()) {
            com.google.android.gms.common.api.a_2 api = (com.google.android.gms.common.api.a_2) iterator.next();
            Object apiOptions = clientBuilder.g.getOrDefault(api, null);
            boolean optional = optionalApis.get(api) != null;
            optionalByApi.put(api, optional);
            b2_2 clientCallbacks = new b2_2(api, optional);
            clientCallbacksList.add(clientCallbacks);
            com.google.android.gms.common.api.a_2.a_3 apiClientBuilder = api.a;
            Objects.requireNonNull(apiClientBuilder, "null reference");
            com.google.android.gms.common.api.a_2.f builtClient = apiClientBuilder.b(clientBuilder.f, clientBuilder.i, clientSettings, apiOptions, clientCallbacks, clientCallbacks);
            clientsByKey.put(api.b, builtClient);
            // Only one built client may report b() as true; a second throws naming both APIs. The
            // builder capacity is the two name lengths plus 21, the length of " cannot be used
            // with ", so names "A" and "B" give 23.
            if (builtClient.b()) {
                if (exclusiveApi == null) {
                    exclusiveApi = api;
                } else {
                    String apiName = api.c;
                    String exclusiveName = exclusiveApi.c;
                    int capacity = String.valueOf(apiName).length() + 21 + String.valueOf(exclusiveName).length();
                    throw new IllegalStateException(g0_2.c(new StringBuilder(capacity), apiName, " cannot be used with ", exclusiveName));
                }
            }
        }
        if (exclusiveApi != null) {
            // With such an API, the scope sets a and b must match; scopes set on the builder
            // outside the options break this and throw.
            boolean sameScopes = clientBuilder.a.equals(clientBuilder.b);
            if (!sameScopes) {
                throw new IllegalStateException(String.format("Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
                        exclusiveApi.c));
            }
        }
        int signInMode = j0_2.m(clientsByKey.values(), true);
        Context builderContext = clientBuilder.f;
        ReentrantLock lock = new ReentrantLock();
        Looper looper = clientBuilder.i;
        GoogleApiAvailability availability = clientBuilder.j;
        g7.b_2 signInClientBuilder = clientBuilder.k;
        ArrayList<com.google.android.gms.common.api.c_2.b_2> connectionCallbacks = clientBuilder.l;
        ArrayList<com.google.android.gms.common.api.c_2.c_3> failedListeners = clientBuilder.m;
        j0_2 client = new j0_2(builderContext, lock, looper, clientSettings, availability, signInClientBuilder, optionalByApi,
                connectionCallbacks, failedListeners, clientsByKey, clientBuilder.h, signInMode, clientCallbacksList);
        Set<com.google.android.gms.common.api.c_2> allClients = com.google.android.gms.common.api.c_2.b;
        // The shared client set is guarded by its own monitor because other threads may read or
        // add to it.
        synchronized (allClients) {
            allClients.add(client);
        }
        if (clientBuilder.h >= 0) {
            LifecycleCallback.c(null);
            throw null;
        }
        // The new client becomes current only after it has been built and registered.
        apiClient = client;

        b6.f signInClientApiImpl = z5.a_2.b;
        Objects.requireNonNull(signInClientApiImpl);
        Context clientContext = client.g;
        GoogleSignInOptions clientOptions = ((b6.g_2) client.l()).H;
        j6.a_2 signInLogger = o_2.a;
        signInLogger.a("silentSignIn()");
        signInLogger.a("getEligibleSavedSignInResult()");
        Objects.requireNonNull(clientOptions, "null reference");

        // Reuses a saved sign-in when it matches the requested options and has not expired
        p_2 optionsStorage = p_2.a(clientContext);
        GoogleSignInOptions savedOptions;
        synchronized (optionsStorage) {
            savedOptions = optionsStorage.c;
        }
        a6.b_2 savedResult = null;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.d;
            Account requestedAccount = clientOptions.d;
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount)) && !clientOptions.f
                    && (!clientOptions.e || savedOptions.e && h6.i_2.a(clientOptions.h, savedOptions.h))) {
                Set savedScopes = new HashSet<>(savedOptions.k());
                // The saved scopes must cover every requested scope; a saved superset is fine, a
                // missing scope forces a silent sign-in.
                if (savedScopes.containsAll(new HashSet<>(clientOptions.k()))) {
                    p_2 accountStorage = p_2.a(clientContext);
                    GoogleSignInAccount savedSignIn;
                    synchronized (accountStorage) {
                        savedSignIn = accountStorage.b;
                    }
                    // Both sides are in seconds and the saved result needs a 300-second margin:
                    // with i = 10000 it is used only while the clock reads below 9700.
                    if (savedSignIn != null && System.currentTimeMillis() / 1000L < savedSignIn.i - 300L) {
                        savedResult = new a6.b_2(savedSignIn, Status.g);
                    }
                }
            }
        }

        g6.k_2 pendingResult;
        // A saved result is wrapped in an already-completed pending result, so the isReady branch
        // below handles it at once.
        if (savedResult != null) {
            signInLogger.a("Eligible saved sign in result found");
            BasePendingResult result = new h_2<>(client);
            result.setResult(savedResult);
            pendingResult = new g6.k_2<>(result);
        } else {
            signInLogger.a("trySilentSignIn()");
            com.google.android.gms.common.api.internal.a_2 silentSignIn = client.j(new b6.i_2(client, clientContext, clientOptions));
            pendingResult = new g6.k_2<>(silentSignIn);
        }
        // Ready results are read with a zero wait and handled on this call; otherwise a callback
        // is attached and the sign-in activity is also started with RC_SIGN_IN.
        if (pendingResult.a.isReady()) {
            if (!pendingResult.a.isReady()) {
                throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
            }
            handleSignInResult((a6.b_2) pendingResult.a.await(0L, TimeUnit.MILLISECONDS));
        } else {
            pendingResult.setResultCallback((f6.f<a6.b_2>) this::handleSignInResult);
            j0_2 currentClient = apiClient;
            Objects.requireNonNull(signInClientApiImpl);
            activity.startActivityForResult(o_2.a(currentClient.g, ((b6.g_2) currentClient.l()).H), RC_SIGN_IN);
        }
        return null;
    }

    @Override
    public void reset() {
        // Restarts the flow with the stored service, link flag and listener only if an activity is
        // still alive and ErrorMapper.isPermissionGranted returns true for GET_ACCOUNTS.
        Activity activity = getActivity();
        if (activity != null && ErrorMapper.isPermissionGranted(activity, "android.permission.GET_ACCOUNTS")) {
            createAuthFlowWithSharing(activity, service, linkToCurrentAccount, null, callback);
        }
    }

    /**
     * Drops the activity, calls h() on the client and clears both flags, so the next
     * createAuthFlowWithSharing call is not blocked by signInInProgress.
     */
    public void release() {
        activityRef = null;

        if (apiClient != null) {
            try {
                apiClient.h();
            } catch (Throwable error) {
                Logger.log(error);
            }
        }

        signInInProgress = false;
        resultPending = false;
    }

    public Activity getActivity() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // A finishing activity counts as absent and its reference is cleared, so later calls get
        // null as well.
        if (activity != null && activity.isFinishing()) {
            activity = null;
            activityRef = null;
        }
        return activity;
    }

    public void handleSignInResult(a6.b_2 result) {
        // With no live activity the result is dropped and state released rather than reported.
        if (getActivity() == null) {
            release();
            return;
        }
        signInInProgress = false;

        // On success the account's id, email, names, display name and optional image URL are sent,
        // always with AuthType signup.
        if (result.b.k()) {
            GoogleSignInAccount acct = result.c;
            JsonObject token = new JsonObject();
            token.addProperty("Provider", "google");
            token.addProperty("AuthType", SignInManager.AccountFlow.signup.name());
            token.addProperty("Id", acct.c);
            token.addProperty("Email", acct.e);
            token.addProperty("FirstName", acct.l);
            token.addProperty("LastName", acct.m);
            token.addProperty("DisplayName", acct.f);
            Uri imageUri = acct.g;
            if (imageUri != null) {
                token.addProperty("ProfileImageUrl", imageUri.toString());
            }
            if (linkToCurrentAccount) {
                token.addProperty("linkToCurrentAccount", Boolean.TRUE);
            }

            // The client is no longer needed after a successful sign-in, so it is released and
            // cleared; a later onActivityResult with RC_SIGN_IN then does nothing.
            if (apiClient != null) {
                try {
                    apiClient.h();
                } catch (Throwable error) {
                    Logger.log(error);
                }
            }
            apiClient = null;

            ServiceRequest request = new ServiceRequest(service, "ExternalAuth/AuthPerson");
            request.body = token.toString();
            // The response is observed on the main thread; SwitchConsumer and ResultConsumer
            // receive the listener with arguments 2 and 4 for the success and error paths.
            io.reactivex.Single single = request.post().observeOn(SchedulerProvider.mainThread());
            SwitchConsumer onSuccess = new SwitchConsumer(callback, 2);
            ResultConsumer onError = new ResultConsumer(callback, 4);
            single.subscribe(new no.g_2<>(onSuccess, onError));
        } else if (result.b.c != 12501) {
            String error = result.b.d;
            if (error == null) {
                error = result.b.toString();
            }
            showError(error);
        }
    }

    public void showError(String error) {
        Activity activity = getActivity();
        // Logs the raw error under the class name but shows users only the generic
        // unexpected-error toast; an empty error or a gone activity shows nothing.
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(error)) {
            Logger.Tree tree = Logger.tree;
            tree.tag(GoogleAuthProvider.class.getSimpleName());
            tree.error(error);
            Toast.makeText(activity, activity.getString(R.string.error_unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN && apiClient != null) {
            resultPending = false;
            Objects.requireNonNull(z5.a_2.b);
            // The returned intent is turned into a sign-in result by o_2.b and handled like any
            // other result.
            handleSignInResult(o_2.b(data));
        }
    }
}

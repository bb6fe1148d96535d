/*
 * Registers this device, or a ticket key, with the remote account service, turns the XML reply
 * into a Service, persists it, and publishes it to the session, repository and event bus.
 * registerDevice and registerByKey first return a matching service from the repository when one
 * qualifies. Otherwise they build an XML request body and hand it to createService, which executes
 * the request, stores the service row, and waits for user info before returning. deauthorize
 * reverses this by unregistering and removing the service.
 */
package app.auth;

import kotlin.text.StringsKt;
import android.content.ContentValues;
import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.analytics.LoggingConsumer;
import app.api.AccountRequests;
import app.api.BaseUrls;
import app.api.SubscriptionApi;
import app.api.TextFields;
import app.core.Ref;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;

import concurrency.LatchAction;

import errors.ErrorLogger;

import app.bus.EventBus;

import app.events.ServiceEventX;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import session.Session;

import config.ReadingHistory;
import settings.UserSettings;

import tokens.TokenSessionFunction;

public final class ServiceAuthorizer {
    /**
     * Its sharedPreferences hold a one-shot activationDeviceId that registerDevice consumes.
     */
    public final UserSettings preferences;
    /**
     * Supplies device identity, credentials and the retry counter, and records the primary service
     * name, which is saved after every created service.
     */
    public final ReadingHistory config;
    public final ServiceRepository services;
    public final Session session;
    /**
     * Serializes the check-then-register sequence in both registration methods, so two threads
     * cannot both miss a service and register it twice; createService takes no lock of its own.
     */
    public final Object lock = new Object();

    public ServiceAuthorizer(UserSettings preferences, ReadingHistory config, ServiceRepository services, Session session) {
        this.preferences = preferences;
        this.config = config;
        this.services = services;
        this.session = session;
    }

    public final Service getDefaultService() throws Exception {
        return registerDevice(null, this.config.defaultServiceName);
    }

    /**
     * Returns a cached service only when it exists and needsToken() is true; otherwise it
     * registers again. Only code 206 leads to another attempt, and every other ResponseException
     * is rethrown to the caller.
     */
    public final Service registerDevice(String key, String serviceName) throws Exception {
        synchronized (this.lock) {
            Service service = this.services.getService(serviceName);
            if (service != null && service.needsToken()) {
                return service;
            }
            // The counter is never incremented here; after each 206 it is replaced by
            // config.nextAttempt(), so config decides how many retries happen. Once the value
            // exceeds 5 the loop ends and InvalidResponseException is thrown.
            int i = 0;
            // the server answers 206 while the device registration has to be retried
            while (i <= 5) {
                TextFields request = new TextFields("register-device", false);
                // Read inside the loop and removed on first sight, so it goes only into the first
                // request; a retry after 206 finds it gone and omits activation-device-id.
                String activationDeviceId = this.preferences.sharedPreferences.getString("activationDeviceId", null);
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    this.preferences.sharedPreferences.edit().remove("activationDeviceId").apply();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("<service-name>");
                // Values passed through htmlEncode have characters such as <, > and & escaped, so
                // they cannot break the XML markup of the body.
                sb.append(TextUtils.htmlEncode(serviceName));
                sb.append("</service-name>");
                sb.append("<authentication>");
                sb.append("<user-name>");
                sb.append(TextUtils.htmlEncode(this.config.userName));
                sb.append("</user-name>");
                sb.append("<user-password>");
                sb.append(TextUtils.htmlEncode(this.config.password));
                sb.append("</user-password>");
                sb.append("<client-number>");
                sb.append(this.config.clientNumber());
                sb.append("</client-number>");
                sb.append("<device-id>");
                sb.append(TextUtils.htmlEncode(this.config.deviceId));
                sb.append("</device-id>");
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    sb.append("<activation-device-id>");
                    sb.append(TextUtils.htmlEncode(activationDeviceId));
                    sb.append("</activation-device-id>");
                }
                sb.append("<advertising-id>" + this.config.advertisingId + "</advertising-id>");
                sb.append("<vendor-id>" + this.config.vendorId + "</vendor-id>");
                sb.append("</authentication>");
                sb.append("<client-name>");
                sb.append("My Phone");
                sb.append("</client-name>");
                sb.append("<resend-issues>0</resend-issues>");
                request.body = sb.toString();
                try {
                    // A successful response returns at once, which ends the loop while the lock is
                    // still held.
                    return createService(key, "My Phone", request, Service.AccountType.DeviceAccount);
                } catch (ResponseException e) {
                    Logger.log(e);
                    if (e.code != 206) {
                        throw e;
                    }
                    i = this.config.nextAttempt();
                }
            }
        }
        throw new InvalidResponseException();
    }

    public final Service registerByKey(String key, String serviceName, String ticketKey, String name) throws Exception {
        synchronized (this.lock) {
            Service service = this.services.getService(serviceName);
            // An existing service is reused only if it is an activation. A missing service, or one
            // with that name that is not an activation, is registered again.
            if (service == null || !service.isActivation()) {
                String body = new StringBuilder().append("<service-name>").append(TextUtils.htmlEncode(serviceName)).append("</service-name>").append("<authentication><ticket-key>").append(TextUtils.htmlEncode(ticketKey)).append("</ticket-key><client-number>").append(this.config.clientNumber()).append("</client-number><device-username>").append(TextUtils.htmlEncode(this.config.userName)).append("</device-username></authentication><client-name>").append(TextUtils.htmlEncode(name)).append("</client-name>").toString();
                TextFields request = new TextFields("register-by-key", false);
                // Marked secure, unlike the device registration request.
                request.secure = true;
                request.body = body;
                return createService(key, name, request, Service.AccountType.RegisteredUser);
            }
            return service;
        }
    }

    /**
     * The username is trimmed but the password is not. extraAuthentication is appended without
     * escaping, so callers must pass ready-formed XML or an empty string. A null username throws
     * NullPointerException at trim.
     */
    public final String buildAuthXml(String username, String password, String clientName, String extraAuthentication) {
        return new StringBuilder().append("<authentication>").append("<user-name>").append(TextUtils.htmlEncode(username.trim())).append("</user-name>").append("<user-password>").append(TextUtils.htmlEncode(password)).append("</user-password>").append("<client-number>").append(this.config.clientNumber()).append("</client-number>").append("<device-username>").append(TextUtils.htmlEncode(this.config.userName)).append("</device-username>").append(extraAuthentication).append("</authentication>").append("<client-name>").append(TextUtils.htmlEncode(clientName)).append("</client-name>").toString();
    }

    /**
     * A null service does nothing. The token is refreshed before unregistering only for services
     * that need one, and a failed token lookup or unregister is logged, not thrown. The finally
     * block removes the service from the repository in every case, passing isLogout through.
     */
    public final void deauthorize(Service service, boolean isLogout) {
        if (service != null) {
            try {
                if (service.needsToken()) {
                    this.session.token = AuthService.getToken(service);
                }
            } catch (AuthService.TokenRetrievalException e) {
                Logger.log(e);
            }
            try {
                new TextFields("unregister", false).execute(service, null);
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                String message = "deauthorize | service == " + service.getDisplayName();
                Logger.Tree tree = Logger.tree;
                tree.tag("AuthorizationManager");
                tree.log(message);
                this.services.removeService(service.getName(), isLogout);
            }
        }
    }

    /**
     * Each end-text listener must be attached before execute, because the parser fills the holders
     * only while the response is being read.
     */
    public final Service createService(String key, String clientName, TextFields request, Service.AccountType accountType) throws Exception {
        Ref serviceNumber = new Ref<>();
        Ref activationId = new Ref<>();
        Ref serviceUrl = new Ref<>();
        Ref baseApplicationUrl = new Ref<>();
        Ref serviceName = new Ref<>();
        Ref displayName = new Ref<>();
        Ref userName = new Ref<>();
        Ref firstName = new Ref<>();
        Ref lastName = new Ref<>();
        Ref logonName = new Ref<>();
        Ref photoUrl = new Ref<>();
        Ref accountNumber = new Ref<>();
        Ref internalRefNumber = new Ref<>();

        Element root = request.root;
        root.getChild("activation-number").setEndTextElementListener(text -> serviceNumber.value = text);
        root.getChild("activation-id").setEndTextElementListener(text -> activationId.value = text);
        root.getChild("service-url").setEndTextElementListener(text -> serviceUrl.value = text);
        root.getChild("baseapplication-url").setEndTextElementListener(text -> baseApplicationUrl.value = text);
        root.getChild("service-name").setEndTextElementListener(text -> serviceName.value = text);
        root.getChild("display-service-name").setEndTextElementListener(text -> displayName.value = text);
        // user-name is captured both at the root and inside user-profile into the same holder, so
        // whichever element closes later in the response wins.
        root.getChild("user-name").setEndTextElementListener(text -> userName.value = text);
        Element userProfile = root.getChild("user-profile");
        userProfile.getChild("first-name").setEndTextElementListener(text -> firstName.value = text);
        userProfile.getChild("last-name").setEndTextElementListener(text -> lastName.value = text);
        userProfile.getChild("user-name").setEndTextElementListener(text -> userName.value = text);
        userProfile.getChild("logon-name").setEndTextElementListener(text -> logonName.value = text);
        userProfile.getChild("profile-photo-url").setEndTextElementListener(text -> photoUrl.value = text);
        userProfile.getChild("account-number").setEndTextElementListener(text -> accountNumber.value = text);
        userProfile.getChild("internal-ref-number").setEndTextElementListener(text -> internalRefNumber.value = text);

        request.execute(null, key);
        // activation-number and service-url are the only required elements; every other field may
        // stay null.
        if (serviceNumber.value == null || serviceUrl.value == null) {
            throw new InvalidResponseException();
        }
        String accountNumberText = (String) accountNumber.value;
        long rowId = -1L;
        long parsedAccountNumber;
        // A missing or non-numeric account-number becomes -1, since Long.parseLong throws
        // NumberFormatException for null as well as for text such as "A12".
        try {
            parsedAccountNumber = Long.parseLong(accountNumberText);
        } catch (NumberFormatException e) {
            Logger.log(e);
            parsedAccountNumber = -1L;
        }
        String name = (String) serviceName.value;
        String displayNameText = (String) displayName.value;
        String url = (String) serviceUrl.value;
        String applicationUrl = (String) baseApplicationUrl.value;
        String userNameText = (String) userName.value;
        String activationNumber = (String) serviceNumber.value;
        String activationIdText = (String) activationId.value;
        String logonNameText = (String) logonName.value;
        String firstNameText = (String) firstName.value;
        String lastNameText = (String) lastName.value;
        String photoUrlText = (String) photoUrl.value;
        String internalRefNumberText = (String) internalRefNumber.value;
        Service service = new Service();
        service.accountNumber = parsedAccountNumber;
        service.name = name;
        service.displayName = displayNameText;
        service.clientName = clientName;
        service.url = url;
        // An empty or missing baseapplication-url falls back to a fixed portal address.
        service.applicationUrl = TextUtils.isEmpty(applicationUrl) ? "http://www.reader-portal.example/portal/" : applicationUrl;
        service.userName = userNameText;
        service.activationNumber = activationNumber;
        service.setAccountType(accountType);
        service.activationId = activationIdText;
        service.logonName = logonNameText;
        // Missing names become empty strings before formatting. For example, first-name Ann with
        // no last-name gives "Ann ", trimmed to "Ann"; if both are missing, " " is trimmed to an
        // empty string.
        String fullName = String.format("%s %s", firstNameText == null ? "" : firstNameText, lastNameText == null ? "" : lastNameText);
        // strips characters up to the space character from both ends
        int end = fullName.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            // Checks start until the first non-blank character is found, then switches to checking
            // end. An all-blank string exits with start past end and yields an empty string.
            boolean isBlank = fullName.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                    continue;
                }
                start++;
                continue;
            }
            if (!isBlank) {
                break;
            }
            end--;
        }
        service.fullName = fullName.subSequence(start, end + 1).toString();
        service.photoUrl = photoUrlText;
        service.setAuthKey(key);
        Service.setInternalRefNumber(service, internalRefNumberText);
        try {
            // Offline access is granted when the configured service name equals the returned name,
            // ignoring case. If the container lookup throws, the field is left as it was.
            service.offlineAccess = StringsKt.equals(AppContainer.get().configuration.serviceName, name, true);
        } catch (Exception e) {
            Logger.tree.debug(e);
        }
        ContentValues row = new ContentValues();
        row.put("name", service.getName());
        row.put("display_name", service.getDisplayName());
        row.put("client_name", service.clientName);
        row.put("url", service.url);
        row.put("application_url", service.applicationUrl);
        row.put("user_name", service.userName);
        row.put("activation_number", service.activationNumber);
        row.put("activation_type", Integer.valueOf(service.isActivation() ? 1 : 0));
        row.put("activation_id", service.getActivationId());
        row.put("online_view_url", service.onlineViewUrl);
        row.put("logon_name", service.logonName);
        row.put("full_name", service.fullName);
        row.put("photo_url", service.photoUrl);
        row.put("account_number", Long.valueOf(service.accountNumber));
        UserInfo userInfo = service.userInfo;
        if (userInfo != null) {
            row.put("user_info", userInfo.toJsonObject().toString());
        }
        try {
            // Deleting by name first keeps one row per service name. If either call throws, rowId
            // stays -1 and the service is still returned with id -1.
            AppContainer.get().database.getWritableDatabase().delete("services", "name=?", new String[]{service.getName()});
            rowId = AppContainer.get().database.getWritableDatabase().insert("services", null, row);
        } catch (Exception e) {
            Logger.log(e);
        }
        service.id = rowId;
        // A non-empty key marks even a device service authorized; registerDevice via
        // getDefaultService never does.
        if (!TextUtils.isEmpty(key)) {
            service.setAuthorized(true);
        }
        service.onlineViewUrl = BaseUrls.fetchBaseUrl(service);
        Session session = this.session;
        session.service = service;
        String token = session.token;
        // Runs only when the session already holds a token and the new service both has offline
        // access and is an activation.
        if (token != null && session.getService().offlineAccess && session.getService().isActivation()) {
            go.o_2 source = go.o_2.l(session.context);
            TokenSessionFunction function = new TokenSessionFunction(token, session, 1);
            io.reactivex.Completable completable = source.flatMapCompletable(function).observeOn(cp.a_2.c);
            no.e_2 observer = new no.e_2<>();
            completable.subscribe(observer);
            observer.c();
        }
        // The first service the device registers becomes its primary one.
        if (this.config.primaryServiceName == null) this.config.primaryServiceName = service.getName();
        // Saved on every call, even when primaryServiceName was already set.
        this.config.save();
        ServiceRepository services = this.services;
        // Adding under the service name replaces any earlier entry with that name.
        services.servicesMap.put(service.getName(), service);
        services.updateServicesNames();
        // Blocks the calling thread for up to 60 seconds until the user-info request releases the
        // latch through LatchAction. A timeout or interruption is not treated as an error, and
        // creation continues.
        CountDownLatch countDown = new CountDownLatch(1);
        go.u_2 userInfoRequest = AccountRequests.getUserInfo(service);
        oo.k_2 userInfoMapper = new oo.k_2<>(userInfoRequest);
        go.b_2 wrapper = new oo.n_2(userInfoMapper);
        LatchAction releaseLatch = new LatchAction(countDown, 1);
        wrapper.a(new no.f(releaseLatch));
        try {
            countDown.await(60L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.tree.debug(e);
        }
        io.reactivex.Maybe subscriptions = SubscriptionApi.subscriptionStream(service);
        LoggingConsumer onNext = LoggingConsumer.defaultConsumer;
        ErrorLogger onError = ErrorLogger.INSTANCE;
        // Subscriptions are fetched without waiting; their results and errors go only to the
        // logging consumers.
        subscriptions.subscribe(new qo.b_2<>(onNext, onError));
        services.subscriptionsCache.invalidateService(service);
        // The event carries the repository's lastRemoved value, which is cleared right after so a
        // later creation does not report it again.
        EventBus.MainThreadExecutor.post(new ServiceEventX(service, services.lastRemoved));
        services.lastRemoved = null;
        return service;
    }
}

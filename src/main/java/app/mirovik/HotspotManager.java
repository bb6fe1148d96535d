/*
 * Polls the get-hotspot-status service and turns the answer into a Mirovik state that observers
 * and notifications follow. Reloads go through reloadHandler: the constructor (when the feature is
 * enabled), reachability events, the server's call-interval and observe all post message 1. Its
 * handler calls startRefresh, which starts a background fetch guarded by the loading flag.
 * fetchHotspotStatus sends the connected and nearby access-point addresses, lets SAX listeners
 * fill a new Mirovik, and on change moves currentState into previousState before emitting through
 * stateSubject or posting a notification. observe emits the cached state while it is fresh for the
 * current network, and otherwise asks for a reload.
 */
package app.mirovik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.sax.Element;
import android.text.TextUtils;
import android.util.Pair;


import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import accounts.DialogClickListener;
import app.api.AppEvents;
import app.api.TextFields;
import app.bloom.BloomFilter;
import app.callbacks3.ConfirmClickListener;
import app.compat.CompatUtils;
import app.core.NetworkUtils;
import app.core.NotificationHelper;
import app.core.Ref;
import app.core.ServiceReachability;
import app.dispatch.DispatchRunnable;
import app.filter.HotspotFilter;
import app.format.DateFormats;
import app.net.Urls;
import app.reader.TaskRunnable;
import app.registration2.CancelDialogListener;
import config.AppConfiguration;
import app.settings.UserConfig;
import settings.UserSettings;
import mirovik.Mirovik;
import mirovik.MirovikInfo;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps the {@link Mirovik} state up to date from the {@code get-hotspot-status}
 * API and publishes changes to registered observers.
 */
public final class HotspotManager {

    /**
     * Carries each state together with a flag. fetchHotspotStatus and observe emit on it, and
     * observe and disposeSubscriptions synchronize on it. Its u() result decides whether reloads
     * run and whether a notification is posted instead of an emission.
     */
    public final dp.b_2<Pair<Mirovik, Boolean>> stateSubject;
    public final ServiceReachability serviceSource;
    public final UserSettings preferenceFactory;
    public final AppConfiguration appConfig;
    public final NotificationHelper notifier;
    public final Context context;
    public final SharedPreferences prefs;

    /**
     * Both states start as an empty Mirovik, so equals and sponsorship comparisons never see null.
     */
    public volatile Mirovik currentState = new Mirovik();
    /**
     * Receives the old currentState whenever a changed state is published. observe compares the
     * sponsorship of the two states to build the Boolean it emits.
     */
    public volatile Mirovik previousState = new Mirovik();

    /**
     * Network name recorded at the start of each fetch. observe compares it with the current
     * network to decide whether the cached state still applies.
     */
    public String lastNetworkName;

    /**
     * Written during parsing by AttributeStartListener from the mirovik-enabled attribute, so it
     * reflects the latest response only after a fetch has run.
     */
    public volatile boolean mirovikEnabled;

    /**
     * Time in ms when the last fetch began. It stays 0 until the first fetch, so the first observe
     * sees an elapsed time larger than any interval and schedules a reload.
     */
    public volatile long lastUpdateTime;

    /**
     * Set from the server's call-interval (seconds × 1000) while a response is parsed. It also
     * delays the next periodic reload.
     */
    public volatile int refreshIntervalMillis;

    /**
     * When null, fetchHotspotStatus sends only the connected access point and no nearby addresses.
     */
    public HotspotFilter hotspotFilter;

    /** Pending UI action waiting for the location permission grant. */
    public Runnable pendingAction;

    public io.a_2 disposables;
    /**
     * Set by disposeSubscriptions after it drops the subscriptions. The next observe clears it and
     * subscribes a new reachability listener.
     */
    private boolean listenerCleared;

    /**
     * Set to true by startRefresh. While it is true, further startRefresh calls do nothing, which
     * keeps to one fetch at a time.
     */
    public volatile boolean loading;

    /**
     * Runs on the main looper. Every send in this class first removes pending message 1, so at
     * most one reload is queued from these paths.
     */
    public final Handler reloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Only message 1 triggers a reload, and only while stateSubject.u() is true. Otherwise
            // the queued reload is dropped without fetching.
            if (msg.what == 1) {
                String message = "RELOAD hasObservers: " + stateSubject.u();
                mu.a_2.a_3 tree = mu.a_2.a;
                tree.o("MIROVIK");
                tree.a(message);
                if (stateSubject.u()) {
                    startRefresh();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Read both when the manager is built, for the welcome-popup flag, and when each notification
     * is decided, for the interval and show-on-switch settings.
     */
    public final tn.Lazy<UserConfig> userConfigProvider;

    /**
     * Holds the mirovikId of the last posted notification, not a network name. It is persisted as
     * HS.NOTIF.LAST so the show-on-switch comparison survives restarts.
     */
    public String lastNotifiedNetwork;

    /**
     * Loads persisted notification history and, unless the feature is disabled,
     * wires the reload listener and kicks off one initial status refresh.
     */
    public HotspotManager(Context context,
                          ServiceReachability reachability,
                          AppConfiguration appConfig,
                          UserSettings preferenceFactory,
                          NotificationHelper notifier,
                          tn.Lazy<UserConfig> userConfigProvider) {
        this.context = context;
        serviceSource = reachability;
        this.appConfig = appConfig;
        this.userConfigProvider = userConfigProvider;
        this.preferenceFactory = preferenceFactory;
        this.notifier = notifier;
        // The Hotspot preferences hold HS.NOTIF.LAST, a per-mirovik HS.NOTIF.<id> timestamp and
        // HS.WELCOME.LAST.
        prefs = preferenceFactory.getPreferences("Hotspot");
        lastNotifiedNetwork = prefs.getString("HS.NOTIF.LAST", null);
        prefs.getString("HS.WELCOME.LAST", null);
        stateSubject = new dp.b_2<>();
        disposables = new io.a_2();
        if (!isDisabled()) {
            if (mirovikEnabled) {
                hotspotFilter = new HotspotFilter(8);
            }
            // With HOTSPOT_WELCOME_POPUP_SHOW_ON_START missing, the default true clears
            // HS.WELCOME.LAST at every start.
            boolean shouldDismiss = userConfigProvider.get().getBoolean("HOTSPOT_WELCOME_POPUP_SHOW_ON_START", true);
            if (shouldDismiss) {
                prefs.edit()
                        .remove("HS.WELCOME.LAST")
                        .apply();
            }
            // Posted with no delay, but it runs on the main looper only after the constructor
            // returns. It still needs stateSubject.u() to be true before anything is fetched.
            reloadHandler.removeMessages(1);
            reloadHandler.sendEmptyMessage(1);
            if (mirovikEnabled) {
                isLocationOptedOut();
            }
            ServiceReachability service = reachability;
            // Reachability events then schedule a reload. The subscription is kept in disposables,
            // so disposeSubscriptions can drop it.
            MirovikReloadListener listener = new MirovikReloadListener(this);
            disposables.b(service.subscribe(listener));
            NetworkUtils.post(new com.braze.AppCallbacks(this, 8));
        }
    }

    public final boolean isDisabled() {
        return !appConfig.hotspot.enabled;
    }

    /**
     * Looks up current Mirovik information via the service
     * {@code get-mirovik-info} API on the IO scheduler.
     */
    public final go.u_2<MirovikInfo> fetchMirovikInfo(Service service, String mirovikId) {
        // ServiceFetchTask with id 0 builds and runs the get-mirovik-info request, filling a
        // MirovikInfo from its three message elements.
        go.u_2<MirovikInfo> s = go.u_2.r(new ServiceFetchTask(service, 0));
        go.u_2<MirovikInfo> d = s.D(cp.a_2.c);
        // mirovikId is appended to the URL as a raw path segment.
        return d.g(Urls.build(service.onlineViewUrl + "/get-mirovik-info/" + mirovikId));
    }

    /**
     * Starts a background status fetch unless one is already running, the
     * feature is disabled or no service is available.
     */
    public final void startRefresh() {
        // All three guards must pass: no fetch in flight, the feature enabled, and a service
        // available. Otherwise the call does nothing.
        if (!loading && !isDisabled() && serviceSource.selectService() != null) {
            loading = true;
            io.a_2 bag = disposables;
            // The fetch runs through DispatchRunnable(this, 2) and completion goes to
            // TaskRunnable(this, 1). The resulting subscription joins disposables with the
            // reachability listener.
            DispatchRunnable fetch = new DispatchRunnable(this, 2);
            go.b_2 completable = new oo.g_2(fetch).u(cp.a_2.c);
            go.b_2 producer = new oo.n_2(completable);
            TaskRunnable onComplete = new TaskRunnable(this, 1);
            no.f s = new no.f(onComplete);
            producer.a(s);
            bag.b(s);
        }
    }

    /**
     * Requests {@code get-hotspot-status} and publishes the new state when it
     * differs from the current one.
     */
    public final void fetchHotspotStatus() {
        // The Ref starts with currentState itself, so a response without account-status leaves
        // that same object to be compared below.
        final Ref<Mirovik> newMirovik = new Ref<>(currentState);
        Service service = serviceSource.selectService();
        // Recorded before the request, so the freshness check in observe measures from the start
        // of the fetch, not its end.
        this.lastNetworkName = NetworkUtils.currentNetworkName();
        this.lastUpdateTime = System.currentTimeMillis();
        // Empty when Wi-Fi info is unavailable or reading it fails, and that value is still sent
        // in CurrentMACAddress.
        final String mac = getCurrentMacAddress();
        boolean hasChanges = true;
        StringBuilder sb = new StringBuilder();
        sb.append("<CurrentMACAddress>");
        sb.append(NetworkUtils.parseMacAddress(mac));
        sb.append("</CurrentMACAddress>");
        if (hotspotFilter != null) {
            StringBuilder nearbyMac = new StringBuilder();
            HotspotFilter hotspotFilter = this.hotspotFilter;
            Objects.requireNonNull(hotspotFilter);
            BigInteger bigInteger;
            ArrayList<BigInteger> arrayList = new ArrayList<>(10);
            // The scan results come sorted strongest-signal first, so matches and the sent list
            // keep that order.
            Iterator<ScanResult> it = getNearbyMacAddresses().iterator();
            while (it.hasNext()) {
                bigInteger = NetworkUtils.parseMacAddress(it.next().BSSID);
                BloomFilter bloomFilter = (BloomFilter) hotspotFilter.filter;
                boolean matches = false;
                if (bloomFilter != null && bigInteger != null) {
                    // Bloom filter lookup with double hashing over the decimal form of the address
                    byte[] bytes = bigInteger.toString().getBytes();
                    // Double hashing: hash1 comes from a fixed seed and hash2 is seeded with
                    // hash1, so probe i is hash1 + i × hash2.
                    long hash1 = BloomFilter.toUnsigned(CompatUtils.hash32(bytes, bytes.length, -1756908916));
                    long hash2 = BloomFilter.toUnsigned(CompatUtils.hash32(bytes, bytes.length, (int) hash1));
                    int hits = 0;
                    for (int i = 0; i < bloomFilter.hashCount; i++) {
                        // Each probe is made unsigned and reduced modulo bitCount. Bit 19, for
                        // example, lives in byte 19 >> 3 = 2 under mask 1 << 3 = 8.
                        long bit = BloomFilter.toUnsigned((int) (i * hash2 + hash1)) % bloomFilter.bitCount;
                        if (((byte) (1 << (int) (bit % 8L)) & bloomFilter.bits[(int) (bit >> 3)]) != 0) {
                            hits++;
                        }
                    }
                    // An address matches only when all hashCount probed bits are set, and one
                    // clear bit rules it out.
                    matches = hits == bloomFilter.hashCount;
                }
                if (matches) {
                    tp.i_2.e(bigInteger, "bigInteger");
                    arrayList.add(bigInteger);
                }
            }
            Iterator<BigInteger> it2 = arrayList.iterator();
            while (it2.hasNext()) {
                bigInteger = it2.next();
                // Matches are joined by commas in their decimal form, so two matches give "A,B".
                // No separator is written before the first one.
                if (nearbyMac.length() != 0) {
                    nearbyMac.append(",");
                }
                nearbyMac.append(bigInteger);
            }
            // With no match, the whole HotSpotMACAddresses element is left out of the request.
            if (nearbyMac.length() != 0) {
                sb.append("<HotSpotMACAddresses>");
                sb.append(nearbyMac);
                sb.append("</HotSpotMACAddresses>");
            }
        }
        TextFields request = new TextFields("get-hotspot-status", false);
        request.body = sb.toString();
        // These listeners fire inside request.execute, so newMirovik, mirovikEnabled and the
        // reload interval are updated before execute returns.
        Element accountElement = request.root.getChild("account-status");
        // account-status fills newMirovik, and call-interval reschedules the periodic reload while
        // parsing.
        accountElement.setStartElementListener(new AttributeStartListener(this, newMirovik, 0));
        Element caller = request.root.getChild("call-interval");
        caller.setEndTextElementListener(new ElementTextListener(this, 0));
        try {
            request.execute(service, null);

            // Mirovik.equals decides what counts as a change; equal states emit nothing and leave
            // notifications untouched.
            if (currentState.equals(newMirovik.value)) {
                hasChanges = false;
            }
            if (mirovikEnabled) {
                isLocationOptedOut();
            }
            if (hasChanges) {
                AppEvents.flushEvents();
                // The order matters: previousState must take the old value before currentState is
                // replaced, because observe compares the two.
                this.previousState = this.currentState;
                this.currentState = newMirovik.value;

                stateSubject.c(new Pair<>(newMirovik.value, hasChanges));

                // When stateSubject.u() is false, the change surfaces only as a notification for
                // sponsored states. In every other case any notification is cancelled.
                if (!stateSubject.u()) {
                    if (currentState.isSponsored()) {
                        if (shouldShowNotification(currentState.mirovikId)) {
                            NotificationHelper notifier = this.notifier;
                            Context ctx = this.context;
                            // The text falls back to mirovikName when mirovikMessage is empty.
                            notifier.showNotification(ctx, ctx.getString(R.string.app_label), TextUtils.isEmpty(currentState.mirovikMessage) ? currentState.mirovikName : currentState.mirovikMessage);
                            String mirovikId = currentState.mirovikId;
                            // Stores the per-mirovik timestamp that shouldShowNotification checks
                            // against the interval, and the last-notified id it checks on switch.
                            prefs.edit().putLong("HS.NOTIF." + mirovikId, System.currentTimeMillis()).putString("HS.NOTIF.LAST", mirovikId).apply();
                            this.lastNotifiedNetwork = mirovikId;
                        }
                    } else {
                        notifier.cancelNotification(context);
                    }
                } else {
                    notifier.cancelNotification(context);
                }
            }
        } catch (Exception ex) {
            // Any failure in the request or the handling is logged, and currentState is kept
            // unless it was already replaced before the failure.
            mu.a_2.a(ex);
        }
    }

    /**
     * Returns the BSSID of the connected access point, or "" when there is no connection info or
     * reading it throws.
     */
    private String getCurrentMacAddress() {
        String mac;
        WifiManager aWifiManager = (WifiManager) NetworkUtils.appContext.getApplicationContext().getSystemService("wifi");
        try {
            WifiInfo wifiInfo = aWifiManager.getConnectionInfo();
            String str = "";
            if (wifiInfo != null) {
                mac = wifiInfo.getBSSID();
            } else {
                mac = str;
            }
        } catch (Throwable th) {
            mu.a_2.a(th);
            mac = "";
        }
        return mac;
    }

    /**
     * Both fine and coarse location permissions are required, and without them an empty list is
     * returned. The platform list is sorted in place before it is returned.
     */
    private List<ScanResult> getNearbyMacAddresses() {
        try {
            Context context = NetworkUtils.appContext;
            boolean isGranted;

            isGranted = context != null
                    && app.util2.MiscHelpers.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                    && app.util2.MiscHelpers.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");

            if (!isGranted) {
                return new ArrayList<>();
            }
            WifiManager wifiManager = (WifiManager) NetworkUtils.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults != null && !scanResults.isEmpty()) {
                    Collections.sort(scanResults, com.braze.ui.Comparators.STRONGEST_FIRST);
                    return scanResults;
                }
            }
        } catch (Throwable th) {
            mu.a_2.a(th);
        }
        return new ArrayList<>();
    }

    /**
     * Reads HS.LOCFENC.OPTOUT, default false, from preferenceFactory.preferences, which is a
     * different store from the Hotspot prefs.
     */
    public final boolean isLocationOptedOut() {
        SharedPreferences aPreferences = preferenceFactory.preferences;
        return aPreferences.getBoolean("HS.LOCFENC.OPTOUT", false);
    }

    /**
     * Drops the held subscriptions only when stateSubject.u() is false, and marks listenerCleared
     * so the next observe subscribes again. An IllegalStateException is logged rather than thrown.
     */
    public final void disposeSubscriptions() {
        try {
            synchronized (stateSubject) {
                if (!stateSubject.u()) {
                    this.disposables.d();
                    listenerCleared = true;
                }
            }
        } catch (IllegalStateException e) {
            mu.a_2.a(e);
        }
    }

    /**
     * Called by MirovikReloadListener on reachability events. The 250 ms delay, with the removal
     * of pending messages, merges bursts of events into one reload.
     */
    public final void scheduleReload() {
        if (stateSubject.u()) {
            reloadHandler.removeMessages(1);
            reloadHandler.sendEmptyMessageDelayed(1, 250);
        }
    }

    /**
     * Registers an observer of hotspot state changes, delivered on the main
     * thread.
     * <p>
     * The {@code Boolean} member of the emitted {@link Pair} tells whether the
     * sponsorship differs from the previous state. The cached state is emitted
     * right away while it is still fresh for the current network; otherwise a
     * reload is scheduled.
     *
     * @return a disposable that unregisters the observer
     */
    public final io.reactivex.disposables.Disposable observe(HotspotObserver observer) {
        try {
            synchronized (stateSubject) {
                go.o_2<Pair<Mirovik, Boolean>> observable = stateSubject.n(ho.a_2.a());

                io.reactivex.disposables.Disposable disposable = new so.e_2<>(observable).o(observer);
                // Compares only the sponsorship field with !=, so the flag can be true even when
                // the states are otherwise equal.
                boolean hasAdjacentChanges = currentState.sponsorship != previousState.sponsorship;
                // When the feature is disabled, no fetch happens and the current state is emitted
                // as is.
                if (isDisabled()) {
                    stateSubject.c(new Pair<>(currentState, hasAdjacentChanges));
                } else {
                    // After disposeSubscriptions cleared the subscriptions, the reachability
                    // listener is restored here.
                    if (listenerCleared) {
                        listenerCleared = false;
                        ServiceReachability source = serviceSource;
                        MirovikReloadListener listener = new MirovikReloadListener(this);
                        disposables.b(source.subscribe(listener));
                    }

                    String prevNetwork = lastNetworkName;
                    String currentNetworkName = NetworkUtils.currentNetworkName();
                    SimpleDateFormat fmt = DateFormats.formatter;
                    // Two empty names count as the same network, and so do two equal non-empty
                    // names. A null previous name and "" count as the same, while "Cafe" and "" do
                    // not.
                    boolean isSameNetworkAsLast = (TextUtils.isEmpty(prevNetwork) && TextUtils.isEmpty(currentNetworkName)
                            || !TextUtils.isEmpty(prevNetwork) && prevNetwork.equals(currentNetworkName)) ? true : false;
                    // For example, with a 300000 ms interval and a fetch 200000 ms ago the state
                    // is fresh. While the interval is still 0, any elapsed time makes it stale.
                    boolean isTimedOut = System.currentTimeMillis() - lastUpdateTime > refreshIntervalMillis;

                    if (isSameNetworkAsLast && !isTimedOut) {
                        stateSubject.c(new Pair<>(currentState, hasAdjacentChanges));
                        // When the cached state is emitted, any visible hotspot notification is
                        // cancelled.
                        notifier.cancelNotification(context);
                    } else {
                        reloadHandler.removeMessages(1);
                        reloadHandler.sendEmptyMessageDelayed(1, 250);
                    }
                }
                return disposable;
            }
        } catch (IllegalStateException e) {
            mu.a_2.a(e);
            return ko.c_2.INSTANCE;
        }
    }

    /**
     * Check whether Location permission is granted and acquire it if needed.
     *
     * @return {@code true} if the rationale dialog was shown or the permission
     * request reported success, {@code false} otherwise.
     */
    public final boolean checkLocationPermission(Activity activity, Runnable action) {
        // A null action keeps whatever action was already pending.
        if (action != null) {
            pendingAction = action;
        }
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        // When fine location is already granted, it returns false without showing a dialog, and
        // the pending action is left for the caller to run.
        if (!app.util2.MiscHelpers.hasPermission(activity, permission)) {
            // The rationale dialog can be cancelled as well as answered. Cancel and the negative
            // button go to ConfirmClickListener and CancelDialogListener bound to this manager.
            if (compat.PermissionCompat.shouldShowRequestRationale(activity, permission)) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.hotspot_enable_gifts);
                builder.setMessage(R.string.hotspot_enable_location_application);
                builder.setPositiveButton(R.string.btn_allow, new DialogClickListener(activity, 2));
                builder.setNegativeButton(R.string.btn_cancel, new ConfirmClickListener(this, 4));
                CancelDialogListener dismiss = new CancelDialogListener(this, 2);
                builder.setOnCancelListener(dismiss);
                builder.setCancelable(true);
                builder.show();
                return true;
            }
            // Without a rationale, the result of the direct permission request is returned.
            return app.util2.MiscHelpers.requestPermissions(activity, permission);
        }
        return false;
    }

    /**
     * Runs the user action that was waiting for location permission.
     */
    public final void runPendingAction() {
        if (mirovikEnabled) {
            isLocationOptedOut();
        }
        // The field is cleared before the action runs, so an action that sets a new pending action
        // is not wiped afterwards.
        Runnable action = this.pendingAction;
        if (action != null) {
            this.pendingAction = null;
            action.run();
        }
    }

    /** The library choice waiting for location permission is dropped. */
    public final void cancelLibrarySelection() {
        pendingAction = null;
    }

    public final void logCancel() {
        mu.a_2.a_3 tree = mu.a_2.a;
        tree.o("MIROVIK");
        tree.a("library sign-in cancelled");
    }

    public final boolean shouldShowNotification(String mirovikId) {
        boolean hotspotNotificationsDisabled = appConfig.notifications.disabled;
        // Returns false for an empty id or when notifications are disabled in the app
        // configuration, before any preference is read.
        if (TextUtils.isEmpty(mirovikId) || hotspotNotificationsDisabled) {
            return false;
        }
        // A mirovik that was never notified reads 0, so the elapsed time always exceeds the
        // interval.
        long lastTime = this.prefs.getLong("HS.NOTIF." + mirovikId, 0L);

        UserConfig userConfig = userConfigProvider.get();
        Objects.requireNonNull(userConfig);
        Map<String, String> map = userConfig.settings.getValues();
        // interval is configured in hours, default 3
        long config = (map != null && map.containsKey("HOTSPOT_NOTIFICATION_INTERVAL")
                ? DateFormats.parseIntOrDefault(map.get("HOTSPOT_NOTIFICATION_INTERVAL"), 3) : 3) * 3600000L;
        // Defaults to false, so without this setting only the elapsed interval can allow a
        // notification.
        boolean showOnSwitch = this.userConfigProvider.get().getBoolean("NOTIFICATION_SHOW_ON_SWITCH", false);
        // Shows when the interval has passed, or when NOTIFICATION_SHOW_ON_SWITCH is on and the
        // mirovik differs from the last one notified.
        boolean shouldShow = System.currentTimeMillis() - lastTime > config
                || (showOnSwitch && !mirovikId.equals(this.lastNotifiedNetwork));
        mu.a_2.a_3 tree = mu.a_2.a;
        tree.o("MIROVIK");
        tree.a(mirovikId + " shouldShowNotification " + shouldShow + ": " + (System.currentTimeMillis() - lastTime > config) + " || " + (showOnSwitch && !mirovikId.equals(this.lastNotifiedNetwork)));
        return shouldShow;
    }

    /**
     * Receives each state with the sponsorship-change flag, on the main thread.
     */
    public interface HotspotObserver extends io.reactivex.functions.Consumer<Pair<Mirovik, Boolean>> {}

}

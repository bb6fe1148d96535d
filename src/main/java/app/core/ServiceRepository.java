/*
 * Keeps the app's services in a map keyed by name, loaded once from the services table plus
 * per-service flags in the "services" shared preferences. Lookups pick services by name, by id, or
 * by their activation and disabled flags. removeService deletes a service from the map,
 * preferences, database, subscription store and cache, then posts an event; switchTo changes which
 * service is primary. servicesNames holds a comma-joined list of names that updateServicesNames
 * must rebuild after the map changes.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.locator.AppContainer;
import app.data.BaseDao;
import app.subscriptions2.SubscriptionRepository;

import app.bus.EventBus;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import config.AppConfiguration;
import config.ReadingHistory;
import app.events.FeedRefreshedEvent;
import kotlin.jvm.internal.Intrinsics;
import request.cache.ServiceSubscriptionCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ServiceRepository {

    @NonNull
    public final AppConfiguration appConfiguration;

    @NonNull
    public final ReadingHistory generalInfo;

    /**
     * The last service that removeService found and removed; null until then.
     */
    @Nullable
    public Service lastRemoved;

    @NonNull
    public final Context context;

    /**
     * Built by updateServicesNames in map iteration order, e.g. "a, b" for services named a and b.
     */
    public String servicesNames;

    @NonNull
    public final ServiceSubscriptionCache subscriptionsCache;

    /**
     * Keyed by Service name; the constructor stores the same map in serviceMap, so both fields see
     * every change.
     */
    @NonNull
    public final HashMap<String, Service> servicesMap;

    @NonNull
    public final HashMap<String, Service> serviceMap;

    /**
     * Stateless helper holding sumIds.
     */
    public static final ServiceRepositoryCompanion companion = new ServiceRepositoryCompanion();

    /**
     * Reads every row of the services table into the map on the calling thread, then builds
     * servicesNames.
     */
    public ServiceRepository(@NonNull Context context, @NonNull AppDataSource db, @NonNull ReadingHistory generalInfo, @NonNull AppConfiguration appConfiguration, @NonNull ServiceSubscriptionCache subscriptionsCacheDataSource) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(subscriptionsCacheDataSource, "subscriptionsCacheDataSource");
        this.context = context;
        this.generalInfo = generalInfo;
        this.appConfiguration = appConfiguration;
        this.subscriptionsCache = subscriptionsCacheDataSource;
        HashMap<String, Service> map = new HashMap<>();
        this.servicesMap = this.serviceMap = map;

        // When the query returns null the map stays empty, and later lookups return null or empty
        // lists.
        Cursor cursor = BaseDao.query(db.getDatabase(), "services", null, null, null, null);
        if (cursor != null) {
            Throwable failure = null;
            try {
                // Column indexes are looked up once, before the loop, and reused for every row.
                int idxId = cursor.getColumnIndex("id");
                int idxName = cursor.getColumnIndex("name");
                int idxDisplayName = cursor.getColumnIndex("display_name");
                int idxClientName = cursor.getColumnIndex("client_name");
                int idxUrl = cursor.getColumnIndex("url");
                int idxApplicationUrl = cursor.getColumnIndex("application_url");
                int idxUserName = cursor.getColumnIndex("user_name");
                int idxActivationNumber = cursor.getColumnIndex("activation_number");
                int idxActivationType = cursor.getColumnIndex("activation_type");
                int idxActivationId = cursor.getColumnIndex("activation_id");
                int idxOnlineViewUrl = cursor.getColumnIndex("online_view_url");
                int idxLogonName = cursor.getColumnIndex("logon_name");
                int idxFullName = cursor.getColumnIndex("full_name");
                int idxPhotoUrl = cursor.getColumnIndex("photo_url");
                int idxAccountNumber = cursor.getColumnIndex("account_number");
                int idxUserInfo = cursor.getColumnIndex("user_info");

                // A later row with an existing name replaces the earlier one in the map.
                while (cursor.moveToNext()) {
                    Service aService = new Service();
                    aService.id = cursor.getLong(idxId);
                    String name = cursor.getString(idxName);
                    // The name and activation_id columns must be non-null; a null fails the load,
                    // and the error propagates out of the constructor.
                    Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(idxName)");
                    aService.name = name;
                    aService.displayName = cursor.getString(idxDisplayName);
                    aService.clientName = cursor.getString(idxClientName);
                    aService.url = cursor.getString(idxUrl);
                    aService.applicationUrl = cursor.getString(idxApplicationUrl);
                    aService.userName = cursor.getString(idxUserName);
                    aService.activationNumber = cursor.getString(idxActivationNumber);
                    // An activation_type of 1 means RegisteredUser; any other value, including 0,
                    // means DeviceAccount.
                    aService.setAccountType(cursor.getInt(idxActivationType) == 1 ? Service.AccountType.RegisteredUser : Service.AccountType.DeviceAccount);
                    String activationId = cursor.getString(idxActivationId);
                    Intrinsics.checkNotNullExpressionValue(activationId, "cursor.getString(idxActivationId)");
                    aService.activationId = activationId;
                    aService.onlineViewUrl = cursor.getString(idxOnlineViewUrl);
                    // The custom url, opt-out and offline flags come from the "services"
                    // preferences, under the service name plus "_url", "_optout" or "_offline";
                    // removeService clears the same three keys.
                    aService.setCustomUrl(context.getSharedPreferences("services", Context.MODE_PRIVATE).getString(aService.getName() + "_url", (String)null));
                    aService.setOptOut(context.getSharedPreferences("services", Context.MODE_PRIVATE).getBoolean(aService.getName() + "_optout", false));
                    aService.setOffline(context.getSharedPreferences("services", Context.MODE_PRIVATE).getBoolean(aService.getName() + "_offline", false));
                    aService.logonName = cursor.getString(idxLogonName);
                    aService.fullName = cursor.getString(idxFullName);
                    String userInfoRaw = cursor.getString(idxUserInfo);
                    aService.userInfo = new UserInfo(userInfoRaw);
                    aService.photoUrl = cursor.getString(idxPhotoUrl);

                    // When the account number can't be read as a long, the exception is passed to
                    // the helper and the number becomes -1.
                    try {
                        aService.accountNumber = cursor.getLong(idxAccountNumber);
                    } catch (Exception e) {
                        mu.a_2.a.d(e);
                        aService.accountNumber = -1L;
                    }

                    // A service is primary when the configuration marks all services as primary,
                    // or when its name matches the stored primary name ignoring case; switchTo
                    // applies the same rule.
                    boolean primary = appConfiguration.services.allPrimary || StringsKt.equals(generalInfo.primaryServiceName, aService.getName(), true);
                    aService.primary = primary;
                    map.put(aService.getName(), aService);
                }
            } catch (Throwable error) {
                // Keeps the thrown error so the finally call receives it along with the cursor,
                // then rethrows it.
                failure = error;
                throw error;
            } finally {
                androidx.lifecycle.z_2.q(cursor, failure);
            }
        }

        // Must follow the load so that servicesNames reflects the loaded map.
        this.updateServicesNames();
    }

    @Nullable
    public final Service findById(@Nullable Long id) {
        // A null id gives null; otherwise the result is the first service in map order whose id
        // equals the unboxed value, or null if none does.
        if (id == null) {
            return null;
        } else {
            Iterator<Service> iterator = servicesMap.values().iterator();

            Service it;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                it = iterator.next();
            } while(it.id != id);

            return it;
        }
    }

    @Nullable
    public final Service getServiceOrDefault(@Nullable String name) {
        // Falls back to getFallbackService when no service has this name.
        Service service = this.getService(name);
        return service != null ?  service : this.getFallbackService();
    }

    @Nullable
    public final Service getLatestService() {
        // Finds the service with the largest id; on equal ids the first one met in map order wins,
        // and an empty map gives null.
        Service max = null;
        Iterator<Service> iterator = getServices().iterator();

        while(iterator.hasNext()) {
            Service next = iterator.next();
            if (max == null || max.id < next.id) {
                max = next;
            }
        }

        return max;
    }


    /**
     * Keeps only activated services, ignoring the disabled flag, in map order; each call returns a
     * new list.
     */
    @NonNull
    public final List<Service> getVisibleServices() {
        Iterable<Service> services = this.getServices();
        Collection<Service> destination = new ArrayList<>();

        Service service;
        Iterator<Service> iterator;
        for(iterator = services.iterator(); iterator.hasNext(); ) {
            service = iterator.next();
            if (service.activated) {
                destination.add(service);
            }
        }

        return (List<Service>) destination;
    }

    @Nullable
    public final Service getPreferredService() {
        Service preferred = null;

        for(Iterator<Service> iterator = this.getServices().iterator(); iterator.hasNext(); ) {
            Service it = iterator.next();
            if (!it.disabled && it.activated) {
                preferred = it;
                break;
            }
        }

        // When the accounts manager reports inactive, or no service is both activated and not
        // disabled, the result is getFallbackService's; otherwise it is the first such service in
        // map order. Outside all-primary mode the fallback scans for that same service, so the two
        // differ only in the fallback's last resort.
        return !AppContainer.getInstance().getAccountsManager().isActive() || preferred == null ? getFallbackService() : preferred;
    }

    /** The service the reader works with now: the preferred one. */
    @Nullable
    public final Service getCurrentService() {
        return getPreferredService();
    }

    @Nullable
    public final Service getFallbackService() {
        // Returns null for an empty map. With all services primary it returns the first map value
        // regardless of flags. Otherwise it returns the first activated, non-disabled service, or
        // else the one named as primary in the reading history, which may be null.
        if (getServiceCount() == 0) {
            return null;
        } else if (appConfiguration.services.allPrimary) {
            Collection<Service> values = servicesMap.values();
            Intrinsics.checkNotNullExpressionValue(values, "servicesMap.values");
            return CollectionsKt.first(values);
        } else {
            Service fallback = null;
            Iterator<Service> iterator = this.getServices().iterator();

            while(iterator.hasNext()) {
                Service it = iterator.next();
                if (!it.disabled && it.activated) {
                    fallback = it;
                    break;
                }
            }

            return fallback != null ? fallback : getService(generalInfo.primaryServiceName);
        }
    }



    /**
     * True as soon as one registered service is not yet activated; false for an empty map.
     */
    public final boolean hasPendingActivation() {
        Iterator<Service> iterator = this.getServices().iterator();

        Service it;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            it = iterator.next();
        } while(!it.isRegistered() || it.activated);

        return true;
    }

    public final void removeService(@NonNull String name, boolean isDefaultService) {
        // The preference keys are cleared and the names rebuilt even when no service has this
        // name; the remaining steps run only for a service that was found.
        Service serviceFound = this.servicesMap.get(name);
        servicesMap.remove(name);
        updateServicesNames();
        context.getSharedPreferences("services", Context.MODE_PRIVATE).edit().remove(name + "_url").remove(name + "_optout").remove(name + "_offline").apply();
        if (serviceFound !=  null) {
            SQLiteDatabase db = AppContainer.getInstance().dataSource.getDatabase();
            // A missing database skips only the row delete, not the store, cache and event steps
            // below; a delete error is passed to the helper, and the steps continue.
            if (db != null)
                try {
                    // The row is matched by ROWID against the service id.
                    db.delete("services", "ROWID=?", new String[]{String.valueOf(serviceFound.id)});
                } catch (Exception e) {
                    mu.a_2.a(e);
                }
            SubscriptionRepository.store.deleteByService(serviceFound);
            subscriptionsCache.invalidateService(serviceFound);
            lastRemoved = serviceFound;
            // Posted after all the cleanup, carrying the removed service and the isDefaultService
            // flag.
            EventBus.MainThreadExecutor.post(new FeedRefreshedEvent( serviceFound, isDefaultService));
        }

    }

    /**
     * Exact, case-sensitive lookup by map key, unlike the case-insensitive primary match.
     */
    @Nullable
    public final Service getService(@NonNull String name) {
        return servicesMap.get(name);
    }

    /**
     * A fresh list, so adding or removing entries doesn't change the map, though the Service
     * objects are shared; its order is the map's iteration order.
     */
    @NonNull
    public final List<Service> getServices() {
        return new ArrayList<>(servicesMap.values());
    }

    public final int getServiceCount() {
        return servicesMap.size();
    }

    /** The names other callers use for the lookups above. */
    public final Service getActiveService() {
        return getCurrentService();
    }

    public final Service activeService() {
        return getCurrentService();
    }

    public final Service currentService() {
        return getCurrentService();
    }

    public final Service current() {
        return getCurrentService();
    }

    public final Service getCurrent() {
        return getCurrentService();
    }

    public final Service getSelectedService() {
        return getCurrentService();
    }

    public final Service getDefaultService() {
        return getFallbackService();
    }

    public final Service findService(long id) {
        return findById(id);
    }

    public final Service findService(Long id) {
        return findById(id);
    }

    public final Service findService(String name) {
        return getService(name);
    }

    public final Service findServiceByName(String name) {
        return getService(name);
    }

    public final Service findByName(String name) {
        return getService(name);
    }

    public final Service find(String name) {
        return getService(name);
    }

    public final List<Service> getAll() {
        return getServices();
    }

    public final List<Service> getItems() {
        return getServices();
    }

    public final List<Service> getUserServices() {
        return getVisibleServices();
    }

    public final List<Service> getActiveServices() {
        return getVisibleServices();
    }

    /** The named service, emitted when known; an unknown name ends in an error. */
    public final go.u_2<Service> fetchService(String name) {
        return go.u_2.r(() -> getService(name));
    }

    /**
     * Only sets the flag on the given object; nothing is saved.
     */
    public final void setSelected(Service service, boolean selected) {
        service.selected = selected;
    }

    /** Drops the service's cached subscriptions so the next read asks the server; notify tells the app the services changed. */
    public final void refresh(Service service, boolean notify) {
        subscriptionsCache.invalidateService(service);
        if (notify) EventBus.instance.post(new app.events.ServicesUpdatedEvent(getServices()));
    }

    /** Picks the fallback service when the reader has none selected. */
    public final void selectDefault() {
        // Marks the fallback as selected without clearing any others; when there is no fallback,
        // nothing changes.
        Service service = getFallbackService();
        if (service != null) service.selected = true;
    }

    /** The services the reader picked, in map order. */
    public final List<Service> getSelectedServices() {
        List<Service> selected = new ArrayList<>();
        for (Service service : getServices()) {
            if (service.selected) {
                selected.add(service);
            }
        }
        return selected;
    }

    /** Makes the named service the primary one and keeps the choice; notify tells the app the services changed. */
    public final void switchTo(@NonNull String name, boolean notify) {
        // The name is saved before the flags are recomputed; an unknown name leaves every service
        // non-primary unless all services are primary.
        generalInfo.primaryServiceName = name;
        generalInfo.save();
        for (Service service : getServices()) {
            service.primary = appConfiguration.services.allPrimary || name.equalsIgnoreCase(service.getName());
        }
        if (notify) EventBus.instance.post(new app.events.ServicesUpdatedEvent(getServices()));
    }

    /**
     * Call after every change to the map's keys so that servicesNames matches; limit -1 means no
     * truncation, so the "..." marker is never added.
     */
    public final void updateServicesNames() {
        servicesNames = CollectionsKt.joinToString(getServices(), ", ", "", "", -1, "...", ServiceNameSelector.instance);
    }


    public static final class ServiceRepositoryCompanion {
        /**
         * Adds up the ids of the list's services: an empty list gives 0, ids 3 and 5 give 8, and a
         * sum past Long.MAX_VALUE wraps.
         */
        public final long sumIds(@NonNull List<Service> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            long total = 0;
            Service service;
            // The update clause adds each service's id after the body fetches it.
            for(Iterator<Service> iterator = list.iterator(); iterator.hasNext(); total += service.id) {
                service = iterator.next();
            }

            return total;
        }
    }
}

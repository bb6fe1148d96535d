/*
 * Tracks external sign-in providers and the configuration that says which of them appear in each
 * section. Providers are added with register into systems, keyed by id, and the configuration JSON
 * sits in systemsData. Every lookup rebuilds its map through getSystemsFor, so it reflects
 * whatever data and providers exist at that moment. The constructor starts work through AuthTask,
 * calls NetworkRequests.request() only when a fallback service exists, and listens for
 * ServiceEventX on EventBus.INSTANCE.
 */
package app.books;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;

import app.callbacks3.ResultConsumer;
import app.core.ServiceRepository;

import auth.AuthTask;

import app.bus.EventBus;

import app.api.ImageUrls;

import app.dispatch.CallbackDispatcher2;

import app.events.ServiceEventX;

import externalauth.ExternalAuthProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import tp.i_2;

public final class SignInManager {

    public enum AccountFlow {
        signup,
        sharing,
    }

    public final Context context;
    public String tag = SignInManager.class.getSimpleName();
    public final dp.a_2<JsonElement> systemsData = new dp.a_2<>();
    /**
     * A LinkedHashMap keeps registration order, and getSystemsFor walks it, so returned maps
     * follow the order of registration, not the order in the JSON.
     */
    public final LinkedHashMap<String, ExternalAuthProvider> systems = new LinkedHashMap<>(3);
    public boolean signedIn;

    public SignInManager(Context context, ServiceRepository serviceManager) {
        i_2.f(context, "context");
        i_2.f(serviceManager, "serviceManager");
        this.context = context;
        new to.o_2<JsonElement>(new AuthTask(this, 5)).D(cp.a_2.c).d(new no.g_2<>(new com.braze.AppCallbacks(this, 10), lo.a_2.e));
        if (serviceManager.getFallbackService() != null) {
            app.network.NetworkRequests.request().d(new no.d_2<>(new CallbackDispatcher2(this, 6)));
        }
        new po.k_2<>(EventBus.INSTANCE.listen(ServiceEventX.class), new DispatchingCallback(this, 10)).k(new ResultConsumer(this, 14));
    }

    /**
     * Reads ui.<str>.externalSystems from the loaded config. Every level must be present: a
     * missing one yields null and the next call throws NullPointerException. Before data arrives,
     * or when it is not a JSON object, kotlin.collections.MapsKt.emptyMap() is returned.
     */
    public final Map<String, ExternalAuthProvider> getSystemsFor(String str) {
        Map<String, ExternalAuthProvider> external;
        JsonElement data = systemsData.v();
        if (data != null) {
            if (data.isJsonObject()) {
                JsonArray asJsonArray = data.getAsJsonObject().getAsJsonObject("ui").getAsJsonObject(str).getAsJsonArray("externalSystems");
                external = new LinkedHashMap<>(this.systems.size());
                HashMap hashMap = new HashMap();
                Iterator<JsonElement> it = asJsonArray.iterator();
                // Each entry must carry name and isPrimary; a missing key makes get return null
                // and the chained call throw. When a name appears twice, the later isPrimary wins.
                while (it.hasNext()) {
                    JsonObject asJsonObject = it.next().getAsJsonObject();
                    String asString = asJsonObject.get("name").getAsString();
                    Boolean asBoolean = asJsonObject.get("isPrimary").getAsBoolean();
                    i_2.e(asString, "id");
                    hashMap.put(asString, asBoolean);
                }
                // Registered providers not named in the JSON are left out, and JSON names with no
                // registered provider are ignored.
                for (ExternalAuthProvider externalAuthProvider : this.systems.values()) {
                    if (hashMap.containsKey(externalAuthProvider.getId())) {
                        Boolean bool = (Boolean) hashMap.get(externalAuthProvider.getId());
                        // setLoggedIn changes the shared provider object, so a signIn lookup and a
                        // manageAccount lookup overwrite each other's flag on a provider listed in
                        // both sections.
                        externalAuthProvider.setLoggedIn(bool != null ? bool.booleanValue() : false);
                        external.put(externalAuthProvider.getId(), externalAuthProvider);
                    }
                }
            } else {
                external = kotlin.collections.MapsKt.emptyMap();
            }
        } else {
            external = kotlin.collections.MapsKt.emptyMap();
        }
        return external;
    }

    public final void onActivityResultHandled(int i, int i3, Intent intent) {
        // Before configuration arrives the map is empty, so no provider receives the result.
        for (ExternalAuthProvider host : getManageAccountSystems().values()) {
            host.onActivityResult(i, i3, intent);
        }
    }

    public final ExternalAuthProvider getSystem(String str) {
        // Looks only in the manageAccount section and returns null unless the id is both
        // configured there and registered.
        return getManageAccountSystems().get(str);
    }

    /**
     * True only when exactly one sign-in system is configured and it is primary (isEnabled holds its isPrimary flag). Each
     * getSignInSystems call rebuilds the map from JSON.
     */
    public final boolean isSignInOnly() {
        return getSignInSystems().values().size() == 1 && CollectionsKt.first(getSignInSystems().values()).isEnabled();
    }

    public final Map<String, ExternalAuthProvider> getSignInSystems() {
        return getSystemsFor("signIn");
    }

    public final Map<String, ExternalAuthProvider> getManageAccountSystems() {
        return getSystemsFor("manageAccount");
    }

    public final void register(ExternalAuthProvider externalAuthProvider) {
        // Registering an id again replaces the provider but keeps its original position in the
        // order.
        this.systems.put(externalAuthProvider.getId(), externalAuthProvider);
    }
}

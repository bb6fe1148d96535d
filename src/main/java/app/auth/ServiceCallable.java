/*
 * Performs one of two blocking authorization calls, picked by which constructor built the object.
 * The form holding a Service deauthorizes that service when one is given, then registers by key
 * using the authorizer's url and client id. The form holding a secret sends a universal-register
 * request built from the user's credentials and gathers service-name elements into a map. It
 * returns null when none came back, and for two or more entries returns them ordered by
 * SortComparator.BY_VALUE_IGNORE_CASE.
 */
package app.auth;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;

import app.api.TextFields;
import app.core.Ref;
import app.subscribers.SortComparator;
import app.util.StringConcat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final int variant;
    public final DeviceAuthorizer authorizer;
    /**
     * A Service, possibly null, for variant 0, or the user secret string for variant 1.
     */
    public final Object extra;
    public final String userName;
    public final String userProfile;

    public ServiceCallable(DeviceAuthorizer authorizer, Service service, String userName, String userProfile) {
        this.variant = 0;
        this.authorizer = authorizer;
        this.extra = service;
        this.userName = userName;
        this.userProfile = userProfile;
    }

    public ServiceCallable(DeviceAuthorizer authorizer, String userName, String userProfile, String userSecret) {
        this.variant = 1;
        this.authorizer = authorizer;
        this.userName = userName;
        this.userProfile = userProfile;
        this.extra = userSecret;
    }

    @Override
    public final Object call() throws Exception {
        if (this.variant != 0) {
            DeviceAuthorizer authorizer = this.authorizer;
            String userName = this.userName;
            String userProfile = this.userProfile;
            String userSecret = (String) this.extra;
            ServiceAuthorizer serviceAuthorizer = authorizer.authService;
            String url = authorizer.url;
            Objects.requireNonNull(serviceAuthorizer);
            HashMap services = new HashMap(1);
            TextFields textFields = new TextFields("universal-register", false);
            // The request is marked not cached. Its body is the auth XML, built with an empty last
            // argument, followed by a resend-issues element set to 0.
            textFields.cached = false;
            textFields.body = StringConcat.concat(new StringBuilder(), serviceAuthorizer.buildAuthXml(userName, userProfile, userSecret, ""), "<resend-issues>0</resend-issues>");
            Ref ref = new Ref<>();
            // Both listeners on service-name share ref, and only the end-text listener receives
            // services. The map is therefore filled, if at all, during the execute call below.
            Element child = textFields.root.getChild("service-name");
            child.setStartElementListener(new AttributeStartListener(ref, 0));
            child.setEndTextElementListener(new MapTextListener(services, ref, 0));
            textFields.execute(null, url);
            // An empty result becomes null. A single entry is returned as the plain HashMap, since
            // one entry has no order to fix.
            if (services.isEmpty()) {
                services = null;
            } else if (services.size() != 1) {
                // The entries are copied into a list, sorted, and rebuilt into a LinkedHashMap,
                // because a HashMap would not keep the sorted order.
                LinkedList linkedList = new LinkedList(services.entrySet());
                Collections.sort(linkedList, SortComparator.BY_VALUE_IGNORE_CASE);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator it = linkedList.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    linkedHashMap.put((String) entry.getKey(), (String) entry.getValue());
                }
                services = linkedHashMap;
            }
            return services;
        }
        DeviceAuthorizer authorizer = this.authorizer;
        Service service = (Service) this.extra;
        String userName = this.userName;
        String userProfile = this.userProfile;
        // A null service goes straight to registerByKey. Otherwise deauthorize runs first with
        // false, and registration follows within this same call.
        if (service != null) {
            authorizer.authService.deauthorize(service, false);
        }
        return authorizer.authService.registerByKey(authorizer.url, authorizer.authClient.clientId, userName, userProfile);
    }
}

// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The current user and the attributes set on it, recorded only.
package com.braze;

import com.braze.enums.NotificationSubscriptionType;

import java.util.HashMap;
import java.util.Map;

public final class BrazeUser {
    private final String userId;
    public final Map<String, Object> attributes = new HashMap<>();
    public NotificationSubscriptionType pushSubscription;

    public BrazeUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized boolean setFirstName(String value) {
        attributes.put("first_name", value);
        return true;
    }

    public synchronized boolean setLastName(String value) {
        attributes.put("last_name", value);
        return true;
    }

    public synchronized boolean setEmail(String value) {
        attributes.put("email", value);
        return true;
    }

    public synchronized boolean setCustomUserAttribute(String key, Object value) {
        attributes.put(key, value);
        return true;
    }

    public synchronized boolean setCustomAttributeArray(String key, String[] values) {
        attributes.put(key, values.clone());
        return true;
    }

    public synchronized boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
        pushSubscription = type;
        return true;
    }
}

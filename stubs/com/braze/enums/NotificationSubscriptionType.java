// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. A user's push subscription state.
package com.braze.enums;

public enum NotificationSubscriptionType {
    OPTED_IN, SUBSCRIBED, UNSUBSCRIBED
}

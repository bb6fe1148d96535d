/*
 * On each service-changed event, passes the changed service to the tracking listener held as
 * target, which then updates the user properties it reports.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.analytics.CompassTrackingListener;
import app.events.ServiceChangedEvent;

/** A changed service's user properties go to the tracker (mode 2). */
public final class CustomProfilesConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int mode;

    public CustomProfilesConsumer(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void accept(Object event) {
        ((CompassTrackingListener) target).updateUserProperties(((ServiceChangedEvent) event).service);
    }
}

/*
 * Builds one analytics client for the configured tracking ID, then on each call sets the given
 * value under "&cd" and sends what a new x5.d_2 builder produces through that client.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;

import com.google.android.gms.internal.gtm.zzbx;

import app.core.locator.AppContainer;

import java.util.ArrayList;

public final class GoogleAnalyticsTracker implements AccountDetailsEvent {
    public final x5.f tracker;

    public GoogleAnalyticsTracker(AnalyticsConfig config) {
        Context context = AppContainer.getInstance().context;
        ArrayList analyticsList = x5.a_2.h;
        x5.g_2 analytics = zzbx.zzg(context).zzc();
        String trackingId = config.trackerID;
        x5.f shared;
        // The client is created and its zzW call is run while holding the analytics instance's
        // lock.
        synchronized (analytics) {
            shared = new x5.f(analytics.d, trackingId);
            shared.zzW();
        }
        this.tracker = shared;
    }

    @Override
    public final void track(String dims) {
        try {
            x5.f tracker = this.tracker;
            if (tracker != null) {
                tracker.c("&cd", dims);
                x5.c_2<x5.d_2> builderFactory = new x5.d_2();
                this.tracker.b(builderFactory.a());
            }
        } catch (Throwable e) {
            // Any Throwable goes to mu.a_2.a, so a failed send never reaches the caller.
            mu.a_2.a(e);
        }
    }
}

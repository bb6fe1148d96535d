/*
 * Turns one bundle element's attributes into a BundleStatus and adds it to the SubscriptionState
 * given as target, so each element read adds one purchase; time converts the three date
 * attributes, falling back to 0.
 */
package app.article2;

import android.sax.StartElementListener;
import android.text.TextUtils;

import org.xml.sax.Attributes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.bundles.BundleStatus;
import app.core.SubscriptionState;

/**
 * Reads one bundle element of a subscription status reply into the state's purchases. Built as
 * {@code new BundleElementListener(state, kind)}.
 */
public final class BundleElementListener implements StartElementListener {
    public final Object target;
    public final int kind;

    public BundleElementListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void start(Attributes attributes) {
        // The target must be a SubscriptionState; any other object fails this cast.
        SubscriptionState state = (SubscriptionState) target;
        String superior = attributes.getValue("superior-bundles");
        // A missing or empty superior-bundles attribute gives an empty list; "a,b" gives [a, b],
        // and entries keep any spaces around the commas.
        List<String> superiorBundles = TextUtils.isEmpty(superior) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(superior.split(",")));
        // Only the exact text "1" marks a free trial; a missing attribute reads as false.
        state.purchases.add(new BundleStatus("1".equals(attributes.getValue("is-free-trial-bundle")),
                time(attributes.getValue("end-date")),
                attributes.getValue("bundle-id"),
                attributes.getValue("product-id"),
                attributes.getValue("user-bundle-id"),
                time(attributes.getValue("issue-start-date")),
                time(attributes.getValue("issue-end-date")),
                attributes.getValue("initial-balance"),
                attributes.getValue("current-balance"),
                superiorBundles));
    }

    /** A yyyy-MM-dd date in milliseconds; 0 when missing or unreadable. */
    static long time(String value) {
        if (TextUtils.isEmpty(value)) return 0L;
        try {
            // The result is midnight in the device's default time zone; a new format per call
            // shares no instance between threads.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value).getTime();
        } catch (Exception e) {
            mu.a_2.a(e);
            return 0L;
        }
    }
}

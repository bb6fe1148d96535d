package com.braze.ui.inappmessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.billing.BillingService;

/**
 * The app's callbacks built as {@code new BillingCallbacks(target, first, second, mode)} (the decompiled app keeps
 * this class in the Braze package).
 */
public final class BillingCallbacks implements io.reactivex.functions.Consumer, io.reactivex.SingleOnSubscribe {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public BillingCallbacks(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    /** Mode 1: a failed book check is logged; the activity has already been told. */
    @Override
    public void accept(Object error) {
        mu.a_2.a.d((Throwable) error);
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter emitter) {
        BillingService billing = (BillingService) target;
        switch (mode) {
            case 2: {
                // The store's details of the asked products are added to the map, which is then emitted.
                Map<String, Object> details = (Map<String, Object>) second;
                for (Object id : (List<?>) first) {
                    Object found = billing.productDetails.get(id);
                    if (found != null) details.put((String) id, found);
                }
                emitter.onSuccess(details);
                return;
            }
            case 3:
                // The store keeps no purchase history.
                emitter.onSuccess(new ArrayList<>());
                return;
            default:
                throw new IllegalStateException("No source for mode " + mode);
        }
    }
}

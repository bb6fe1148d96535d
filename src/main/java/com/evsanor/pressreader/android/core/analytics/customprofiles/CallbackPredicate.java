/*
 * Lets an issue event through only when its issue's cid belongs to the bundle payment options held
 * as target: either the cid is in the options' cid list, or it equals the cid of the options'
 * issue response.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.events.IssueEvent;
import app.payment3.BundlePaymentViewModel;

/** Lets through the issue events of the publications these payment options are for (mode 13). */
public final class CallbackPredicate implements io.reactivex.functions.Predicate<Object> {
    public final Object target;
    public final int mode;

    public CallbackPredicate(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean test(Object value) {
        BundlePaymentViewModel.BundlePaymentOptions options = (BundlePaymentViewModel.BundlePaymentOptions) target;
        IssueEvent event = (IssueEvent) value;
        String cid = event.issue != null ? event.issue.cid : null;
        // An event without an issue, or an issue without a cid, never passes.
        if (cid == null) return false;
        if (options.getCids() != null && options.getCids().contains(cid)) return true;
        return options.getGetIssueResponse() != null && cid.equals(options.getGetIssueResponse().getCid());
    }
}

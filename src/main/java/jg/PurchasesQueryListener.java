package jg;

import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/** Hands each purchase a store query found to the emitter, paired with whether it is a subscription. */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final io.reactivex.ObservableEmitter emitter;
    public final boolean isSubscription;

    public PurchasesQueryListener(io.reactivex.ObservableEmitter emitter, boolean isSubscription) {
        this.emitter = emitter;
        this.isSubscription = isSubscription;
    }

    @Override
    public void a(o3.f result, List list) {
        if (result.a != 0 || list == null) return;
        for (Object purchase : list) {
            emitter.onNext(new kotlin.Pair<>(purchase, isSubscription));
        }
    }
}

package subscriptions;

import com.evsanor.pressreader.android.core.Service;

import app.model.newspaper.Publication;
import app.subscriptions2.SubscriptionRepository;
import io.reactivex.Completable;

/** Subscribes a service's account to a publication, or cancels it; mode 1 (the only one) leaves its supplements out. */
public final class SubscriptionRequest {
    public final int mode;

    public SubscriptionRequest(int mode) {
        this.mode = mode;
    }

    /** Completes when the server took the order; fails with the server's message. */
    public go.b_2 request(Service service, Publication newspaper, boolean subscribe) {
        return go.b_2.m(Completable.create(emitter -> SubscriptionRepository.refreshSubscriptions(newspaper.getCid(), false, subscribe, false, service,
                new SubscriptionRepository.ResultCallback() {
                    @Override
                    public void onFailure(String errorDescription) {
                        emitter.onError(new Exception(errorDescription));
                    }

                    @Override
                    public void onSuccess() {
                        emitter.onComplete();
                    }
                })).toObservable());
    }
}

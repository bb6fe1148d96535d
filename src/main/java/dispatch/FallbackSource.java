package dispatch;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Answers when an order's lookup found nothing to request (mode 2, target an OrderHelper): an empty
 * get-issues response, which the helper reports as a failed retrieval.
 */
public final class FallbackSource implements SingleSource<Object> {
    public final Object target;
    public final int mode;

    public FallbackSource(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void subscribe(SingleObserver<? super Object> observer) {
        Single.<Object>just(new GetIssuesResponse()).subscribe(observer);
    }
}

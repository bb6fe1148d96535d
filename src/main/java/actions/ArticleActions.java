package actions;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.reading.articlepopup.ArticleDetailsConsumer;

/** Callbacks of the article details view: kind picks the branch, and target must be its type. */
public final class ArticleActions implements io.reactivex.functions.Consumer<Object>, Runnable {
    public final Object target;
    public final int kind;

    public ArticleActions(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 4) {
            // Profile events are handed to the view's live data.
            ((MutableLiveData<Object>) target).setValue(value);
        } else {
            // kind 3: the view follows a service update as on any service change.
            new ArticleDetailsConsumer((ArticleDetailsView) target, 0).accept(value);
        }
    }

    @Override
    public void run() {
        // kind 12: a cancelled purchase flow is dropped.
        ((ArticleDetailsView) target).purchaseFlow = null;
    }
}

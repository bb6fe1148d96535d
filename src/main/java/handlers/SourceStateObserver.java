package handlers;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/** Source state changes (profile, subscriptions, bundles, status) refresh the action buttons (kind 9). */
public final class SourceStateObserver implements Observer<Object> {
    public final ArticleDetailsView view;
    public final int kind;

    public SourceStateObserver(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        view.updateActionButtons();
    }
}

package observers;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/** Profile events reload the follow state of the article source (kind 16). */
public final class ProfileEventObserver implements Observer<Object> {
    public final ArticleDetailsView view;
    public final int kind;

    public ProfileEventObserver(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        view.loadFollowState();
    }
}

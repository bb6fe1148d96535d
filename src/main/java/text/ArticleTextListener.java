package text;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ArticleText;

/** The details view's listener on its article text; mode is the callback set the view asked for. */
public final class ArticleTextListener implements ArticleText.Listener {
    public final ArticleDetailsView view;
    public final int mode;

    public ArticleTextListener(ArticleDetailsView view, int mode) {
        this.view = view;
        this.mode = mode;
    }
}

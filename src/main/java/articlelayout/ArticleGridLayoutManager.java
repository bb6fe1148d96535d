package articlelayout;

import android.content.Context;

import layout.ArticleLayoutManager;

/** Article previews for the grid layout of a feed: each cell's frame is square. */
public final class ArticleGridLayoutManager extends ArticleLayoutManager {
    public ArticleGridLayoutManager(Context context) {
        super(context, 0, 0);
    }

    @Override
    protected float previewAspect() {
        return 1f;
    }
}

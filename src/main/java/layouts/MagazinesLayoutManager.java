package layouts;

import android.content.Context;

import layout.ArticleLayoutManager;

/** Article previews for the magazine layout of the home feed: portrait frames, like a magazine page. */
public final class MagazinesLayoutManager extends ArticleLayoutManager {
    public MagazinesLayoutManager(Context context) {
        super(context, 0, 0);
    }

    @Override
    protected float previewAspect() {
        return 3f / 4f;
    }
}

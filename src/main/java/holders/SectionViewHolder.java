package holders;

import android.view.View;

import app.article.ui.ArticleViewHolder;
import app.reading.articlepopup.ArticleViewMode;

import com.evsanor.pressreader.android.core.Service;

import feed.FeedItem;

import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/**
 * A row of a sectioned results list (an article list row): bound to one section item of type T,
 * unbound when recycled.
 */
public abstract class SectionViewHolder<T> extends ArticleViewHolder {

    public SectionViewHolder(View itemView) {
        super(itemView);
    }

    /** The list binds the row's item, which is this row's section item. */
    @Override
    @SuppressWarnings("unchecked")
    public void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        bind(service, (T) item, listener, extra, articlePreviewLayoutManager, mode);
    }

    @Override
    public void onRecycle() {
        unbind();
    }

    public abstract void bind(Service service, T item, ArticleListener2 listener, ExtraParams params,
                              ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode);

    /** Lets go of what bind() attached; nothing by default. */
    public void unbind() {
    }
}

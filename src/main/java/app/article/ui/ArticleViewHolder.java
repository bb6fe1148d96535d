package app.article.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;

import app.reading.articlepopup.ArticleViewMode;
import feed.FeedItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/**
 * A row of the article feeds. The adapter binds a feed item into it and tells it when the row is
 * recycled, so it can drop loads and listeners tied to the old item.
 */
public abstract class ArticleViewHolder extends RecyclerView.ViewHolder {

    public ArticleViewHolder(View view) {
        super(view);
    }

    public void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
    }

    /** Called once by the adapter that made the holder, before its first bind. */
    public void setup() {
    }

    /** Called by the adapter when the row leaves the screen. */
    public void onViewRecycled() {
        recycle();
        onRecycle();
    }

    public void recycle() {
    }

    public void onRecycle() {
    }
}

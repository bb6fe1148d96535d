/*
 * Writes the bound item's string form into the row, but only when the row's root view is a
 * TextView.
 */
package app.article.ui;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;

import app.reading.articlepopup.ArticleViewMode;
import feed.FeedItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/** A debug row that shows the bound feed item as text. */
public class DebugStringBlockHolder extends ArticleViewHolder {
    public DebugStringBlockHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        // String.valueOf gives "null" for a null item instead of throwing, and a root that is not
        // a TextView makes this a no-op.
        if (itemView instanceof TextView) ((TextView) itemView).setText(String.valueOf(item));
    }
}

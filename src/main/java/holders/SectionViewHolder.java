package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reading.articlepopup.ArticleViewMode;

import com.evsanor.pressreader.android.core.Service;

import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/** A row of a sectioned results list: bound to one section item of type T, unbound when recycled. */
public abstract class SectionViewHolder<T> extends RecyclerView.ViewHolder {

    public SectionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Service service, T item, ArticleListener2 listener, ExtraParams params,
                              ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode);

    /** Lets go of what bind() attached; nothing by default. */
    public void unbind() {
    }
}

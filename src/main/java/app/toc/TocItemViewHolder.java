/*
 * Holds the title and pages TextViews of one table-of-contents row, looked up once when the row is
 * created. Either may be null if the layout lacks that id, which TocAdapter checks before each
 * use.
 */
package app.toc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.comscore.R;

/**
 * Ячейка оглаления - номра страницы + название
 */
public final class TocItemViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
    public final TextView pagesView;
    public final TextView titleView;

    public static final class Companion {
    }

    public TocItemViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.pagesView = (TextView) view.findViewById(au.com.pacificmags.digital.diabeticliving.R.id.pages);
    }
}

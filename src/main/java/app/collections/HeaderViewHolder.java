/*
 * Holds the single title view of an item row. Companion.create builds a bare TextView that carries
 * the id the constructor looks for, so that one view is both the item view and the title.
 */
package app.collections;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import app.viewholders.BaseViewHolder;

import com.comscore.R;

import tp.i_2;

public final class HeaderViewHolder extends BaseViewHolder {
    public static final Companion Companion = new Companion();
    public final TextView title;

    public static final class Companion {
        /** An item row built in code: the title, indented under its group. */
        public static HeaderViewHolder create(ViewGroup parent) {
            Context context = parent.getContext();
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            TextView title = new TextView(context);
            title.setId(R.id.title);
            // The start padding is twice the others (32dp against 16dp), so items sit indented
            // beneath their group row.
            title.setPadding(padding * 2, padding, padding, padding);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderViewHolder(title);
        }
    }

    public HeaderViewHolder(View view) {
        super(view);
        // When the passed view itself has the id, findViewById returns that view, which is how the
        // bare TextView from create is found.
        View findViewById = view.findViewById(R.id.title);
        i_2.e(findViewById, "itemView.findViewById(R.id.title)");
        this.title = (TextView) findViewById;
    }
}

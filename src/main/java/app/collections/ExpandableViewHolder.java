/*
 * Holds the views of one expandable group row and swaps its arrow icon between up and down as the
 * group opens and closes. Companion.create builds the row in code and passes it to the
 * constructor. The constructor looks the title and icon up again by id, so the ids set in create
 * must stay the same as the ones it searches for. The constructor also accepts any inflated layout
 * that carries both ids.
 */
package app.collections;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import app.viewholders.BaseExpandableViewHolder;

import com.comscore.R;

import tp.i_2;

public final class ExpandableViewHolder extends BaseExpandableViewHolder {
    public static final Companion Companion = new Companion();
    public final TextView title;
    public final ImageView icon;

    public static final class Companion {
        /** A group row built in code: the title, then the arrow icon at the end. */
        public static ExpandableViewHolder create(ViewGroup parent) {
            Context context = parent.getContext();
            // Sixteen density-independent pixels are turned into pixels and rounded: density 2.0
            // gives 32 and density 1.5 gives 24.
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            title.setId(R.id.title);
            // Width 0 with weight 1 gives the title all the space the icon leaves, so the icon
            // sits at the end of the row.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView icon = new ImageView(context);
            icon.setId(au.com.pacificmags.digital.diabeticliving.R.id.iv_icon);
            row.addView(icon);
            return new ExpandableViewHolder(row);
        }
    }

    public ExpandableViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.title);
        i_2.e(findViewById, "itemView.findViewById(R.id.title)");
        // If a view has this id but is not a TextView, the cast throws ClassCastException.
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(au.com.pacificmags.digital.diabeticliving.R.id.iv_icon);
        i_2.e(findViewById2, "itemView.findViewById(R.id.iv_icon)");
        this.icon = (ImageView) findViewById2;
    }

    @Override
    public final void onExpanded() {
        // Each icon update only sets the image; nothing here records whether the group is open.
        this.icon.setImageResource(au.com.pacificmags.digital.diabeticliving.R.drawable.ic_arrow_up);
    }

    @Override
    public final void onCollapsed() {
        this.icon.setImageResource(au.com.pacificmags.digital.diabeticliving.R.drawable.ic_arrow_down);
    }
}

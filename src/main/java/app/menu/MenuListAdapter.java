/*
 * Each row inflates its item's own layout, then fills the icon, title, subtitle and checkbox only
 * where that layout has those ids, leaving absent views alone; header rows get no click listener.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import au.com.pacificmags.digital.diabeticliving.R;

import java.util.List;

/**
 * Shows menu rows, each in its own layout; tapping an enabled row that is not a header picks it.
 */
public final class MenuListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<? extends ArticleListItem> items;

    public MenuListAdapter(Context context, List<? extends ArticleListItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ArticleListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleListItem item = items.get(position);
        // Rows may use different layouts, so each is inflated anew.
        View row = inflater.inflate(item.layoutRes, parent, false);
        ImageView icon = row.findViewById(R.id.icon);
        if (icon != null) {
            if (item.iconRes != 0) icon.setImageResource(item.iconRes);
            // An iconRes of 0 hides the icon view instead of setting an image.
            icon.setVisibility(item.iconRes != 0 ? View.VISIBLE : View.GONE);
        }
        TextView title = row.findViewById(R.id.title);
        if (title != null) title.setText(item.title);
        if (title != null && item.colorRes != 0) title.setTextColor(ContextCompat.getColor(row.getContext(), item.colorRes));
        TextView subtitle = row.findViewById(R.id.subtitle);
        if (subtitle != null) {
            subtitle.setText(item.subtitle);
            // A null or empty subtitle hides the view; the text is still set first.
            subtitle.setVisibility(item.subtitle == null || item.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        }
        View check = row.findViewById(R.id.checkbox);
        if (check instanceof CompoundButton) {
            ((CompoundButton) check).setChecked(item.checked);
            // The checkbox always reflects checked but is only shown for option rows.
            check.setVisibility(item.itemType == ArticleListItem.TYPE_OPTION ? View.VISIBLE : View.GONE);
        }
        row.setEnabled(item.enabled);
        // The item's binder runs after the standard fields are filled; on non-header rows any
        // click listener it sets on the row itself is replaced by the one below.
        if (item.action != null) item.action.onViewClicked(row);
        if (item.itemType != ArticleListItem.TYPE_HEADER) {
            row.setOnClickListener(v -> {
                // enabled is read at click time, so toggling it later takes effect without
                // rebinding the row.
                if (item.enabled) item.select();
            });
        }
        return row;
    }
}

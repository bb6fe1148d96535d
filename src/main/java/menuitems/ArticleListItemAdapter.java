/*
 * Gives headers and items separate view types, so recycled rows always come from the matching
 * layout, then fills whichever of title, subtitle and icon the layout holds.
 */
package menuitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.menu.ArticleListItem;
import au.com.pacificmags.digital.diabeticliving.R;

/** The rows of a context menu: headers in headerLayout, the others in itemLayout, with title, subtitle and icon where the layout has them. */
public class ArticleListItemAdapter extends ArrayAdapter<ArticleListItem> {
    /**
     * Public so a caller can swap in other layouts before the list builds its rows.
     */
    public int itemLayout = R.layout.menu_list_item_light;
    public int headerLayout = R.layout.menu_list_item_header_light;

    public ArticleListItemAdapter(Context context, List<ArticleListItem> items) {
        super(context, 0, items);
    }

    /**
     * Two types, 0 for items and 1 for headers, let the list recycle a row only into one of the
     * same kind.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).itemType == ArticleListItem.TYPE_HEADER ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        ArticleListItem item = getItem(position);
        // Headers are never tappable, and other rows only while enabled.
        return item.itemType != ArticleListItem.TYPE_HEADER && item.enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleListItem item = getItem(position);
        // A reused convertView already has the right layout, because getItemViewType keeps headers
        // and items in separate pools.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(item.itemType == ArticleListItem.TYPE_HEADER ? headerLayout : itemLayout, parent, false);
        TextView title = view.findViewById(R.id.title);
        // Each view is optional, since a header layout may hold only a title.
        if (title != null) title.setText(item.title);
        TextView subtitle = view.findViewById(R.id.subtitle);
        if (subtitle != null) {
            subtitle.setText(item.subtitle);
            // A null subtitle hides the view, so a one-line row takes no extra height.
            subtitle.setVisibility(item.subtitle != null ? View.VISIBLE : View.GONE);
        }
        ImageView icon = view.findViewById(R.id.icon);
        if (icon != null) {
            // An iconRes of 0 means no icon; the image is cleared so a recycled row does not keep
            // the icon of an earlier item.
            if (item.iconRes != 0) icon.setImageResource(item.iconRes);
            else icon.setImageDrawable(null);
        }
        view.setEnabled(item.enabled);
        return view;
    }
}

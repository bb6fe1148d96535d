package menuitems;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of an options popup, one a menu item, each shown as its text. */
public class MenuItemsAdapter extends ArrayAdapter<Object> {
    public MenuItemsAdapter(Context context, List<Object> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}

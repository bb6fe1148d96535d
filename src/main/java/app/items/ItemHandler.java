package app.items;

import android.view.View;

import app.account.MultiActionClickListener;

/** Hands clicks on list rows to its listener, with the row's item. */
public class ItemHandler {
    public interface ItemListener {
        void onItemClick(ListItem item);
    }

    public ItemListener listener;

    public void bind(View view, ListItem item) {
        view.setOnClickListener(new MultiActionClickListener(this, item, 2));
    }
}

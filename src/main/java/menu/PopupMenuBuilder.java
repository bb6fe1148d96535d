/*
 * Wraps a plain Dialog: show() builds a list from the adapter, places the window by gravity and
 * sends the tapped row to listener.
 */
package menu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** An options popup: a list dialog placed by gravity; a chosen row closes it and goes to listener. */
public class PopupMenuBuilder {
    public final Dialog dialog;
    public AdapterView.OnItemClickListener listener;
    private ListAdapter adapter;
    /**
     * Centered unless setGravity is called before show().
     */
    private int gravity = Gravity.CENTER;

    public PopupMenuBuilder(Context context) {
        this.dialog = new Dialog(context);
    }

    public static PopupMenuBuilder create(Context context) {
        return new PopupMenuBuilder(context);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show() {
        // A new ListView is built on each show(), so an adapter set after an earlier show takes
        // effect on the next one.
        ListView list = new ListView(dialog.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first, so the listener may open another dialog.
            dialog.dismiss();
            // With no listener a tap only closes the dialog.
            if (listener != null) listener.onItemClick(parent, view, position, id);
        });
        dialog.setContentView(list);
        dialog.getWindow().setGravity(gravity);
        dialog.show();
    }
}

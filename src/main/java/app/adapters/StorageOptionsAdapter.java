/*
 * An adapter for a choice dialog that lists the folders where downloads can be stored. The
 * constructor builds the whole list once, and the row methods only read it. Each row shows a
 * folder's path and carries a StorageLocation whose flag is true only for the internal files
 * folder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.files.StorageLocation;

/** The places downloads can be kept, as rows of a choice dialog: the app's own folder, then the external files folders. */
public final class StorageOptionsAdapter extends BaseAdapter {
    /** A row: its label and what it stands for. */
    public static final class Item {
        public final String label;
        public final Object data;

        public Item(String label, Object data) {
            this.label = label;
            this.data = data;
        }
    }

    public final Context context;
    public final List<Item> items = new ArrayList<>();

    public StorageOptionsAdapter(Context context) {
        this.context = context;
        // Position 0 is always the internal files folder; external folders follow from position 1.
        items.add(new Item(context.getFilesDir().getPath(), new StorageLocation(context.getFilesDir(), true)));
        for (File directory : context.getExternalFilesDirs(null)) {
            // getExternalFilesDirs can return null entries for storage that is not mounted, so
            // these are skipped and get no row.
            if (directory != null) items.add(new Item(directory.getPath(), new StorageLocation(directory, false)));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise the platform's single-TextView row layout is
        // inflated, which is why the cast to TextView holds.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(items.get(position).label);
        return view;
    }
}

package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A row that shows its item's image. */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    /** What the row shows: imageUrl may be relative to the server's base url. */
    public static class Item {
        public String imageUrl;
    }

    public final ImageView imageView;
    public Item item;

    public ImageViewHolder(View itemView, ImageView imageView) {
        super(itemView);
        this.imageView = imageView;
    }

    public ImageViewHolder(View itemView, ImageView imageView, String imageUrl) {
        this(itemView, imageView);
        item = new Item();
        item.imageUrl = imageUrl;
    }
}

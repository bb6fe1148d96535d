package gallery;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ArticleRegion;
import au.com.pacificmags.digital.diabeticliving.R;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import java.util.List;

import params.ExtraParams;
import urls.ArticleImageUrls;

/** The images of an article or a comment in the gallery pager, one a page, each with its caption. */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageHolder> {
    public final ArticleGallery gallery;
    public final List<ArticleRegion> items;
    /** The PDF the images are cut from; null when they come from the image server. */
    public final ExtraParams imageSource;

    public GalleryAdapter(ArticleGallery gallery, List<ArticleRegion> items, ExtraParams imageSource) {
        this.gallery = gallery;
        this.items = items;
        this.imageSource = imageSource;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ImageHolder.VIEW_TYPE;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ArticleRegion item = items.get(position);
        // Loads are tied to the gallery, so they stop when the gallery goes.
        Glide.with(gallery).load(ArticleImageUrls.getFullUrl(imageSource, item)).into(holder.image);
        String caption = item.title != null ? item.title.toString() : null;
        holder.caption.setText(caption);
        holder.caption.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 1;
        final ImageView image;
        final TextView caption;

        ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            caption = view.findViewById(R.id.caption);
        }
    }
}

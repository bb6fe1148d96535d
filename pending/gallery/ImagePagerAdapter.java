package gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.article2.Article2;

import com.bumptech.glide.Glide;

import java.util.List;

/** The article's images, one full-screen page each, in the gallery pager. */
public final class ImagePagerAdapter extends PagerAdapter {
    public final Object gallery;
    public final List<Article2> items;
    public final Object imageSource;

    public ImagePagerAdapter(Object gallery, List<Article2> items, Object imageSource) {
        this.gallery = gallery;
        this.items = items;
        this.imageSource = imageSource;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(image).load(items.get(position).getUrl()).into(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

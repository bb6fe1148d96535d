/*
 * Waits for the first global layout of the image pager, when the pager's real width is known, then
 * records that width and the image count on the activity and installs the pager adapter. The
 * listener removes itself on its first call, so this runs once.
 */
package app.callbacks3;

import android.view.ViewTreeObserver;

import app.binding.ImagePagerBinding;

import com.evsanor.pressreader.android.ImagePagerActivity;

import java.util.ArrayList;

public final class AdapterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImagePagerActivity activity;
    public final ImagePagerBinding holder;

    public AdapterLayoutListener(ImagePagerBinding binding, ImagePagerActivity pagerActivity) {
        this.holder = binding;
        this.activity = pagerActivity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removal comes first, so later layout passes cannot run this again and replace the
        // adapter.
        this.holder.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.pageWidth = this.holder.pager.getWidth();
        ImagePagerActivity pagerActivity = this.activity;
        ArrayList images = (ArrayList) pagerActivity.images.getValue();
        // If the image list has no value yet, neither pageCount nor the adapter is set.
        if (images != null) {
            pagerActivity.pageCount = images.size();
            pagerActivity.getBinding().pager.setAdapter(pagerActivity.new ImagePagerAdapter(images));
        }
    }
}

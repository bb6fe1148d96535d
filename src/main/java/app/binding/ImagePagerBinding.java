/*
 * Wraps the image_pager layout: inflate builds the root frame, and the constructor then looks up
 * the pager and its pause and next buttons by id inside that frame, so each field points into the
 * one inflated tree returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import au.com.pacificmags.digital.diabeticliving.R;

/** Views of layout image_pager: the image pager over the whole screen, with pause and next buttons. */
public final class ImagePagerBinding implements ViewBinding {
    public final FrameLayout container;
    public final ViewPager pager;
    public final ImageView pause;
    public final ImageView next;

    private ImagePagerBinding(FrameLayout container) {
        this.container = container;
        this.pager = container.findViewById(R.id.pager);
        this.pause = container.findViewById(R.id.pause);
        this.next = container.findViewById(R.id.next);
    }

    @Override
    public FrameLayout getRoot() {
        return container;
    }

    public static ImagePagerBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the caller adds the returned root to its own
        // container, and the root's layout parameters come from that container rather than from
        // the layout file.
        return new ImagePagerBinding((FrameLayout) inflater.inflate(R.layout.image_pager, null, false));
    }
}

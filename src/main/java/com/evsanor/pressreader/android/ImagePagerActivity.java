/*
 * Shows the intent's image urls one per page in a ViewPager and slides on by itself. onCreate
 * copies the extras into LiveData fields and wires the pager's layout listener and the next and
 * pause buttons. It then posts the first timed step. That step and the buttons share the paused
 * flag and move the pager through scrollBy, which plays a timed fake drag instead of jumping
 * straight to a page.
 */
package com.evsanor.pressreader.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braze.ui.inappmessage.views.ViewClickDispatcher;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.binding.ImagePagerBinding;
import app.callbacks3.AdapterLayoutListener;
import app.callbacks3.ClickDispatcher;
import app.core.locator.AppContainer;
import app.dispatch2.TaskRunnable;
import app.navigation.AnalyticsManager;
import au.com.pacificmags.digital.diabeticliving.R;

/**
 * A page's image gallery: the images of the intent's url list, one a page, sliding on by themselves
 * until the last one unless paused; the next button slides on at once.
 */
public class ImagePagerActivity extends Activity {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_ISSUE_DATE = "issueDate";
    public static final String EXTRA_ISSUE_SLUG = "issueSlug";
    public static final String EXTRA_ISSUE_PAGE = "issuePage";

    public final AnalyticsManager analytics = AppContainer.get().analyticsManager;
    public final MutableLiveData<ArrayList<String>> images = new MutableLiveData<>();
    public final MutableLiveData<String> issueDate = new MutableLiveData<>();
    public final MutableLiveData<String> issueSlug = new MutableLiveData<>();
    public final MutableLiveData<String> issuePage = new MutableLiveData<>();
    /**
     * Bound to the main looper, so posted steps run on the UI thread, where the pager and buttons
     * may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Slides on one image while not paused and re-posts itself until the last image. */
    public final Runnable checkReadyRunnable = new TaskRunnable(this, 3);
    /**
     * The pixel distance scrollBy drags for each page; while it is 0, scrollBy does nothing.
     */
    public int pageWidth;
    public int pageCount;
    /**
     * Set by togglePause and read only by advance; scrollBy itself ignores it.
     */
    boolean paused;
    ImagePagerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImagePagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        images.setValue(getIntent().getStringArrayListExtra(EXTRA_IMAGES));
        issueDate.setValue(getIntent().getStringExtra(EXTRA_ISSUE_DATE));
        issueSlug.setValue(getIntent().getStringExtra(EXTRA_ISSUE_SLUG));
        issuePage.setValue(getIntent().getStringExtra(EXTRA_ISSUE_PAGE));
        binding.container.getViewTreeObserver().addOnGlobalLayoutListener(new AdapterLayoutListener(binding, this));
        binding.next.setOnClickListener(new ClickDispatcher(this, 0));
        binding.pause.setOnClickListener(new ViewClickDispatcher(this, binding.pause, 2));
        // The first timed step runs 950 ms after creation; later steps come from the runnable
        // posting itself again.
        handler.postDelayed(checkReadyRunnable, 950);
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending step keeps it from touching the views of a destroyed screen.
        handler.removeCallbacks(checkReadyRunnable);
        super.onDestroy();
    }

    public ImagePagerBinding getBinding() {
        return binding;
    }

    public void togglePause() {
        paused = !paused;
        // The icon shows what the next tap does: play while paused, pause while running.
        binding.pause.setImageResource(paused ? R.drawable.ic_play_arrow_white_24dp : R.drawable.ic_pause_white_24dp);
    }

    /** The timed step: slides on only while not paused. */
    public void advance(int pages) {
        if (!paused) scrollBy(pages);
    }

    /** Slides the pager by whole pages, dragging it one page width a page so the move is seen. */
    public void scrollBy(int pages) {
        ViewPager pager = binding.pager;
        // A call does nothing while a previous fake drag is still running or when beginFakeDrag
        // refuses, as it does during a user's own drag, so moves never overlap.
        if (pageWidth == 0 || pager.isFakeDragging() || !pager.beginFakeDrag()) return;
        // For example, 1 page with a width of 1080 animates from 0 to 1080 over 600 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, pages * pageWidth).setDuration(600);
        // A one-element array holds the last offset, because the lambda cannot reassign a local
        // variable.
        int[] dragged = {0};
        animator.addUpdateListener(animation -> {
            int offset = (int) animation.getAnimatedValue();
            // Each frame drags by the negative difference, which moves the content toward the
            // following pages; the steps add up to -pages * pageWidth, -1080 in the example.
            pager.fakeDragBy(dragged[0] - offset);
            dragged[0] = offset;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the fake drag lets the pager settle on the page nearest the point where
                // dragging stopped.
                pager.endFakeDrag();
            }
        });
        animator.start();
    }

    public class ImagePagerAdapter extends PagerAdapter {
        final ArrayList<String> urls;

        public ImagePagerAdapter(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page is a new ImageView that fills the pager and fits the whole image inside
            // it.
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide.with(activity) ties the load to this activity's lifecycle.
            Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(image);
            // The view itself is the page's key, so isViewFromObject compares by identity and
            // destroyItem removes that same view.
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
}

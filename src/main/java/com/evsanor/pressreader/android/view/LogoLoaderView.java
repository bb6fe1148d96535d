/*
 * Both children are stacked and centred in the frame, and the progress wheel is added after the
 * logo so it draws on top of it. Each setter passes a View visibility constant straight to one
 * child, so the logo and the wheel are shown or hidden independently. Neither setter touches the
 * container's own visibility.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import au.com.pacificmags.digital.diabeticliving.R;

/**
 * The logo shown over an issue cover while it loads, with a progress wheel; the order screen sets
 * each one's visibility.
 */
public class LogoLoaderView extends FrameLayout {
    private final ImageView logo;
    private final ProgressBar progress;

    public LogoLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logo = new ImageView(context);
        logo.setImageResource(R.drawable.logotype_stack_transparent);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLogoVisibility(int visibility) {
        logo.setVisibility(visibility);
    }

    public void setLogoProgressVisibility(int visibility) {
        progress.setVisibility(visibility);
    }
}

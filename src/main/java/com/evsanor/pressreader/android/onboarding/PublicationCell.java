package com.evsanor.pressreader.android.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** One publication of the onboarding grid: its thumbnail, dimmed with a frame while selected. */
public class PublicationCell extends FrameLayout {
    public final ImageView image;

    public PublicationCell(Context context) {
        super(context);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        image.setAlpha(selected ? 0.6f : 1f);
        setForeground(selected ? new android.graphics.drawable.ColorDrawable(Color.argb(64, 0, 0, 0)) : null);
    }

    /** Clears the thumbnail so a reused cell does not show the previous publication. */
    public void reset() {
        image.setImageDrawable(null);
        image.setContentDescription(null);
    }
}

/*
 * Hides the page slider it holds on any click; the clicked view itself plays no part.
 */
package app.listeners;

import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

/** kind 14: the page slider's hide button closes the slider. */
public final class SliderClickListener implements View.OnClickListener {
    public final PageSliderView slider;
    public final int kind;

    public SliderClickListener(PageSliderView slider, int kind) {
        this.slider = slider;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // false hides the slider; no other state changes here.
        slider.setSliderShown(false);
    }
}

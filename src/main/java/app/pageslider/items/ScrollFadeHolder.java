/*
 * Holds one list item's views and, on phones, shrinks and recolours the item's title by how far
 * the item sits from a reference row just above the middle of its parent list. The three colours
 * and the evaluator are shared statically by every holder. The caller must set config before
 * applyScrollFade runs, and the scale and colour change only when applyScrollFade is called again.
 */
package app.pageslider.items;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;
import androidx.core.content.ContextCompat;
import config.Config;

public final class ScrollFadeHolder extends RecyclerView.ViewHolder {

    public static final int primaryColor;
    public static final int secondaryColor;
    public static final int overlayColor;
    public static final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    static {
        // Resolved once when the class loads, so the app container's context must already be set;
        // later resource or theme changes are not picked up by these cached values.
        primaryColor = ContextCompat.getColor(AppContainer.getInstance().context, R.color.colorPrimary);
        secondaryColor = ContextCompat.getColor(AppContainer.getInstance().context, R.color.colorOnSecondary);
        overlayColor = ContextCompat.getColor(AppContainer.getInstance().context, R.color.colorOverlays);
    }

    public final View rootView;
    public final TextView titleText;
    public final ViewGroup recyclerView;
    /**
     * Scaling this child rather than itemView leaves itemView's bounds, and so the getTop used for
     * the distance, unaffected by the effect.
     */
    public View scaleTarget;
    /**
     * Must be assigned before applyScrollFade runs on phones, because its selected flag is read
     * there without a null check.
     */
    public SectionItem config;

    public ScrollFadeHolder(View view, ViewGroup recyclerView) {
        super(view);
        rootView = view;
        this.recyclerView = recyclerView;
        scaleTarget = view.findViewById(R.id.root);

        // Tablets and phones use different title views; whichever one is chosen is forced visible.
        int textResId = Config.isTablet() ? com.comscore.R.id.text : R.id.textPhone;
        titleText = view.findViewById(textResId);
        titleText.setVisibility(View.VISIBLE);

        // Resource id 0 clears the item background on phones.
        if (!Config.isTablet())
            view.setBackgroundResource(0);
    }

    // Scales and fades the item by its distance from the vertical centre of the list (phones only).
    public void applyScrollFade() {
        if (!Config.isTablet()) {
            float y_val = 1;
            float start = recyclerView.getMeasuredHeight();
            float halfway = start / 2;
            // The reference row sits 44 dp above the middle. Example: a parent 1000 px tall at
            // density 2 gives halfway 500, topBreakdown 412 and max_dist 588; an item whose top is
            // 706 gets ratio 0.5, so y_val 0.5 halves its scale and blends its colour halfway.
            int topBreakdown = (int) (halfway) - (int) ((float) 44 * Config.density);
            float itemY = itemView.getTop();
            // The distance is absolute, so items above and below the reference row shrink alike;
            // an item with top 0 gets ratio 0.70 and y_val 0.30.
            float distFromTop = Math.abs(topBreakdown - itemY);
            float max_dist = (start - topBreakdown) * y_val;
            float ratio = distFromTop / max_dist;

            y_val = y_val - ratio;

            // The selected item keeps the primary colour but is still scaled.
            if (config.selected) {
                titleText.setTextColor(primaryColor);
            } else {
                // A y_val of 1 gives the secondary colour and 0 gives the overlay colour.
                int fade = (int) colorEvaluator.evaluate(y_val, overlayColor, secondaryColor);
                titleText.setTextColor(fade);
            }
            scaleTarget.setScaleX(y_val);
            scaleTarget.setScaleY(y_val);
            // Once the distance reaches max_dist, y_val is 0 or below and the item becomes fully
            // transparent, since the scale alone has reached zero or less.
            scaleTarget.setAlpha(y_val <= 0 ? 0 : 1);
        }
    }
}
